package xyz.lorvelin.gotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Android starts the app through the Application the manifest names: its start opens the stores and
 * schedules the new-title push job with WorkManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimeApplicationTest {
    @Test
    public void theApplicationStartsAndSchedulesThePushJob() throws Exception {
        // Robolectric runs TestAnimeApplication, which extends AnimeApplication, so this also
        // checks that the real onCreate ran.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AnimeApplication);

        List<WorkInfo> push = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag("PushNewMovieJob").get();
        // There is exactly one job under the tag, and it is waiting rather than already run,
        // because of its initial delay.
        assertEquals(1, push.size());
        assertEquals(WorkInfo.State.ENQUEUED, push.get(0).getState());
    }
}
