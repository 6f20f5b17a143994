/*
 * Application entry point whose onCreate initializes Paper storage and the URL store, schedules
 * the new-movie push job, configures OneSignal notifications, initializes AppConfig, and then
 * registers a process-wide lifecycle observer. That observer starts a Drive sync upload when the
 * app goes to the background and a download when it comes back to the foreground.
 */
package xyz.lorvelin.gotv;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.onesignal.OneSignal;

import io.paperdb.Paper;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppConfig;
import unnamed.NotificationHandler;
import unnamed.UrlStore;

import xyz.lorvelin.gotv.job.PushNewMovieJob;
import xyz.lorvelin.gotv.service.SyncGoogleDriveService;

public class AnimeApplication extends MultiDexApplication {

    public final void initServices() {
        Paper.init(this);
        UrlStore.getInstance(this).init();
    }

    public final void schedulePushJob() {
        PushNewMovieJob.companion.schedule(this, false);
    }

    public final void initOneSignal() {
        OneSignal.Builder builder = OneSignal.startInit(this);
        // Notifications that arrive while the app is open still appear in the notification tray,
        // rather than as an in-app alert or not at all.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.setNotificationOpenedHandler(new NotificationHandler(this));
        // The device is unsubscribed from pushes while the user has notifications turned off for
        // the app.
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }

    public final void registerLifecycleObserver() {
        LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        Intrinsics.checkNotNullExpressionValue(processLifecycleOwner, "ProcessLifecycleOwner.get()");
        // ProcessLifecycleOwner reports ON_START and ON_STOP for the app as a whole, not per
        // activity, so each sync runs once per foreground or background switch.
        processLifecycleOwner.getLifecycle().addObserver(new AppLifecycleListener());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initServices();
        schedulePushJob();
        initOneSignal();
        AppConfig.instance.initialize(this);
        registerLifecycleObserver();
    }

    public final class AppLifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public final void onMoveToBackground() {
            SyncGoogleDriveService.Companion.startSyncToDrive(AnimeApplication.this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public final void onMoveToForeground() {
            SyncGoogleDriveService.Companion.startSyncFromDrive(AnimeApplication.this);
        }
    }
}
