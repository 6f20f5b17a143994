/*
 * Completion listener that reacts only to canceled tasks: it checks under a lock that a cancel
 * listener is still registered, then hands a ReleaseTask built from itself to the given executor.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class OnCanceledForwarder<TResult> implements OnCompleteListener<TResult> {

   public final Object lock = new Object();
   public final Executor executor;

   public OnCanceledListener listener;

   public OnCanceledForwarder(Executor executor, OnCanceledListener listener) {
      this.executor = executor;
      this.listener = listener;
   }

   /**
    * Static accessors that give code outside the instance the lock object and the current
    * listener.
    */
   public static Object getLock(OnCanceledForwarder forwarder) {
      return forwarder.lock;
   }

   public static OnCanceledListener getListener(OnCanceledForwarder forwarder) {
      return forwarder.listener;
   }

   /**
    * Acts only when task.isCanceled() is true. The listener is checked under lock, and the callback is
    * queued on the executor outside it.
    */
   @Override
   public final void onComplete(Task<TResult> task) {
      if (task.isCanceled()) {
         synchronized (lock) {
            OnCanceledListener listener = this.listener;
            if (listener == null) {
               return;
            }
         }

         // Dispatch happens after the lock is released, so the executor never runs while the lock
         // is held.
         executor.execute(new ReleaseTask(this));
      }

   }
}
