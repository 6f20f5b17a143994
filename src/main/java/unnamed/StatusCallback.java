/*
 * Records an outcome in the value returned by zzazj.c for its owner: onSuccess sets it to 1, and
 * a, given a Throwable, sets it to -1.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzazj;
import com.google.android.gms.internal.ads.zzdza;

public final class StatusCallback implements zzdza {
    public final zzazj owner;

    public StatusCallback(zzazj owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        zzazj.c(this.owner).set(1);
    }

    @Override
    public final void a(Throwable th) {
        zzazj.c(this.owner).set(-1);
    }
}
