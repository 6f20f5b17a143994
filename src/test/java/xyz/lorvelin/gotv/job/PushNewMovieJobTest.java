/*
 * Runs the new-title push job through WorkManager and the check service it starts, with a local
 * HTTP server standing in for the site's latest page. Each test calls serveLatest to start the
 * server and point the source at it, then runWaitingJob to run the one enqueued job at once, then
 * startTheCheck to build the service from the intent the job started. The tests then look at the
 * posted notifications and at whether the service stopped itself. The last test skips the server
 * and counts the runs each job run schedules.
 */
package xyz.lorvelin.gotv.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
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
import unnamed.LocalSite;
import unnamed.UrlStore;

/**
 * The push job that the Application scheduled, run by WorkManager once its delay is over, starts
 * the check and schedules its next run; the check asks AnimeHay's latest page (the local site) for a
 * new title and posts its notification with the poster and the Favourite action, or stops when the
 * page holds none.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNewMovieJobTest {
    /**
     * Set by serveLatest and read inside the dispatcher, which swaps the BASE placeholder in the
     * rows for it; static because serveLatest is static.
     */
    private static String base;
    /**
     * Base64 body served at /poster.png as image/png.
     */
    private static final String POSTER = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Serves AnimeHay's latest page with the given rows, and the poster. */
    private static Application serveLatest(String rows) throws Exception {
        // Any path other than the poster and the latest page gets an empty HTML page rather than
        // an error.
        base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/poster.png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png")
                            .setBody(new Buffer().write(Base64.decode(POSTER, Base64.DEFAULT)));
                }
                // BASE is replaced when a request comes in, because base only holds the server's
                // URL once serve has returned.
                String body = path.equals("/phim-moi-cap-nhap") ? rows.replace("BASE", base) : "<html><body></body></html>";
                return new MockResponse().setBody(body);
            }
        });
        // Points the animehay source at the server, so the check's requests land here.
        UrlStore.put("animehay", base);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        return RuntimeEnvironment.getApplication();
    }

    /** As WorkManager's test driver does once the initial delay is met: the waiting job runs. */
    private static WorkInfo runWaitingJob(Application app) throws Exception {
        // Of all the runs under the tag, the last one still ENQUEUED is kept; runs already done
        // show SUCCEEDED.
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        WorkInfo waiting = null;
        for (WorkInfo info : workManager.getWorkInfosByTag("PushNewMovieJob").get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                waiting = info;
            }
        }
        assertNotNull("no run of the job waits", waiting);
        // startWork runs the job on the synchronous executor set up at application start, so it
        // has finished when the call returns.
        workManager.startWork(waiting.getId().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Fetched again by id because the info found above still holds the ENQUEUED state.
        return workManager.getWorkInfoById(waiting.getId()).get();
    }

    private static CheckNewAnimeService startTheCheck(Application app) {
        // The job is expected to have started CheckNewAnimeService; its intent is taken from the
        // shadow's queue, and the service is built from that intent and created.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckNewAnimeService.class.getName(), check.getComponent().getClassName());
        return Robolectric.buildService(CheckNewAnimeService.class, check).create().get();
    }

    @Test
    public void theJobStartsTheCheckWhichPostsTheNewTitle() throws Exception {
        // One film row: a link to /phim/new, a poster at BASE/poster.png, a name and an episode
        // span.
        Application app = serveLatest("<div class='ah-col-film'><a href='BASE/phim/new'><img src='BASE/poster.png'></a>"
                + "<span class='name-film'>New Film</span><span class='number-ep-film'>100 phút</span></div>");
        assertEquals(WorkInfo.State.SUCCEEDED, runWaitingJob(app).getState());
        CheckNewAnimeService service = startTheCheck(app);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Glide loads the poster on its own threads and hands it over on the main thread.
        for (int i = 0; i < 200 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New Film", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The Favourite action is expected first among the notification's actions.
        assertEquals("Favourite", posted.get(0).actions[0].title.toString());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withNothingNewTheCheckStops() throws Exception {
        // A page with no film row, so the check finds nothing and stops without posting.
        Application app = serveLatest("<html><body></body></html>");
        runWaitingJob(app);
        CheckNewAnimeService service = startTheCheck(app);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void withoutAPosterTheCheckStops() throws Exception {
        // The same row with an empty img src, so there is no poster; the service is still expected
        // to stop, and the same polling waits for it.
        Application app = serveLatest("<div class='ah-col-film'><a href='BASE/phim/new'><img src=''></a>"
                + "<span class='name-film'>New Film</span><span class='number-ep-film'>100 phút</span></div>");
        runWaitingJob(app);
        CheckNewAnimeService service = startTheCheck(app);

        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void eachRunSchedulesTheNext() throws Exception {
        // No server is set up: this test only counts runs, and each run enqueues the next.
        Application app = RuntimeEnvironment.getApplication();
        List<String> ran = new ArrayList<>();
        for (int run = 0; run < 2; run++) {
            ran.add(runWaitingJob(app).getId().toString());
        }
        List<WorkInfo> push = WorkManagerImpl.getInstance(app).getWorkInfosByTag("PushNewMovieJob").get();
        // Trace: the start-up job runs and enqueues a second, the second runs and enqueues a
        // third, giving three infos, the two that ran SUCCEEDED and the last ENQUEUED.
        assertEquals(3, push.size());
        for (WorkInfo info : push) {
            assertEquals(ran.contains(info.getId().toString()) ? WorkInfo.State.SUCCEEDED : WorkInfo.State.ENQUEUED, info.getState());
        }
    }
}
