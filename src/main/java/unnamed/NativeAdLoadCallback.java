/*
 * Adapts a mediation ad-load callback to the internal listener: a loaded native ad mapper is
 * wrapped and passed on, and a null mapper or a failure is reported through the listener's error
 * calls. Each listener call is guarded, so a RemoteException is logged instead of thrown. On
 * success it returns a new ad callback built from the stored mediation callback for the adapter to
 * use.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.internal.ads.zzamz;
import com.google.android.gms.internal.ads.zzaoo;
import com.google.android.gms.internal.ads.zzaot;
import com.google.android.gms.internal.ads.zzapi;
import com.google.android.gms.internal.ads.zzaym;

public final class NativeAdLoadCallback
    implements MediationAdLoadCallback
{

    public final zzamz mediationCallback;
    public final zzaot adListener;

    public NativeAdLoadCallback(zzapi owner, zzaot listener, zzamz callback)
    {
        adListener = listener;
        mediationCallback = callback;
    }

    public final MediationNativeAdCallback onMapperLoaded(UnifiedNativeAdMapper unifiednativeadmapper)
    {
        // A null mapper counts as a failure: it is logged, reported to the listener, and null is
        // returned so no ad callback goes back.
        if (unifiednativeadmapper == null)
        {
            zzaym.zzex("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try
            {
                adListener.c("Adapter returned null.");
            }
            catch (RemoteException remoteexception)
            {
                zzaym.zzc("", remoteexception);
            }
            return null;
        }
        try
        {
            adListener.u8(new zzaoo(unifiednativeadmapper));
        }
        catch (RemoteException remoteexception)
        {
            zzaym.zzc("", remoteexception);
        }
        return new MediationAdCallbackImpl(mediationCallback);
    }

    @Override
    public final Object onSuccess(Object obj)
    {
        // Generic entry point; the cast throws ClassCastException if anything other than a
        // UnifiedNativeAdMapper arrives.
        return onMapperLoaded((UnifiedNativeAdMapper)obj);
    }

    @Override
    public final void onFailure(AdError aderror)
    {
        try
        {
            adListener.a(aderror.zzdp());
            return;
        }
        catch (RemoteException remoteexception)
        {
            zzaym.zzc("", remoteexception);
        }
    }

    @Override
    public final void onFailure(String s)
    {
        try
        {
            adListener.c(s);
            return;
        }
        catch (RemoteException remoteexception)
        {
            zzaym.zzc("", remoteexception);
        }
    }


}
