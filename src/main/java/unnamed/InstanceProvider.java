/*
 * Holds one zzcaa object, created when the class loads and shared by every caller of getInstance.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcaa;

public final class InstanceProvider {
    public static final zzcaa instance = new zzcaa();

    public static zzcaa getInstance() {
        return instance;
    }
}
