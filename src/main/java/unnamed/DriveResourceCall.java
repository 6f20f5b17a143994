/*
 * Wraps one Drive resource as a task-based API call. When the framework runs it with a connected
 * client, it passes the resource's u() value, wrapped in zzab, to the remote service's G9, and a
 * zzhr wrapper around the completion source settles the task.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.internal.drive.zzab;
import com.google.android.gms.internal.drive.zzaw;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzeo;
import com.google.android.gms.internal.drive.zzhr;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DriveResourceCall
  extends TaskApiCall
{
  public final DriveResource resource;
  
  /**
   * The zzch argument is not stored; only the resource is kept.
   */
  public DriveResourceCall(zzch paramzzch, DriveResource paramDriveResource)
  {
    super();
    this.resource = paramDriveResource;
  }
  
  /**
   * Casts the client to zzaw and its service to zzeo, so any other client type fails with
   * ClassCastException.
   */
  public final void a(Api.AnyClient paramAnyClient, TaskCompletionSource paramTaskCompletionSource)
    throws RemoteException
  {
    ((zzeo)((zzaw)paramAnyClient).getService()).G9(new zzab(this.resource.u()), new zzhr(paramTaskCompletionSource));
  }
}
