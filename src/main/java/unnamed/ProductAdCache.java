/*
 * Keeps ad request objects in three maps, one each for rewarded video, interstitial and banner,
 * keyed by ad id or placement name. The create methods build an AdRequest3 and store it through
 * putAd. Both stores and lookups pick their map through getAdsByType, which compares the product
 * type's name ignoring case. For any other type no map is chosen, so puts are dropped, getAd
 * returns null and getAllAds returns an empty list. The maps are LinkedHashMaps, so each product's
 * ads iterate in insertion order.
 */
package unnamed;

import android.text.TextUtils;

import com.ironsource.sdk.data.SSAEnums$ProductType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProductAdCache {
    public Map<String, AdRequest3> rewardedVideoAds;
    public Map<String, AdRequest3> interstitialAds;
    public Map<String, AdRequest3> bannerAds;

    public ProductAdCache() {
        rewardedVideoAds = new LinkedHashMap<String, AdRequest3>();
        interstitialAds = new LinkedHashMap<String, AdRequest3>();
        bannerAds = new LinkedHashMap<String, AdRequest3>();

    }

    public final void putAd(SSAEnums$ProductType type, String adId, AdRequest3 ad) {
        // An empty or null id, or a null ad, stores nothing. A repeated id replaces the earlier
        // entry for that product.
        if (!TextUtils.isEmpty(adId) && ad != null) {
            Map<String, AdRequest3> ads = getAdsByType(type);
            if (ads != null) {
                ads.put(adId, ad);
            }
        }
    }

    /**
     * The new ad is returned even when putAd dropped it because the request's id was empty.
     */
    public AdRequest3 createAdFromRequest(SSAEnums$ProductType type, AdRequestData request) {
        String adId = request.getId();

        AdRequest3 ad = new AdRequest3(
                adId, request.getName(), request.getOptions(), request.getListener());
        putAd(type, adId, ad);

        return ad;
    }

    public AdRequest3 createAdWithOptions(SSAEnums$ProductType type,
                                          String adId,
                                          Map<String, String> options,
                                          AdListener2 listener) {
        // The id serves as both the ad's id and its name.
        AdRequest3 ad = new AdRequest3(adId, adId, options, listener);
        putAd(type, adId, ad);

        return ad;
    }

    public AdRequest3 getAd(SSAEnums$ProductType type, String placementName) {
        if (!TextUtils.isEmpty(placementName)) {
            Map<String, AdRequest3> ads = getAdsByType(type);

            if (ads != null) {
                // Returns null when no ad is stored under this placement name.
                return ads.get(placementName);
            }
        }
        return null;
    }

    public Collection<AdRequest3> getAllAds(SSAEnums$ProductType type) {
        Map<String, AdRequest3> ads = getAdsByType(type);

        if (ads != null) {
            // values() is a view backed by the map, so ads put later also appear in it.
            return ads.values();
        }

        return new ArrayList<AdRequest3>();
    }


    public final Map<String, AdRequest3> getAdsByType(SSAEnums$ProductType type) {
        // A null type throws a NullPointerException at type.name().
        if (type.name().equalsIgnoreCase(SSAEnums$ProductType.RewardedVideo.name())) {
            return rewardedVideoAds;
        } else if (type.name().equalsIgnoreCase(SSAEnums$ProductType.Interstitial.name())) {
            return interstitialAds;
        } else if (type.name().equalsIgnoreCase(SSAEnums$ProductType.Banner.name())) {
            return bannerAds;
        }

        return null;
    }


}
