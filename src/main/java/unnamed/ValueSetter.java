/*
 * Callback that casts its argument to zzbtf and calls Q on it with the stored zzdmt. A non-zzbtf
 * argument throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbtf;
import com.google.android.gms.internal.ads.zzbvm;
import com.google.android.gms.internal.ads.zzdmt;

public final class ValueSetter implements zzbvm {

    public final zzdmt value;

    public ValueSetter(zzdmt value) {
        this.value = value;
    }

    @Override
    public final void a(Object param) {
        zzdmt value = this.value;
        ((zzbtf) param).Q(value);
    }
}
