/*
 * Copies six R.id view identifiers into static final fields when the class is initialised. Because
 * they are assigned in a static block, the values are read from R.id at run time.
 */
package unnamed;

public final class PlayerControlIds {

    public static final int skip;
    public static final int mute;
    public static final int replay;
    public static final int close;
    public static final int pn_circular_progress;
    public static final int unmute;

    static {
        pn_circular_progress = R.id.pn_circular_progress;
        skip = R.id.skip;
        replay = R.id.replay;
        close = R.id.close;
        mute = R.id.mute;
        unmute = R.id.unmute;
    }
}
