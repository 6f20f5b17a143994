/*
 * Returns the device's advertising id, or the name of an ADS.ADIDSTATUS value when consent is
 * refused or the lookup fails, so callers always get a string rather than an exception. It also
 * exposes static settings through plain getters.
 */
package unnamed;

import android.content.Context;

import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.userinfo.consent.Consent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdIdHelper {

    public static boolean enabled = false;
    public static String placementId = "";
    public static String appId = "";

    public static String fetchAdvertisingId(Context context) {
        String lStrClient;
        try {
            Consent adopConsent = new Consent(context);
            // A GDPR consent status of NO returns the GDPR status name without contacting Play
            // services at all.
            if (Consent.GDPRConsentStatus.NO == adopConsent.getConsentStatus())
                lStrClient = ADS.ADIDSTATUS.GDPR.getName();
            else {
                // This Play services lookup blocks, so the method must be called off the main
                // thread.
                lStrClient = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            }
        } catch (IOException e) {
            lStrClient = ADS.ADIDSTATUS.IO.getName();
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            lStrClient = ADS.ADIDSTATUS.NOTAVAILABLE.getName();
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            lStrClient = ADS.ADIDSTATUS.REPAIRABLE.getName();
            e.printStackTrace();
        } catch(Exception e) {
            lStrClient = ADS.ADIDSTATUS.EXCEPTION.getName();
            e.printStackTrace();
        }
        return lStrClient;
    }

    public static String getPlacementId() {
        return placementId;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getVersion() {
        return "1.10.7-androidx";
    }
}
