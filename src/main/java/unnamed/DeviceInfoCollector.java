package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Device facts the ADOP SDK sends with its ad requests: the country, from the mobile network, else
 * from the SIM, else from the locale.
 */
public class DeviceInfoCollector {
    private final Context context;
    /**
     * This is empty until collectDeviceInfo runs.
     */
    private String country = "";

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    public void collectDeviceInfo() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty answer falls through to the SIM, then to the locale. The locale's
        // country can itself be "".
        String iso = tm != null ? tm.getNetworkCountryIso() : null;
        if (iso == null || iso.isEmpty()) {
            iso = tm != null ? tm.getSimCountryIso() : null;
        }
        if (iso == null || iso.isEmpty()) {
            iso = Locale.getDefault().getCountry();
        }
        country = iso;
    }

    /**
     * The case depends on the source: telephony gives lower case, the locale upper case.
     */
    public String getCountry2() {
        return country;
    }
}
