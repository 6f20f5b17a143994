/*
 * Callback that passes the stored zzvc to the r method of its argument.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbrf;
import com.google.android.gms.internal.ads.zzbvm;
import com.google.android.gms.internal.ads.zzvc;

public final class ContentSetter implements zzbvm {
    public final zzvc value;

    public ContentSetter(zzvc value) {
        this.value = value;
    }

    @Override
    public final void a(Object param) {
        zzvc value = this.value;
        // The argument must be a zzbrf; any other type throws ClassCastException here.
        zzbrf listener = (zzbrf) param;
        listener.r(value);
    }
}
