package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityLifecycleTracker instance;
    public static ComponentCallbacks componentCallbacks;

    public static void register(Application application) {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        if (componentCallbacks == null) {
            componentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    ActivityEventDispatcher.onConfigurationChanged(configuration);
                }

                @Override
                public void onLowMemory() {
                }
            };
            application.registerComponentCallbacks(componentCallbacks);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityEventDispatcher.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityEventDispatcher.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityEventDispatcher.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityEventDispatcher.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityEventDispatcher.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityEventDispatcher.onActivityDestroyed(activity);
    }
}
