/*
 * Checks time-based in-app message triggers. Each trigger's number is scaled to milliseconds and
 * compared with a measured time: time since session start, or time since the last in-app message.
 * A match is reported to the callback at once. Otherwise, when the threshold still lies ahead, a
 * timer for that trigger id is scheduled. When the timer fires, the id is removed and onComplete
 * is called so triggers can be checked again. pendingTriggers is both the duplicate guard and the
 * lock.
 */
package unnamed;

import com.onesignal.OSTrigger;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimerTask;

public class TriggerEvaluator {

    /**
     * Shared by every instance; resetSessionStart moves it to now.
     */
    public static Date sessionStart = new Date();

    public final ArrayList<String> pendingTriggers;
    public final TriggerCallback listener;

    /**
     * onMessageTriggered fires on an immediate match; onComplete fires when a scheduled timer runs
     * out.
     */
    public interface TriggerCallback {
        void onMessageTriggered(final String triggerId);
        void onComplete();
    }

    public TriggerEvaluator(TriggerCallback listener) {
        this.pendingTriggers = new ArrayList<>();
        this.listener = listener;
    }

    public static void resetSessionStart() {
        sessionStart = new Date();
    }

    /**
     * The argument order matters: the measured value is compared against the threshold. For
     * example, LESS_THAN with threshold 5000 and measured 3000 gives true.
     */
    public static boolean compare(double recievedValue, double currentValue, OSTrigger.OSTriggerOperator operator) {
        switch (operator) {
            case LESS_THAN:
                return currentValue < recievedValue;
            case LESS_THAN_OR_EQUAL_TO:
                return currentValue <= recievedValue || isNearlyEqual(recievedValue, currentValue);
            case GREATER_THAN:
                return currentValue > recievedValue;
            case GREATER_THAN_OR_EQUAL_TO:
                return currentValue >= recievedValue || isNearlyEqual(recievedValue, currentValue);
            case EQUAL_TO:
                return isNearlyEqual(recievedValue, currentValue);
            case NOT_EQUAL_TO:
                return !isNearlyEqual(recievedValue, currentValue);
            // Any other operator gives false.
            default:
                OneSignal.Q0(OneSignal.LOG_LEVEL.ERROR, "Attempted to apply an invalid operator on a time-based in-app-message trigger: " + operator.toString());
                return false;
        }
    }

    static public boolean isNearlyEqual(double a, double b) {
        // With the whole-millisecond values passed in by evaluateTrigger, this holds only for
        // exact equality: 5000 and 5000 match, 5000 and 5001 do not.
        return Math.abs(a - b) < 0.3;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean evaluateTrigger(OSTrigger trigger) {
        if (trigger.e == null)
            return false;

        synchronized(this.pendingTriggers) {
            if (!(trigger.e instanceof Number)) {
                return false;
            }

            // Trigger kinds other than the two below are measured as 0.
            long currentValue = 0;
            switch (trigger.b) {
                case SESSION_TIME:
                    currentValue = (new Date().getTime() - sessionStart.getTime());
                    break;
                case TIME_SINCE_LAST_IN_APP:
                    // Returns false without scheduling anything when Z().G() is true.
                    if (OneSignal.Z().G())
                        return false;

                    Date lastTimeInApp = OneSignal.Z().m;
                    if (lastTimeInApp == null) {
                        // Without a last in-app time, the measured value is fixed at 999999 ms.
                        currentValue = 999999L;
                    }
                    else {
                        currentValue = (new Date().getTime() - lastTimeInApp.getTime());
                    }
                    break;
            }

            final String triggerId = trigger.a;
            // The Number in e is scaled by 1000 and cut down to a long, so 1.5 becomes 1500.
            final long triggerValue = (long)(((Number)trigger.e).doubleValue() * 1000.0);
            if (compare(triggerValue, currentValue, trigger.d)) {
                this.listener.onMessageTriggered(triggerId);
                return true;
            }
            else {
                // Evaluate when the app will reach the trigger condition
                final long triggerTimeInMillis = triggerValue - currentValue;
                // Zero or negative means waiting will not help. For example, threshold 30000 with
                // 42000 already passed gives -12000, so nothing is scheduled.
                if (triggerTimeInMillis <= 0)
                    return false;

                // A trigger id already waiting is not scheduled twice.
                if (this.pendingTriggers.contains(triggerId))
                    return false;

                TimerTask currentTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        TriggerEvaluator.this.pendingTriggers.remove(triggerId);
                        TriggerEvaluator.this.listener.onComplete();
                    }
                };

                // For example, threshold 30000 with 12000 ms of session gone schedules a timer in
                // 18000 ms.
                TimerScheduler.schedule(currentTimerTask, triggerId, triggerTimeInMillis);

                this.pendingTriggers.add(triggerId);
                return false;
            }
        }
    }
}
