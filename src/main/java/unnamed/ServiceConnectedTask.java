/*
 * Runnable that, under the manager's lock, calls zzjl.c(manager, false) and then, unless c.V()
 * returns true, logs "Connected to service" and passes the stored connection to c.K.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzei;
import com.google.android.gms.measurement.internal.zzjl;

public final class ServiceConnectedTask implements Runnable {
    public final zzjl manager;
    public final zzei connection;

    public ServiceConnectedTask(zzjl manager, zzei connection) {
        this.manager = manager;
        this.connection = connection;
    }

    @Override
    public final void run() {
        zzjl serviceConnection = this.manager;
        zzei callback = this.connection;
        // Synchronizing on the manager keeps this sequence from interleaving with other code that
        // locks the same object.
        synchronized (serviceConnection) {
            zzjl.c(serviceConnection, false);
            if (serviceConnection.c.V()) {
                // Returning early skips both the log line and the hand-off of the connection.
                return;
            }
            serviceConnection.c.B().N().a("Connected to service");
            serviceConnection.c.K(callback);
        }
    }
}
