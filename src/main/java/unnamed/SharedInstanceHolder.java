package unnamed;

import com.google.android.gms.internal.ads.zzcqw;

/**
 * Creates one zzcqw when the class loads and returns that same object to every caller.
 */
public final class SharedInstanceHolder {

    public static final zzcqw sharedInstance = new zzcqw();

    public static zzcqw getSharedInstance() {
        return sharedInstance;
    }
}
