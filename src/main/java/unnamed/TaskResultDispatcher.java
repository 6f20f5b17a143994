/*
 * A Runnable that passes a Task's m() value to the listener returned by f04.c, holding the monitor
 * of f04.a's result the whole time.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class TaskResultDispatcher implements Runnable {
   public final f04 owner;
   public final Task task;

   public TaskResultDispatcher(f04 owner, Task task) {
      this.owner = owner;
      this.task = task;
   }

   @Override
   public final void run() {
      synchronized(f04.a(this.owner)) {
         // Nothing is delivered when f04.c returns null.
         if (f04.c(this.owner) != null) {
            f04.c(this.owner).onSuccess(this.task.m());
         }

      }
   }
}
