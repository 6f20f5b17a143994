/*
 * Finds scheduled work that is due now and whose constraints hold, then posts one delay-met
 * command for each such item to the dispatcher on the main thread. A single pass runs in a fixed
 * order. It reads the scheduled list, refreshes the constraint proxies, and loads the list into
 * the tracker. It then queries the tracker for each spec and resets the tracker at the end. The
 * tracker belongs to this handler, so each instance can run this pass on its own.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.ConstraintProxy;

import java.util.ArrayList;
import java.util.List;

public class ConstraintsCommandHandler {
    public static final String TAG = Logger.tagWithPrefix("ConstraintsCmdHandler");
    public final WorkConstraintsTracker workConstraintsTracker;
    public final Context context;
    public final int startId;
    public final SystemAlarmDispatcher dispatcher;

    public ConstraintsCommandHandler(Context context, int startId, SystemAlarmDispatcher dispatcher) {
        this.context = context;
        this.startId = startId;
        this.dispatcher = dispatcher;
        TaskExecutor taskExecutor = dispatcher.getTaskExecutor();
        workConstraintsTracker = new WorkConstraintsTracker(context, taskExecutor, null);
    }

    public void dispatchDelayMetCommands() {
        List<WorkSpec> workSpecs = dispatcher.getWorkManager()
                .getWorkDatabase().workSpecDao().getScheduledWork();

        // Refreshes the constraint proxy receivers against the current scheduled list before that
        // list is evaluated.
        ConstraintProxy.updateAll(context, workSpecs);

        // The tracker has to be loaded with the current list before areAllConstraintsMet is asked
        // below; otherwise its answers would refer to a stale set of specs.
        workConstraintsTracker.replace(workSpecs);
        // Work specs that are due and whose constraints are met.
        final List<WorkSpec> eligibleWorkSpecs = new ArrayList<>(workSpecs.size());

        long now = System.currentTimeMillis();
        for (WorkSpec workSpec : workSpecs) {
            String workSpecId = workSpec.id;
            // A spec is eligible only when it is due and either has no constraints or has all of
            // them met. A spec whose next run time is 5 s ahead is skipped even if its constraints
            // hold.
            if (now >= workSpec.calculateNextRunTime()
                    && (!workSpec.hasConstraints()
                    || workConstraintsTracker.areAllConstraintsMet(workSpecId))) {
                eligibleWorkSpecs.add(workSpec);
            }
        }

        for (WorkSpec workSpec : eligibleWorkSpecs) {
            final String workSpecId = workSpec.id;
            final Intent intent = CommandHandler.createDelayMetIntent(context, workSpecId);
            Logger.get().debug(TAG,
                    String.format("Creating a delay_met command for workSpec with id (%s)",
                            workSpecId));
            // Every command carries this handler's startId and is queued through AddRunnable
            // instead of being added directly from this thread.
            dispatcher.postOnMainThread(
                    new SystemAlarmDispatcher.AddRunnable(dispatcher, intent, startId));
        }

        // Clears the tracking so the tracker holds no specs between passes.
        workConstraintsTracker.reset();
    }
}
