/*
 * Stores a zzvc value; each accept(Object) casts its argument to zzdkp and passes that value to r.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdkp;
import com.google.android.gms.internal.ads.zzvc;

public final class ValueSetterConsumer implements Consumer {
    public final zzvc value;

    public ValueSetterConsumer(zzvc value2) {
        this.value = value2;
    }

    @Override
    public final void accept(Object obj) {
        ((zzdkp) obj).r(this.value);
    }
}
