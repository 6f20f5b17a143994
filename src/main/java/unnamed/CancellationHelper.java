package unnamed;

import android.os.Build;
import android.os.CancellationSignal;

/**
 * This class helps manage the cancellation of a pending action. It ensures that a listener
 * will be called exactly once when the action is canceled and that callbacks are synchronized.
 */
public final class CancellationHelper {
    public boolean canceled;
    public OnCancelListener listener;
    public Object signal;
    /**
     * waiting is true while cancel() runs the listener and signal outside the lock.
     */
    public boolean waiting;

    /**
     * Creates a new instance.
     */
    public CancellationHelper() {
    }

    /**
     * Returns true if the operation has been canceled.
     */
    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    /**
     * Attempts to cancel the operation if it has not already completed.
     * Calls the cancellation listener if the operation was not previously canceled.
     */
    public void cancel() {
        OnCancelListener listener;
        Object airSignal;

        synchronized (this) {
            if (canceled) {
                return;
            }
            canceled = true;
            waiting = true;

            // Copy the listener and signal under the lock, then call them outside it so callbacks
            // never run while this lock is held.
            listener = this.listener;
            airSignal = signal;
        }

        try {
            if (listener != null) {
                listener.onCancel();
            }

            // The platform CancellationSignal exists only from API 16, so older devices skip it.
            if (airSignal != null && Build.VERSION.SDK_INT >= 16) {
                ((CancellationSignal) airSignal).cancel();
            }
        } finally {
            // Clear waiting and wake threads blocked in waitForExistingOperation, even if a
            // callback threw.
            synchronized (this) {
                waiting = false;
                notifyAll();
            }
        }
    }

    /**
     * Sets the cancellation listener to be called when canceled.
     * <p>
     * This method is intended to be used by the recipient of a cancellation signal.
     * If {@link CancellationHelper#cancel} has already been called, then the provided
     * listener is invoked immediately.
     * </p><p>
     * This method is guaranteed that the listener will not be called after it
     * has been removed.
     * </p>
     *
     * @param listener The cancellation listener, or null to remove the current listener.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Blocks until a running cancel() finishes, so a listener being replaced is not still
            // being called.
            waitForExistingOperation();

            if (this.listener == listener) {
                return;
            }
            this.listener = listener;

            if (!canceled || listener == null) {
                return;
            }
        }
        // Called outside the lock. cancel() already ran, so this listener would otherwise never be
        // called.
        listener.onCancel();
    }

    /**
     * Must be called while holding this object's lock, since wait() requires it. Interruptions are
     * ignored and the loop keeps waiting.
     */
    public final void waitForExistingOperation() {
        while (waiting) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Listens for cancellation.
     */
    public interface OnCancelListener {
        /**
         * Called when {@link CancellationHelper#cancel} is invoked.
         */
        void onCancel();
    }
}
