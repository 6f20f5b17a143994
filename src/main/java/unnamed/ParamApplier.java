/*
 * AdServiceAction that, when applied, passes the stored string to G8 on the given target; a
 * RemoteException from that call propagates to the caller.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbez;

public final class ParamApplier implements AdServiceAction {

    public final String value;


    public ParamApplier(String value) {
        this.value = value;
    }

    @Override
    public final void apply(zzbez target) throws RemoteException {
        target.G8(value);
    }
}
