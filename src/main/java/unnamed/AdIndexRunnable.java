/*
 * Runnable that stores an owner and an index and, when run, passes the index to b on
 * zzij.a(owner).
 */
package unnamed;

import com.google.android.gms.internal.ads.zzij;

public final class AdIndexRunnable implements Runnable {
  public final zzij owner;
  public final int index;

  public AdIndexRunnable(zzij owner, int i) {
    this.owner = owner;
    this.index = i;
  }

  @Override
  public final void run() {
    zzij.a(this.owner).b(this.index);
  }
}
