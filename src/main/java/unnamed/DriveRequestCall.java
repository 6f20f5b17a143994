/*
 * Task call that casts a connected client to zzaw, takes its service as a zzeo and calls H8 with a
 * zzr built from driveId and the completion source wrapped in a zzhi.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.drive.zzaw;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzeo;
import com.google.android.gms.internal.drive.zzhi;
import com.google.android.gms.internal.drive.zzr;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DriveRequestCall extends TaskApiCall {
  public final int driveId;
  
  // Both arguments are ignored; the request always uses the fixed value below.
  public DriveRequestCall(zzch callback, int requestedId) {
    super();
    
      this.driveId = 0x20000000;
  }

  @Override
  public final void a(Api.AnyClient client, TaskCompletionSource source) throws RemoteException {
      ((zzeo) ((zzaw) client).getService()).H8(new zzr(this.driveId), new zzhi(source));
  }
}
