/*
 * Starts a thread whose only work is calling a on a new zzayq with the stored URI; the owner
 * argument is dropped.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzayq;

public final class BackgroundSignalThread extends Thread {

    public final String uri;

    public BackgroundSignalThread(InformeAsistencia owner, String uri) {
        this.uri = uri;
    }

    @Override
    public final void run() {
        (new zzayq()).a(uri);
    }
}
