/*
 * Forwards zzp callbacks to an optional delegate and adds calls on the held zzbdh. onPause and
 * onResume do nothing, and onUserLeaveHint only forwards. zza and zzvn forward first, then call K
 * and B0 on adWebView respectively. With a null delegate the forwarding is skipped, but the
 * adWebView calls still run.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.overlay.zzp;
import com.google.android.gms.internal.ads.zzbdh;

public final class OverlayDelegate implements zzp {
    public zzbdh adWebView;
    public zzp delegate;

    public OverlayDelegate(zzbdh adWebView, zzp delegate) {
        this.adWebView = adWebView;
        this.delegate = delegate;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onUserLeaveHint() {
        if (this.delegate != null) {
            this.delegate.onUserLeaveHint();
        }
    }

    @Override
    public final void zza(zzl zzl) {
        if (this.delegate != null) {
            this.delegate.zza(zzl);
        }
        this.adWebView.K();
    }

    @Override
    public final void zzvn() {
        if (this.delegate != null) {
            this.delegate.zzvn();
        }
        this.adWebView.B0();
    }
}
