/*
 * Holds an event name and a parameter bundle, and on dispatch passes both to the listener's x0
 * call along with the fixed tag "am".
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbez;

public final class AppEventSender implements AdListenerAction {
  public final String eventName;
  public final Bundle eventParams;

  public AppEventSender(String str, Bundle bundle) {
    this.eventName = str;
    this.eventParams = bundle;
  }

  @Override
  public final void dispatch(zzbez listener) throws RemoteException {
    listener.x0("am", this.eventName, this.eventParams);
  }
}
