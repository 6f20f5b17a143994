/*
 * Reports each failure to zzp.zzku().h together with the tag fixed at construction.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzdza;

public final class ErrorTagCallback implements zzdza<Object> {
   public final String tag;

   public ErrorTagCallback(String tag) {
      this.tag = tag;
   }

   @Override
   public final void a(Throwable error) {
      zzp.zzku().h(error, this.tag);
   }

   /**
    * A success needs no work here, so the result is discarded.
    */
   @Override
   public final void onSuccess(Object result) {
   }
}
