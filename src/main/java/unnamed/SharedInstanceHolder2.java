/*
 * Holds one zzcbx created at class load, and getInstance returns that same object every time.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcbx;

public final class SharedInstanceHolder2 {

    public static final zzcbx instance = new zzcbx();

    public static zzcbx getInstance() {
        return instance;
    }

}
