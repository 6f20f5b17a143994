/*
 * Fetches ads for several zones in one request: the superclass gets an AdZone built from the first
 * id only, while the whole list goes out as the zone_ids post parameter and the ad type is
 * reported as the multizone kind.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultizoneFetchTask
        extends AdFetchTask {
    public final List<String> zoneIds;

    public MultizoneFetchTask(List<String> zoneIds, AppLovinAdLoadListener listener, SdkCore sdk)
    {
        // firstZoneId is evaluated before the superclass constructor runs, so a null or empty list
        // fails with IllegalArgumentException before any superclass setup.
        super(AdZone.forZoneId(firstZoneId(zoneIds), sdk), listener, "TaskFetchMultizoneAd", sdk);

        // An unmodifiable view, not a copy, so later changes the caller makes to its list still
        // show up in getPostParams.
        this.zoneIds = Collections.unmodifiableList(zoneIds);
    }

    public static String firstZoneId(List<String> haystack) {
        if ((haystack == null) || (haystack.isEmpty())) {
            throw new IllegalArgumentException("No zone identifiers specified");
        }
        return (String)haystack.get(0);
    }

    @Override
    public Map<String, String> getPostParams()
    {
        Map<String, String> map = new HashMap<>(1);
        map.put("zone_ids", StringHelper.encode(CollectionHelper.join(this.zoneIds, this.zoneIds.size())));
        return map;
    }

    @Override
    public com.applovin.impl.sdk.ad.b getAdType()
    {
        return com.applovin.impl.sdk.ad.b.APPLOVIN_MULTIZONE;
    }
}
