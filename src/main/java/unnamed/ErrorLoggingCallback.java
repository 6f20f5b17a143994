/*
 * Ignores success and passes any Throwable from a, with the stored tag, to zzp.zzku().e.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzdza;

public final class ErrorLoggingCallback implements zzdza<Object> {
    public final String tag;

    public ErrorLoggingCallback(String str) {
        this.tag = str;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void a(Throwable th) {
        zzp.zzku().e(th, this.tag);
    }
}
