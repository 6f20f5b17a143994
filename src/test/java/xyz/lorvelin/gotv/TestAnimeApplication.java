package xyz.lorvelin.gotv;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * Robolectric takes this class (named "Test" + the manifest's Application) for the app under test.
 * On a device WorkManager's start-up provider sets WorkManager up before the Application starts;
 * Robolectric creates no providers by default (AnimeApplication.onCreate then fails at
 * WorkManager.getInstance), so it is done here as WorkManager's own test set-up does it
 * (work-testing is not served): work runs at once on the calling thread, on a database that may be
 * used from the main thread.
 */
public class TestAnimeApplication extends AnimeApplication {
    @Override
    public void onCreate() {
        // A single synchronous executor serves both roles, so enqueued work and WorkManager's own
        // tasks run on the calling thread.
        SynchronousExecutor executor = new SynchronousExecutor();
        Configuration configuration = new Configuration.Builder().setExecutor(executor).setTaskExecutor(executor).build();
        // The delegate must be set before super.onCreate, because that start calls
        // WorkManager.getInstance to schedule the push job.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration, new WorkManagerTaskExecutor(executor), true));
        super.onCreate();
    }
}
