/*
 * Looks up the device's Google advertising ID through AdvertisingIdClient and keeps the result in
 * a static field, so later callers can read it through getCachedAdvertisingId without another
 * lookup.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.onesignal.OneSignal;

public class AdvertisingIdFetcher implements ContextStringProvider {

  public static String advertisingId = null;
  public static String getCachedAdvertisingId() {
    return advertisingId;
  }

  @Override
  public String provide(Context ctx) {
    try {
      AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
      if (idInfo.isLimitAdTrackingEnabled())
        advertisingId = "OptedOut";
      else
        advertisingId = idInfo.getId();
      return advertisingId;
    } catch (Throwable t) {
      // Any failure is logged and yields null, and the previously cached value is left untouched.
      OneSignal.onesignalLog(OneSignal.LOG_LEVEL.INFO, "Error getting Google Ad id: " + t);
    }

    return null;
  }
}
