package apk.tool.patcher;

/**
 * Stand-in for the ad-removal patch class that a modified build of the app calls where it once loaded or showed an ad.
 * Only the members its callers use; each does nothing, as the calls it replaced are gone.
 */
public final class hifi2007RemoveAdsjava {
    private hifi2007RemoveAdsjava() {
    }

    public static void Zero() {
    }

    public static void Zero_2() {
    }
}
