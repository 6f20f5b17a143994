/*
 * Captures an owner, a view, a parameter object and a counter, and when run passes them all to the
 * static zzbdg.E.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzawd;
import com.google.android.gms.internal.ads.zzbdg;

public final class DelayedViewRunner implements Runnable {
    public final zzbdg owner;
    public final View view;
    public final zzawd params;
    public final int step;

    public DelayedViewRunner(zzbdg owner2, View view2, zzawd params2, int i) {
        this.owner = owner2;
        this.view = view2;
        this.params = params2;
        this.step = i;
    }

    @Override
    public final void run() {
        // The counter is reduced by one before the call, so a runner built with step 3 passes 2.
        zzbdg.E(this.owner, this.view, this.params, this.step - 1);
    }
}
