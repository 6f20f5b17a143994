/*
 * A Runnable that calls zzbad.o on the held webView with the name "surfaceDestroyed" and an empty
 * argument array.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbad;

public final class SurfaceDestroyedRunner implements Runnable {
    public final zzbad webView;

    public SurfaceDestroyedRunner(zzbad webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        zzbad.o(webView, "surfaceDestroyed", new String[0]);
    }
}
