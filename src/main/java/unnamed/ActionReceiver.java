/*
 * Receiver that, on every broadcast, calls zzqr.c with its owner and the constant 3, ignoring the
 * context and intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.zzqr;

public final class ActionReceiver extends BroadcastReceiver {

    public final zzqr owner;

    public ActionReceiver(zzqr owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        zzqr.c(this.owner, 3);
    }

}
