/*
 * Runnable that reports the current screen to the remote measurement service. It gets the service
 * binding from its owner and logs and gives up if that binding is null. A RemoteException from the
 * send is logged, and m0 on the owner is called only after a send that succeeds.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzei;
import com.google.android.gms.measurement.internal.zzij;
import com.google.android.gms.measurement.internal.zzir;

public final class ScreenReportTask
    implements Runnable
{

    public final zzij screenInfo;
    public final zzir measurementService;

    public ScreenReportTask(zzir service, zzij screen)
    {
        measurementService = service;
        screenInfo = screen;
    }

    @Override
    public final void run()
    {
        zzei remoteService = zzir.l0(measurementService);
        if (remoteService == null)
        {
            measurementService.B().D().a("Failed to send current screen to service");
            return;
        }
        try
        {
            // With no screen, zero and null values are sent along with the package name.
            if (screenInfo == null)
            {
                remoteService.B4(0L, null, null, measurementService.H().getPackageName());
            } else
            {
                remoteService.B4(screenInfo.c, screenInfo.a, screenInfo.b, measurementService.H().getPackageName());
            }
            zzir.m0(measurementService);
            return;
        }
        catch (RemoteException remoteexception)
        {
            measurementService.B().D().b("Failed to send current screen to the service", remoteexception);
        }
    }
}
