/*
 * Runnable that, when run, calls zzbad.o on its target with the event name
 * "windowVisibilityChanged" and a key-value array pairing "isVisible" with "true" or "false".
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbad;

public final class WindowVisibilityNotifier implements Runnable {
    public final zzbad target;
    public final boolean visible;

    public WindowVisibilityNotifier(zzbad target, boolean visible) {
        this.target = target;
        this.visible = visible;
    }

    @Override
    public final void run() {
        zzbad.o(this.target, "windowVisibilityChanged", new String[]{"isVisible", String.valueOf(this.visible)});
    }
}
