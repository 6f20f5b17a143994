/*
 * Runnable that, when run, builds an event from the stored name and Bundle through the owner's
 * manager, then passes that event with the name back to the manager.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzaq;

public final class ErrorEventTask implements Runnable {
    public final MeasurementService owner;

    public final String eventName;

    public final Bundle params;

    public ErrorEventTask(MeasurementService service, String eventName, Bundle bundle) {
        this.owner = service;
        this.eventName = eventName;
        this.params = bundle;
    }

    @Override
    public final void run() {
        // The strings "_err" and "auto" and the three false flags are the same on every run; only
        // eventName and params vary.
        zzaq event = this.owner.manager.g0().D(this.eventName, "_err", this.params, "auto", this.owner.manager.F().c(), false, false, false);
        this.owner.manager.n(event, this.eventName);
    }
}
