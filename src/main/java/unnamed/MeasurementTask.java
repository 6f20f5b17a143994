/*
 * When run, passes the stored event with its owner to zzkl.q, then calls the owner's h(), in that
 * order.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzkl;
import com.google.android.gms.measurement.internal.zzks;

public final class MeasurementTask implements Runnable {
  public final zzks event;
  public final zzkl owner;

  public MeasurementTask(zzkl owner, zzks event) {
    this.owner = owner;
    this.event = event;
  }

  @Override
  public final void run() {
    zzkl.q(this.owner, this.event);
    this.owner.h();
  }
}
