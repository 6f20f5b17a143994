/*
 * Holds one Activity and, when applied to a lifecycle callbacks object, reports that activity to
 * it as paused.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.ads.zzeu;

public final class ActivityPausedTask implements zzeu {
    public final Activity activity;

    public ActivityPausedTask(WeakLifecycleCallbacks callbacks, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Application.ActivityLifecycleCallbacks callbacks) {
        Activity activity = this.activity;
        callbacks.onActivityPaused(activity);
    }
}
