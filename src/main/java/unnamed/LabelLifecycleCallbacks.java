/*
 * Registered on the Application by AdFetcher.labelInInterstitial. Each time an activity is
 * created, it compares the activity's class name with the listed ad network interstitial classes.
 * On a match it adds a draggable handle to that activity's decor view, and the handle opens
 * ARPMActivity through LabelCallbackImpl. The adFetcher constructor argument is not stored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;

public class LabelLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public final Context context;
    public final ARPMEntry entry;
    public final BaseInterstitial interstitial;

    public LabelLifecycleCallbacks(AdFetcher adFetcher, BaseInterstitial interstitial  , Context context, ARPMEntry entry, Application application) {
        this.interstitial = interstitial;
        this.context = context;
        this.entry = entry;
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Any exception here is logged and kept out of the framework's lifecycle dispatch.
        try {
            String className = activity.getComponentName().getClassName();
            ErrorLogger.log("", "[인터스티셜] 현재 보고있는 Activity 이름 : " + className);
            // only the ad networks' interstitial activities get the label handle
            if (className.equals(ADS.CLASS.GOOGLE.getName())
                    || className.equals(ADS.CLASS.FACEBOOK.getName())
                    || className.equals(ADS.CLASS.ADOP.getName())
                    || className.equals(ADS.CLASS.GARLENO.getName())
                    || className.equals(ADS.CLASS.ADPIE_I.getName())
                    || className.equals(ADS.CLASS.MOPUB_I.getName())
                    || className.equals(ADS.CLASS.IRONSOURCE.getName())) {
                // The decor view is cast to ViewGroup, so the handle covers the whole window
                // rather than a single ad view.
                AdHandleWidget.addDraggableHandle(
                        interstitial.getContext(),
                        (ViewGroup) activity.getWindow().getDecorView(),
                        new LabelCallbackImpl(this));
            }
        } catch (Exception e) {
            ErrorLogger.log("", "Bidmad labelInInterstitial onActivityStarted : "
                    + e.getMessage());
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Unregisters on the first destroyed activity, whichever it is. After that this instance
        // labels nothing, so each labelInInterstitial success needs its own registration.
        application.unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * No work on the remaining lifecycle events.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
