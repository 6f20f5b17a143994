/*
 * Checks under Robolectric how report tasks publish a view-tree JSON state to active ad sessions
 * and keep it in a shared callback. One JsonCallback backs every task, so stored carries the last
 * tree from one run to the next. That shared state makes the second CheckedReportTask skip
 * publishing and lets the PlaceholderTask clear the way for the third. run executes each task on
 * its own one-thread executor, waits for it, then drains the main looper before the assertions
 * read done or the publishers.
 */
package com.iab.omid.library.youappi.walking.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iab.omid.library.youappi.adsession.AdSession;
import com.iab.omid.library.youappi.session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTaskTest {
    private JSONObject stored;
    /**
     * Shared by all tasks in the test: getJson returns whatever the previous task set, and null
     * before the first run.
     */
    private final CallbackTask.JsonCallback callback = new CallbackTask.JsonCallback() {
        public JSONObject getJson() { return stored; }
        public void setJson(JSONObject json) { stored = json; }
    };
    private final List<CallbackTask> done = new ArrayList<>();

    private void run(CallbackTask task) throws Exception {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // The listener appends each finished task, so done records completion order.
        task.setListener(done::add);
        task.executeOn(executor);
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        // Idling the main looper runs whatever the task posted there, before the assertions look
        // at its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tasksPublishTheTreeStateToTheirSessions() throws Exception {
        AdSession target = new AdSession("checked-1");
        AdSession other = new AdSession("checked-2");
        SessionManager.getInstance().addActiveSession(target);
        SessionManager.getInstance().addActiveSession(other);
        // Only checked-1 is targeted, so the session other must keep a null state.
        HashSet<String> ids = new HashSet<>(Arrays.asList("checked-1"));
        JSONObject tree = new JSONObject("{\"x\":1,\"childViews\":[{\"y\":2}]}");

        CheckedReportTask first = new CheckedReportTask(callback, ids, tree, 1.0);
        run(first);
        assertEquals(tree.toString(), target.getPublisher().getState());
        assertNull(other.getPublisher().getState());
        // The task hands the published tree to the callback, so stored now holds it.
        assertEquals(tree, stored);

        // the same state again is not published
        run(new CheckedReportTask(callback, ids, new JSONObject(tree.toString()), 2.0));
        // A tree equal in content to stored is not published, so the timestamp stays 1.0 from the
        // first run instead of becoming 2.0.
        assertEquals(1.0, target.getPublisher().getTimestamp(), 0);

        // once cleared, it is
        run(new PlaceholderTask(callback));
        // The placeholder task sets the callback's state to null, so the next checked report sees
        // nothing to compare against.
        assertNull(stored);
        run(new CheckedReportTask(callback, ids, tree, 3.0));
        assertEquals(3.0, target.getPublisher().getTimestamp(), 0);

        // an immediate report always goes out and keeps the stored state
        run(new ImmediateReportTask(callback, ids, tree, 4.0));
        assertEquals(4.0, target.getPublisher().getTimestamp(), 0);
        // There are five runs in all: three checked reports, one placeholder and one immediate
        // report. Each run reached the listener, and first came first.
        assertEquals(5, done.size());
        assertEquals(first, done.get(0));
    }
}
