/*
 * Runnable that, when run, passes the stored zzjl to the i method of whatever zzij.a returns for
 * the stored zzij.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzij;
import com.google.android.gms.internal.ads.zzjl;

public final class DeferredInsertTask implements Runnable {

    public final zzij source;

    public final zzjl res;

    public DeferredInsertTask(zzij source, zzjl res) {
        this.source = source;
        this.res = res;
    }

    @Override
    public final void run() {
        zzij.a(source).i(res);
    }
}
