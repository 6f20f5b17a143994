/*
 * Stores one string and hands it on when called back.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbvm;
import com.google.android.gms.internal.ads.zzbwq;

public final class StringValueApplier implements zzbvm {
    public final String value;

    public StringValueApplier(String value) {
        this.value = value;
    }

    @Override
    public final void a(Object object) {
        String value = this.value;
        ((zzbwq) object).x0(value);
    }
}
