/*
 * WorkManager job that chains itself. Each run reschedules a new one-time request through
 * Companion.schedule. When the network is up and more than a day has passed since AdGate's last
 * check time, doWork starts CheckNewAnimeService and asks for the next run at tomorrow noon. In
 * every other case it asks schedule to choose the next slot from an hour-of-day table. schedule
 * enqueues nothing when work tagged "PushNewMovieJob" is already waiting or when DownloadPaths
 * reports it is disabled, so in those cases the chain stops at this run.
 */
package xyz.lorvelin.gotv.job;

import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AdGate;
import unnamed.DeviceUtilsKt;
import unnamed.DownloadPaths;

public final class PushNewMovieJob extends Worker {
    public static final Companion companion = new Companion(null);
    /**
     * The context is kept so that doWork can check the network, start the service and reschedule
     * through WorkManager.
     */
    public final Context context;

    public PushNewMovieJob(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(workerParams, "params");
        this.context = context;
    }

    /**
     * This is true when more than 86,400,000 ms (24 hours) separate now from
     * AdGate.getLastCheckTime(). For example, a last check 25 hours ago gives 90,000,000, which is
     * overdue.
     */
    public final boolean isPushOverdue() {
        return System.currentTimeMillis() - AdGate.getLastCheckTime() > 86400000;
    }

    /**
     * doWork returns success on every path, so WorkManager never retries it. Every branch calls
     * schedule to keep the chain going. Only the overdue branch starts the service and passes
     * nextDay as true.
     */
    @Override
    public Result doWork() {
        if (DeviceUtilsKt.networkAvaiable(context)) {
            if (isPushOverdue()) {
                Intent serviceIntent = new Intent(context, CheckNewAnimeService.class);
                context.startService(serviceIntent);
                PushNewMovieJob.companion.schedule(context, true);
            } else {
                PushNewMovieJob.companion.schedule(context, false);
            }
        } else {
            PushNewMovieJob.companion.schedule(context, false);
        }

        Result result = Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
        return result;
    }

    public static final class Companion {
        /**
         * Adds one calendar day, then pins the time to 12:00:00.000. For example, at 15:30 the
         * delay is 20.5 hours (73,800,000 ms).
         */
        public final long getDelayUntilTomorrowNoon() {
            Calendar timePush = Calendar.getInstance();
            timePush.add(Calendar.DATE, 1);
            timePush.set(Calendar.HOUR_OF_DAY, 12);
            timePush.set(Calendar.MINUTE, 0);
            timePush.set(Calendar.SECOND, 0);
            timePush.set(Calendar.MILLISECOND, 0); // Tomorrow 12:00:00 PM
            return timePush.getTimeInMillis() - System.currentTimeMillis();  // get delay time
        }

        /**
         * Moves one hour ahead and truncates to the top of that hour. At 12:40 this targets 13:00,
         * a 20-minute delay. At exactly 12:00:00.000 it gives a full hour.
         */
        public final long getDelayUntilNextHour() {
            Calendar timePush = Calendar.getInstance();
            timePush.add(Calendar.HOUR, 1);
            timePush.set(Calendar.MINUTE, 0);
            timePush.set(Calendar.SECOND, 0);
            timePush.set(Calendar.MILLISECOND, 0); // get Next hour
            return timePush.getTimeInMillis() - System.currentTimeMillis();  // get delay time
        }

        /**
         * Does nothing when work tagged "PushNewMovieJob" already waits to run or DownloadPaths
         * reports it is disabled.
         */
        public final void schedule(Context context, boolean nextDay) {
            // Everything is caught and rethrown through sneakyThrow, so the checked exceptions of
            // the blocking Future.get() below leave without a throws clause.
            try {
                Intrinsics.checkNotNullParameter(context, "context");
                WorkManager workManager = WorkManager.getInstance(context);
                Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(context)");
                // Only a run still waiting counts: the running one (this job, rescheduling itself)
                // and the finished entries WorkManager keeps do not block the next run.
                for (WorkInfo info : workManager.getWorkInfosByTag("PushNewMovieJob").get())
                    if (info.getState() == WorkInfo.State.ENQUEUED || info.getState() == WorkInfo.State.BLOCKED) return;
                if (!DownloadPaths.INSTANCE.isEnabled(context)) return;

                Calendar calendar = Calendar.getInstance();
                long delay = 0L;
                // The delay depends on the hour of day. Before 12 it waits for today's noon. Hours
                // 12 and 13 wait for the next full hour. Hours 14 to 19 wait for today's 20:00.
                // Hours 20 and 21 wait for the next full hour. From 22 on it waits for tomorrow
                // noon.
                int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
                // nextDay bypasses the hour table entirely; doWork passes true only after it has
                // started the service.
                if (nextDay) {
                    delay = getDelayUntilTomorrowNoon();
                } else if (hour_of_day < 12) { // trước 12h00
                    Calendar timePush = Calendar.getInstance();
                    timePush.set(Calendar.HOUR_OF_DAY, 12);
                    timePush.set(Calendar.MINUTE, 0);
                    timePush.set(Calendar.SECOND, 0);
                    timePush.set(Calendar.MILLISECOND, 0);
                    delay = timePush.getTimeInMillis() - System.currentTimeMillis();
                } else if (hour_of_day < 14) { // từ 12 đến 2h
                    // At 13:40 the next run is at 14:00. That run then falls into the next branch
                    // and waits until 20:00.
                    delay = getDelayUntilNextHour();
                } else if (hour_of_day < 20) { // từ 2h đến 8h tối
                    // At 14:00 this gives a six-hour delay to today's 20:00.
                    Calendar timePush = Calendar.getInstance();
                    timePush.set(Calendar.HOUR_OF_DAY, 20);
                    timePush.set(Calendar.MINUTE, 0);
                    timePush.set(Calendar.SECOND, 0);
                    timePush.set(Calendar.MILLISECOND, 0);
                    delay = timePush.getTimeInMillis() - System.currentTimeMillis();
                } else if (hour_of_day < 22) { // từ 8h đến 10h tối
                    // A run at 21:xx targets 22:00. That run then takes the last branch and waits
                    // for tomorrow noon.
                    delay = getDelayUntilNextHour();
                } else { // sau 10h
                    delay = getDelayUntilTomorrowNoon();
                }
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PushNewMovieJob.class);
                builder.setInitialDelay(delay, TimeUnit.MILLISECONDS);
                // The tag must match the one looked up above, so that the next call to schedule
                // sees this request as ENQUEUED and skips.
                builder.addTag("PushNewMovieJob");
                OneTimeWorkRequest workRequest = builder.build();
                Intrinsics.checkNotNullExpressionValue(workRequest, "OneTimeWorkRequestBuilde\u2026                 .build()");
                workManager.enqueue(workRequest);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public Companion() {
        }

        /**
         * This overload ignores its marker; the static companion field uses it, passing null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Because of erasure the cast to T is unchecked, so the original throwable is thrown
            // unchanged. The declared RuntimeException is never actually returned.
            throw (T) thrown;
        }
    }
}
