package xyz.lorvelin.gotv;

import androidx.lifecycle.Lifecycle;
import androidx.multidex.MultiDexApplication;

import com.onesignal.OneSignal;

import io.paperdb.Paper;

import unnamed.AppConfig;
import unnamed.Intrinsics;
import unnamed.LifecycleObserver;
import unnamed.LifecycleOwner;
import unnamed.NotificationHandler;
import unnamed.OnLifecycleEvent;
import unnamed.ProcessLifecycleOwner;
import unnamed.UrlStore;

import xyz.lorvelin.gotv.job.PushNewMovieJob;
import xyz.lorvelin.gotv.service.SyncGoogleDriveService;

public class AnimeApplication extends MultiDexApplication {

    /**
     * Paper must be initialised before the url store, which may read from it.
     */
    public final void initServices() {
        Paper.init(this);
        UrlStore.getInstance(this).init();
    }

    public final void schedulePushJob() {
        PushNewMovieJob.Companion.schedule(this, false);
    }

    public final void initOneSignal() {
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // The handler receives notification events with this application as its context.
        builder.c(new NotificationHandler(this));
        builder.d(true);
        builder.init();
    }

    public final void registerLifecycleObserver() {
        LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        Intrinsics.d(processLifecycleOwner, "ProcessLifecycleOwner.get()");
        processLifecycleOwner.getLifecycle().a(new AppLifecycleListener());
    }

    /**
     * Order matters: storage comes first so the job, push setup and app config can rely on it, and
     * the lifecycle observer is registered last, once everything it triggers is ready.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initServices();
        schedulePushJob();
        initOneSignal();
        AppConfig.instance.initialize(this);
        registerLifecycleObserver();
    }

    /**
     * Tied to the whole process lifecycle, so stop fires when no activity is visible any more and
     * start when the first one returns, not on each activity change.
     */
    public final class AppLifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public final void onMoveToBackground() {
            SyncGoogleDriveService.Companion.onBackground(AnimeApplication.this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public final void onMoveToForeground() {
            SyncGoogleDriveService.Companion.onForeground(AnimeApplication.this);
        }
    }
}
