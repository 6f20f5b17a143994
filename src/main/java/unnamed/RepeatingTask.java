/*
 * Calls target.u() every 250 ms on the zzm.zzecu handler until it is paused. pause sets the flag
 * and makes one final direct call, and resume clears the flag and schedules the next run.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zzm;
import com.google.android.gms.internal.ads.zzbad;

public final class RepeatingTask implements Runnable {
   public zzbad target;
   public boolean paused = false;

   public RepeatingTask(zzbad target) {
      this.target = target;
   }

   public final void pause() {
      this.paused = true;
      this.target.u();
   }

   public final void resume() {
      this.paused = false;
      this.schedule();
   }

   public final void schedule() {
      // Removing the pending run first keeps at most one run queued, so repeated schedule or
      // resume calls do not speed up the loop.
      zzm.zzecu.removeCallbacks(this);
      zzm.zzecu.postDelayed(this, 250L);
   }

   @Override
   public final void run() {
      if (!this.paused) {
         this.target.u();
         this.schedule();
      }

   }
}
