package unnamed;

import android.content.Context;

import com.prilatec.sdk.defined.ADS;

/**
 * Which waterfall entries the ADOP SDK can try: those of a network it knows (ADS names it).
 */
public class AdTypeChecker {
    public static boolean isAvailable(Context context, String adType) {
        return !"none".equals(ADS.networkNameOf(adType));
    }

    /**
     * Called by adapters before they build a network's ad; nothing in them reads a result, so
     * there is nothing to do here.
     */
    public static void check(Context context) {
    }
}
