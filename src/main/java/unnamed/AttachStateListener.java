/*
 * On attach to a window, passes the host, the view, adRequest and the constant 10 to zzbdg.E.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzawd;
import com.google.android.gms.internal.ads.zzbdg;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final zzawd adRequest;
    public final zzbdg host;

    public AttachStateListener(zzbdg host, zzawd adRequest) {
        this.host = host;
        this.adRequest = adRequest;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        zzbdg.E(this.host, view, this.adRequest, 10);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
