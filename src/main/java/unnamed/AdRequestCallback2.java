/*
 * Implements zzebb.a with an empty body; the constructor ignores its zzeam argument.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeam;
import com.google.android.gms.internal.ads.zzebb;

public final class AdRequestCallback2 implements zzebb.a {
    public AdRequestCallback2(zzeam owner) {
    }
}
