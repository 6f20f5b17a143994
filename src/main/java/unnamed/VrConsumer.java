/*
 * Calls d with the stored zzvr on each accepted object, which must be a zzdkp.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdkp;
import com.google.android.gms.internal.ads.zzvr;

public final class VrConsumer implements ObjectConsumer {
    public final zzvr vr;

    public VrConsumer(zzvr vr) {
        this.vr = vr;
    }

    @Override
    public final void accept(Object obj) {
        ((zzdkp) obj).d(vr);
    }
}
