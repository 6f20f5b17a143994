/*
 * Maps each zzefi constant's ordinal to a small case number (SHA1 to 1, SHA256 to 2, SHA512 to 3)
 * so a switch can branch on fixed integers, while unlisted constants keep 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzefi;

public final class AlgorithmSwitchMap
{
    public static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzefi = new int[zzefi.values().length];

    static {
        // Each write has its own catch, so a constant missing from zzefi at run time skips only
        // its own entry and does not stop the class from loading.
        try {
            $SwitchMap$com$google$android$gms$internal$ads$zzefi[zzefi.SHA1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$ads$zzefi[zzefi.SHA256.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$ads$zzefi[zzefi.SHA512.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
