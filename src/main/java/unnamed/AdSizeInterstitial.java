/*
 * Always reports the interstitial AdSize to AdSizeProvider callers.
 */
package unnamed;

import net.pubnative.lite.sdk.models.AdSize;

public class AdSizeInterstitial extends AdSizeProvider {

    @Override
    public AdSize getAdSize() {
        return AdSize.SIZE_INTERSTITIAL;
    }
}
