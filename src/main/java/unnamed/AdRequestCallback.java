/*
 * Completion callback for a zzcmj owner: only while the zzabh.y3 flag reads true does it pass
 * values to zzcmj.b(owner), either an integer from a failure message or two fields of a zzdmt
 * success result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzabh;
import com.google.android.gms.internal.ads.zzcmj;
import com.google.android.gms.internal.ads.zzdmt;
import com.google.android.gms.internal.ads.zzdza;
import com.google.android.gms.internal.ads.zzwo;

import java.util.regex.Matcher;

public final class AdRequestCallback implements zzdza {

  public final zzcmj owner;

  public AdRequestCallback(zzcmj owner) {
    this.owner = owner;
  }

  @Override
  public final void a(Throwable throwable) {
    if (zzwo.e().c(zzabh.y3).booleanValue()) {
      Matcher matcher = zzcmj.c().matcher(throwable.getMessage());
      // matches() needs the whole message to fit the pattern, and group 1 must parse as an int.
      if (matcher.matches()) {
        zzcmj.b(this.owner).c(Integer.parseInt(matcher.group(1)));
      }
    }
  }

  @Override
  public final void onSuccess(Object result) {
    zzdmt response = (zzdmt) result;
    if (zzwo.e().c(zzabh.y3).booleanValue()) {
      zzcmj.b(this.owner).c(response.b.b.e);
      zzcmj.b(this.owner).d(response.b.b.f);
    }
  }
}
