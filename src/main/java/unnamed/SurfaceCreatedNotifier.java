/*
 * When run, passes its owner, the string "surfaceCreated" and an empty string array to zzbad.o.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbad;

public final class SurfaceCreatedNotifier implements Runnable {
    public final zzbad owner;

    public SurfaceCreatedNotifier(zzbad owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzbad.o(this.owner, "surfaceCreated", new String[0]);
    }
}
