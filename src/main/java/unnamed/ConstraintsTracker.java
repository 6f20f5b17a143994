package unnamed;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Work is eligible only when none of the seven controllers reports it as constrained.
 */
public class ConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final WorkConstraintsCallback callback;
    public final ConstraintController<?>[] controllers;
    public final Object lock;

    public ConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        // Uses the application context, so no Activity is held by the controllers.
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        controllers = new ConstraintController[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        // Every check, spec change and callback runs under this lock, so callbacks see a
        // consistent controller state.
        lock = new Object();
    }

    /**
     * Called when Work's constraints are met.
     *
     * @param workSpecIds A {@link List} of {@link String} work ids which have had their
     *                    Constraints met.
     */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        synchronized (lock) {
            // Each id is checked again against all controllers. Only ids passing every one are
            // forwarded, and an empty list is still delivered.
            List<String> eligibleIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (isEligible(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    eligibleIds.add(workSpecId);
                }
            }
            // With a null callback, met and broken events are dropped.
            if (callback != null) {
                callback.onAllConstraintsMet(eligibleIds);
            }
        }
    }

    /**
     * Called when Work's constraints are broken.
     *
     * @param workSpecIds A {@link List} of {@link String} work ids which were previously eligible
     *                    but now have broken Constraints.
     */
    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            // Broken ids are forwarded as given, without checking them again.
            if (callback != null) {
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /**
     * Checks whether a given unit of work with the given id meets the criteria specified set by this
     * object.
     *
     * @param workSpecId The id of the unit of work.
     */
    public boolean isEligible(String workSpecId) {
        synchronized (lock) {
            // The first controller that constrains the work decides. Later controllers are not
            // consulted.
            for (ConstraintController controller : controllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId,
                            controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces the {@link ConstraintsTracker}'s current set of work specs to listen for
     * update events from.
     *
     * @param workSpecs the {@link WorkSpec}s that need to be listened for updates.
     */
    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Don't listen to events until we've updated the list of WorkSpecs
            // Makes sure we don't get a spurious event immediately.
            for (ConstraintController<?> controller: controllers) {
                controller.setCallback(null);
            }
            for (ConstraintController<?> controller: controllers) {
                controller.replace(workSpecs);
            }
            for (ConstraintController<?> controller: controllers) {
                controller.setCallback(this);
            }
        }
    }

    /**
     * Resets the {@link ConstraintsTracker} and stops listening to any events.
     */
    public void reset() {
        synchronized (lock) {
            // Only the controllers are reset. The callback stays in place.
            for (ConstraintController<?> controller : controllers) {
                controller.reset();
            }
        }
    }
}
