/*
 * Implements the zzbzl callback: a(boolean, Context) calls h with the flag and then v with the
 * context on the holder's b field, cast to zzdno, and rethrows any zzdnf as zzbzk carrying that
 * exception's cause.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbzk;
import com.google.android.gms.internal.ads.zzbzl;
import com.google.android.gms.internal.ads.zzcqs;
import com.google.android.gms.internal.ads.zzdnf;
import com.google.android.gms.internal.ads.zzdno;

public final class ConsentApplier implements zzbzl {
    public final zzcqs holder;

    public ConsentApplier(zzcqs holder) {
        this.holder = holder;
    }

    @Override
    public final void a(boolean b, Context context) throws zzbzk {
        zzcqs preferences = this.holder;
        try {
            ((zzdno) preferences.b).h(b);
            ((zzdno) preferences.b).v(context);
        } catch (zzdnf e) {
            throw new zzbzk(e.getCause());
        }
    }
}
