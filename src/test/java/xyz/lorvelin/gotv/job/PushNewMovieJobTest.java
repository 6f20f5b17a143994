package xyz.lorvelin.gotv.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import unnamed.AdGate;
import unnamed.LocalSite;
import unnamed.UrlStore;
import xyz.lorvelin.gotv.model.AnimeSource;

/**
 * The push job that the Application scheduled, run by WorkManager once its delay is over, starts
 * the check; the check finds the newest title of the chosen source (the local site) and posts its
 * notification with the poster and the Favourite action.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNewMovieJobTest {
    private static String base;
    private static final String POSTER = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void theJobStartsTheCheckWhichPostsTheNewTitle() throws Exception {
        base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/poster.png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png")
                            .setBody(new Buffer().write(Base64.decode(POSTER, Base64.DEFAULT)));
                }
                String body = path.equals("/phim-moi-cap-nhap")
                        ? "<div class='ah-col-film'><a href='" + base + "/phim/new'><img src='" + base + "/poster.png'></a>"
                                + "<span class='name-film'>New Film</span><span class='number-ep-film'>100 phút</span></div>"
                        : "<html><body></body></html>";
                return new MockResponse().setBody(body);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        UrlStore.put("animehay", base);
        AdGate.setAnimeSource(AnimeSource.ANIMEHAY);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        // As WorkManager's test driver does once the initial delay is met: the scheduled job runs.
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        List<WorkInfo> scheduled = workManager.getWorkInfosByTag("PushNewMovieJob").get();
        assertEquals(1, scheduled.size());
        workManager.startWork(scheduled.get(0).getId().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(scheduled.get(0).getId()).get().getState());
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckNewAnimeService.class.getName(), check.getComponent().getClassName());

        Robolectric.buildService(CheckNewAnimeService.class, check).create();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Glide loads the poster on its own threads and hands it over on the main thread.
        for (int i = 0; i < 200 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New Film", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Favourite", posted.get(0).actions[0].title.toString());
    }
}
