/*
 * Calls H on the stored zzbaq with the event name "onGcacheInfoEvent" and the map captured at
 * construction, whenever this runnable runs.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbaq;

import java.util.Map;

public final class GcacheInfoEventRunnable implements Runnable {
    public final zzbaq target;
    public final Map eventData;

    public GcacheInfoEventRunnable(zzbaq target, Map eventData) {
        this.target = target;
        this.eventData = eventData;
    }

    @Override
    public final void run() {
        this.target.H("onGcacheInfoEvent", this.eventData);
    }
}
