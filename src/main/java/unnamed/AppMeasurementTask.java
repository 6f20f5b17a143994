/*
 * Runnable pairing an AppMeasurementDynamiteService with a zzw callback; run() hands the callback
 * and a value obtained through the service's a field to a call made through that same field.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AppMeasurementTask implements Runnable {
    public final zzw callback;
    public final AppMeasurementDynamiteService service;

    public AppMeasurementTask(AppMeasurementDynamiteService service, zzw callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.service.a.E().T(this.callback, this.service.a.T());
    }
}
