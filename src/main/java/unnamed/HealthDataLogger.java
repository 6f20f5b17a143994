/*
 * Task that, when a() runs, makes one logHealthData call through the object that zzag.E returns
 * for the stored service, passing the event type, the name and the wrapped payload, plus two
 * wrapped nulls.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzag;

public final class HealthDataLogger extends zzag.a {
    public final zzag service;
    public final int eventType;
    public final String eventName;
    public final Object payload;

    /**
     * Only service, cellInfo and samplingRate are kept; rate, fetchType, netInfo and wifiInfo are
     * ignored, and eventType is always 5.
     */
    public HealthDataLogger(zzag service, boolean rate, int fetchType, String cellInfo, Object samplingRate, Object netInfo, Object wifiInfo) {
        // The superclass is an inner class of zzag, so service is given as its enclosing instance.
        service.super(false);
        this.service = service;
        eventName = cellInfo;
        this.payload = samplingRate;
        eventType = 5;
    }

    @Override
    public final void a() throws RemoteException {
        zzag.E(service).logHealthData(eventType, eventName, ObjectWrapper.wrap(payload), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }
}
