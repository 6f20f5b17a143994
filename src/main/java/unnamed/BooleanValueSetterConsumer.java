/*
 * Stores a boolean when constructed; each call to a(Object) casts its argument to zzbvh and passes
 * that boolean to r.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbvh;
import com.google.android.gms.internal.ads.zzbvm;

public final class BooleanValueSetterConsumer implements zzbvm {
    public final boolean value;

    public BooleanValueSetterConsumer(boolean value2) {
        this.value = value2;
    }

    @Override
    public final void a(Object obj) {
        ((zzbvh) obj).r(this.value);
    }
}
