/*
 * Lifecycle callbacks registered with the application that hold the real callbacks only through a
 * WeakReference, so the registration does not keep them alive. Each lifecycle method packs its
 * arguments into a task object and passes it to dispatch, which calls the task's a with the live
 * callbacks. Once the referent has been collected, the next event unregisters this wrapper from
 * the application. Any exception raised while forwarding or unregistering is swallowed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzeu;

import java.lang.ref.WeakReference;

public final class WeakLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final WeakReference<Application.ActivityLifecycleCallbacks> callbacksRef;
    public final Application application;
    /**
     * Set after unregistering so events that still arrive do not call
     * unregisterActivityLifecycleCallbacks again.
     */
    public boolean unregistered = false;

    public WeakLifecycleCallbacks(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        this.callbacksRef = new WeakReference<Application.ActivityLifecycleCallbacks>(callbacks);
        this.application = application;
    }

    // Forwards to the wrapped callbacks, or unregisters once they have been collected
    public final void dispatch(zzeu callback) {
        // The referent is read once into a local so it cannot be collected between the null check
        // and the call.
        try {
            Application.ActivityLifecycleCallbacks callbacks = this.callbacksRef.get();
            if (callbacks != null) {
                callback.a(callbacks);
            } else if (!this.unregistered) {
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.unregistered = true;
            }
        } catch (Exception e) {
            // ignore
        }
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Every event goes through dispatch, so collection of the wrapped callbacks is noticed on
        // whichever event comes first.
        dispatch(new ActivityCreatedTask(this, activity, bundle));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        dispatch(new ActivityDestroyedTask(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        dispatch(new ActivityPausedTask(this, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        dispatch(new ActivityResumedTask(this, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        dispatch(new ActivitySaveStateTask(this, activity, outState));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        dispatch(new ActivityStartedTask(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        dispatch(new ActivityStoppedTask(this, activity));
    }

}
