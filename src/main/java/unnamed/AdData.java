/*
 * Builds one ad's display data from a server response held in a ValueObject. The constructor reads
 * header values from the response itself and then picks one ad row from row 1 onward. It copies
 * that row's URLs and flags into public fields and then fills the images map from several sources.
 * It saves the timeout to shared preferences under a key built from cacheKey. Failure is reported
 * through failed and resultCode, which getError turns into an AdError. parseJsons fills rootJson
 * and detailJson, the constructor calls loadImages only when that succeeds, and the bitmap getters
 * then read the images map under fixed keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.pub.AdWebView;
import com.tnkfactory.framework.vo.ValueObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 광고 목록 구조 데이터
 */
public final class AdData {

    /**
     * The constructor sets this on an empty response, a non-success code, no usable row or a
     * failed local store, and clears it only as its very last step; a default-constructed instance
     * keeps false.
     */
    public boolean failed;
    /**
     * Besides the server's own code, the constructor writes E2 itself for an empty response or no
     * usable row, and C1 when AdFiles.store returns null; getError maps these values.
     */
    public String resultCode;

    public String adId;
    public String name;
    public String url;

    public String cacheKey;
    /**
     * Read through getInt and widened to long, so the response value must fit an int.
     */
    public long expireTime;

    /**
     * Defaults to 1 when the key is missing; forced to 1 by forceMode 1, and set to 1 later in the
     * constructor when the device is online.
     */
    public int displayMode;
    public int displayCount;
    public int adKind; // 광고 종류
    public int subKind; // 광고 종류2
    public int priority; // 노출우선순위
    public boolean showAd;
    public int delay;
    /**
     * 500 is also the fallback the constructor applies when the response gives 0 or omits the key,
     * since getLong defaults to 0 there.
     */
    public long refreshInterval = 500;
    /**
     * Read as an int; for adKind 4 a value of 0 becomes 30 before it is written to shared
     * preferences.
     */
    public long timeout;
    public String landingUrl;
    public String code;
    public String bannerUrl;
    public String bannerTitle;
    public String adTag;
    public int mediaType;
    public int extraFlag;
    public String detailStr;
    public String extraStr;
    public String htmlArrStr;
    public String configStr;
    public String imageMapStr;
    public String clickUrl;
    public String imageUrl;
    public String thumbUrl;
    public String iconUrl;
    public String videoUrl;
    public String iconHost;

    public boolean hasBanner; // 배너 유무
    public float ratio; // 비율

    public String extraData;
    public String actionUrl;

    public int imageWidth = 0;
    public int imageHeight = 0;

    public String previewUrl;

    /**
     * True when the row omits the key (default 1); the constructor clears it when displayMode is
     * not 1 and the device is offline.
     */
    public boolean useLocal;
    /**
     * When local use is on, the constructor replaces the value read from the row with what
     * AdFiles.store returns.
     */
    public String localPath;

    public int stateFlag = 0;
    public int forceFlag = 0;

    public String contentUrl;
    public int forceMode;

    public int pageType;
    /**
     * Built from the same chosen row that fills the other fields.
     */
    public AdItem item = null;
    /**
     * Stays null when htmlArrStr is empty or fails to parse, and loadImages then treats the html
     * list as having no entries.
     */
    public JSONArray htmlArray = null;
    /**
     * Both this and rootJson are set only by parseJsons.
     */
    public JSONObject detailJson = null;
    public JSONObject rootJson = null;

    /**
     * Null when the row value has none of the types the constructor handles, including when the
     * value is missing.
     */
    public List<String> imageUrls;
    public List<String> iconUrls;

    /**
     * Several keys may point to the same AdImage instance, and a later put under an existing key
     * replaces the earlier image.
     */
    public Map<String, AdImage> images = new HashMap<>();

    public AdWebView webView = null;

    /**
     * Leaves every field at its declared default, so failed is false and images is an empty map.
     */
    public AdData() {
        System.currentTimeMillis();
    }

    /**
     * Each failing step sets failed and returns at once, so fields that would be read later keep
     * their defaults. context is used for the targeting checks, preferences, images, network state
     * and file storage.
     */
    public AdData(Context context, ValueObject vo) {
        this();

        // A null or empty response counts as no ad: E2, which getError maps to FAIL_NO_AD.
        if (vo == null || vo.size() == 0) {
            this.failed = true;
            this.resultCode = "E2";
            return;
        }

        resultCode = vo.getString(StringCrypto.decrypt("d47d15a9ea55"));
        // Only the exact text S continues; any other value, including null when the key is
        // missing, keeps that code and marks failure.
        if (!"S".equals(resultCode)) {
            this.failed = true;
            return;
        }
        System.currentTimeMillis();

        adId = vo.getString(StringCrypto.decrypt("c47105a9e055"));
        name = vo.getString(StringCrypto.decrypt("c574029dd6448367"));
        url = vo.getString(StringCrypto.decrypt("d56e13a9fc439d"));
        vo.getLong(StringCrypto.decrypt("d56e13a9e4589d67fa6c"));

        cacheKey = vo.getString(StringCrypto.decrypt("d6740095ec6e986f"));
        adKind = vo.getInt(StringCrypto.decrypt("d6740095ec6e8572e37a"));
        subKind = vo.getInt(StringCrypto.decrypt("d6740095ec6e8262e97a6d47"));
        priority = vo.getInt(StringCrypto.decrypt("c776089be8459864fd"));
        showAd = vo.getInt(StringCrypto.decrypt("c06d0d9afa52836ef671"), 1) == 1;
        delay = vo.getInt(StringCrypto.decrypt("c479029dd65a9472"), 0);
        refreshInterval = vo.getLong(StringCrypto.decrypt("c5740895e26e956eff7e7d"), 0L);
        // Treats a zero or missing interval as the 500 default rather than as no refresh.
        if (refreshInterval == 0) {
            refreshInterval = 500;
        }
        timeout = vo.getInt(StringCrypto.decrypt("d47d10a9e7429468"));
        expireTime = vo.getInt(StringCrypto.decrypt("d5700e81d65f826ef0"));

        displayMode = vo
                .getInt(StringCrypto.decrypt("d07c0ea9fa459079e7"), 1);
        displayCount = vo
                .getInt(StringCrypto.decrypt("d07c0ea9e444856e"), 0);

        forceMode = vo.getInt(StringCrypto.decrypt("d07c0ea9fb54866ae17b"), 0);
        // Forcing mode 1 here also means the online check near the end of the constructor is
        // skipped.
        if (forceMode == 1) {
            displayMode = 1;
        }

        // Example: adKind 4 with timeout 0 is stored as 30, while adKind 4 with timeout 12 keeps
        // 12.
        if (adKind == 4 && timeout == 0) {
            timeout = 30;
        }

        // Only the value 1 counts as having a banner; any other value, or a missing key, gives
        // false.
        hasBanner = vo.getInt(StringCrypto.decrypt("c47613a9ea5d9260cc7d704d"), 0) == 1;
        extraFlag = vo.getInt(StringCrypto.decrypt("c5740895e26e8572e37a"),0);
        configStr = vo.getString(StringCrypto.decrypt("d6740095ec6e9d6aea707157"));
        imageMapStr = vo.getString(StringCrypto.decrypt("d6740095ec6e9078e07a7050"));

        pageType = vo.getInt(StringCrypto.decrypt("c77c0ca9e55e906f"));

        // String.valueOf turns a null cacheKey into the text null, so all ads without a cache key
        // share one preferences key. apply() writes in the background and does not report errors.
        PrefsHelper prefsHelper = PrefsHelper.get(context);
        SharedPreferences.Editor editor = PrefsHelper.getPreferences(prefsHelper.context).edit();
        editor.putLong("__tnk_0006_".concat(String.valueOf(cacheKey)), timeout);
        editor.apply();

        ValueObject looObject = null;

        // 조건에 맞는 첫 번째 광고 행 선택
        if (vo.size() >= 2) {
            // When StringCrypto.flag is set, row 1 is taken with no targeting checks.
            if(StringCrypto.flag){
                looObject = vo.getRowAsVo(1);
            }else{
                // Otherwise rows are scanned in order and the first one that passes wins. For
                // example, if row 1 fails and row 2 passes, row 2 is used and row 3 is never
                // examined.
                for (int j = 1; j < vo.size(); j++) {
                    ValueObject looObjectTemp = vo.getRowAsVo(j);
                    boolean matched;
                    // A row is rejected outright when its flag (default Y) is N and
                    // AdUtils2.checkApp returns true for another of its fields. Otherwise
                    // AdUtils2.checkTarget decides from four string fields and two int fields that
                    // default to 0.
                    if ("N".equals(looObjectTemp.getString(StringCrypto.decrypt("cf761282d6489f"), "Y"))
                            && AdUtils2.checkApp(context, looObjectTemp.getString(StringCrypto.decrypt("c76811a9f95a96")))) {
                        matched = false;
                    } else {
                        matched = AdUtils2.checkTarget(context,
                                looObjectTemp.getString(StringCrypto.decrypt("c7681185d65f9e7f")),
                                looObjectTemp.getString(StringCrypto.decrypt("c7681185d65e833a")),
                                looObjectTemp.getString(StringCrypto.decrypt("c7681185d65e8339")),
                                looObjectTemp.getString(StringCrypto.decrypt("c7681185d6509f6f")),
                                looObjectTemp.getInt(StringCrypto.decrypt("c96a50a9ea5f85"), 0),
                                looObjectTemp.getInt(StringCrypto.decrypt("c96a53a9ea5f85"), 0));
                    }
                    if (matched) {
                        looObject = looObjectTemp;
                        break;
                    }
                }
            }
        }

        // Covers both no matching row and a chosen row that is empty.
        if (looObject == null || looObject.size() == 0) {
            this.failed = true;
            this.resultCode = "E2";
            return;
        }

        landingUrl = looObject.getString(StringCrypto.decrypt("c77c17a9e055"));
        looObject.getString(StringCrypto.decrypt("c76811a9f95a96"));
        mediaType = looObject.getInt(StringCrypto.decrypt("c77c3e82f04194"));

        looObject.getLong(StringCrypto.decrypt("d0790d9fed6e826ef0"), 3600);

        clickUrl = looObject.getString(StringCrypto.decrypt("c77c17a9fc439d"));
        iconUrl = looObject.getString(StringCrypto.decrypt("c77c0c"));
        // The host field is read only when an icon URL exists, with a built-in default host, so
        // iconHost stays null for rows without an icon.
        if (iconUrl != null) { iconHost = looObject.getString(StringCrypto.decrypt("c77c0ca9ed5e9c6afa71"), "https://adr.adserver.example"); }
        imageUrl = looObject.getString(StringCrypto.decrypt("cf7506a9fc439d"));
        thumbUrl = looObject.getString(StringCrypto.decrypt("cf7b0e98d6448367"));
        videoUrl = looObject.getString(StringCrypto.decrypt("c77c3e82e0459d6e"));
        previewUrl = looObject.getString(StringCrypto.decrypt("c77c3e92ec4292"));
        contentUrl = looObject.getString(StringCrypto.decrypt("c77c3e92ec429239"));
        ratio = looObject.getFloat(StringCrypto.decrypt("c77c3e84e8459865f4"));

        adTag = looObject.getString(StringCrypto.decrypt("c26f0fa9ea5f85"));
        localPath = looObject.getString(StringCrypto.decrypt("d07c0ea9fc439d"));
        looObject.getInt(StringCrypto.decrypt("d07c0ea9fa5a987b"));
        // Missing key means local use is on; only the value 1 keeps it on.
        useLocal = looObject.getInt(StringCrypto.decrypt("d07c0ea9ea509263f6"), 1) == 1;
        extraData = looObject.getString(StringCrypto.decrypt("df771482fc539454fa7b"));

        actionUrl = looObject.getString(StringCrypto.decrypt("c77c17a9e75c"));

        looObject.getString(StringCrypto.decrypt("c77c17a9e55e9664"));

        code = looObject.getString(StringCrypto.decrypt("c56c00a9e550936eff"));
        bannerUrl = looObject.getString(StringCrypto.decrypt("c77c0c97fb5aae7ee173"));
        bannerTitle = looObject.getString(StringCrypto.decrypt("d6770d9fea48ae7ee173"));

        // The value may be a String, a String array, a List or an Object array, and each becomes a
        // new list of strings. In the List and Object-array cases String.valueOf turns null
        // elements into the text null, while String-array nulls are kept as null.
        Object imgUrlsObject = looObject.get(StringCrypto.decrypt("cf7511a9fd439068f840715132ea"));
        if (imgUrlsObject instanceof String) {
            imageUrls = new ArrayList<>();
            imageUrls.add(imgUrlsObject.toString());
        } else if (imgUrlsObject instanceof String[]) {
            imageUrls = new ArrayList<>();
            for (String url : (String[]) imgUrlsObject) {
                imageUrls.add(url);
            }
        } else if (imgUrlsObject instanceof List<?>) {
            imageUrls = new ArrayList<>();
            for (Object url : (List<?>) imgUrlsObject) {
                imageUrls.add(String.valueOf(url));
            }
        } else if (imgUrlsObject instanceof Object[]) {
            imageUrls = new ArrayList<>();
            for (Object url : (Object[]) imgUrlsObject) {
                imageUrls.add(String.valueOf(url));
            }
        } else {
            imageUrls = null;
        }

        // Same conversion rules as imageUrls above, applied to the icon list value.
        Object iconUrlsObject = looObject.get(StringCrypto.decrypt("c574029dd645836af0745b562cf526"));
        if (iconUrlsObject instanceof String) {
            iconUrls = new ArrayList<>();
            iconUrls.add(iconUrlsObject.toString());
        } else if (iconUrlsObject instanceof String[]) {
            iconUrls = new ArrayList<>();
            for (String url : (String[]) iconUrlsObject) {
                iconUrls.add(url);
            }
        } else if (iconUrlsObject instanceof List<?>) {
            iconUrls = new ArrayList<>();
            for (Object url : (List<?>) iconUrlsObject) {
                iconUrls.add(String.valueOf(url));
            }
        } else if (iconUrlsObject instanceof Object[]) {
            iconUrls = new ArrayList<>();
            for (Object url : (Object[]) iconUrlsObject) {
                iconUrls.add(String.valueOf(url));
            }
        } else {
            iconUrls = null;
        }

        detailStr = looObject.getString(StringCrypto.decrypt("c77c3e9ae8489e7ee7"));
        extraStr = looObject.getString(StringCrypto.decrypt("c77c3e97fa42947fe0"));
        htmlArrStr = looObject.getString(StringCrypto.decrypt("c77c3e86e85694"));

        // Made after all row fields are read, from the same row object.
        item = new AdItem(looObject);

        // A parse failure is only logged; htmlArray stays null and the constructor continues.
        if (htmlArrStr != null && htmlArrStr.length() > 0) {
            try {
                htmlArray = new JSONArray(htmlArrStr);
            } catch (Exception e) {
                AdLog.error("error #a005 : " + e.toString());
            }
        }

        // When either JSON fails, loadImages is skipped, but the single images below are still
        // loaded.
        boolean parsed = parseJsons();

        if (parsed) {
            loadImages(context);
        }

        // One AdImage is stored under two keys, and getIconBitmap reads the first. Width and
        // height are copied only when a bitmap was produced; otherwise they stay 0.
        if (imageUrl != null && imageUrl.length() > 0) {
            AdImage iconImage = new AdImage(context, imageUrl);
            images.put(StringCrypto.decrypt("c77c089be85694"), iconImage);
            images.put(StringCrypto.decrypt("c77c089be8569439"), iconImage);
            if (iconImage.bitmap != null) {
                imageWidth = iconImage.bitmap.getWidth();
                imageHeight = iconImage.bitmap.getHeight();
            }
        }

        // Thumbnail stored under two keys sharing one AdImage; getThumbBitmap reads the first.
        if (thumbUrl != null && thumbUrl.length() > 0) {
            AdImage thumbImage = new AdImage(context, thumbUrl);
            images.put(StringCrypto.decrypt("c77c0895e65f"), thumbImage);
            images.put(StringCrypto.decrypt("c77c0895e65fc3"), thumbImage);
        }

        // Stored under the key getBannerBitmap reads.
        if (bannerUrl != null && bannerUrl.length() > 0) {
            AdImage bannerImage = new AdImage(context, bannerUrl);
            images.put(StringCrypto.decrypt("c77c0c97fb5a"), bannerImage);
        }

        // A mode other than 1 becomes 1 when online. When offline the mode is kept and local use
        // is turned off, so localPath is left as read from the row.
        if (displayMode != 1) {
            boolean isOnline = AdUtils2.isOnline(context);
            if (isOnline) {
                displayMode = 1;
            } else {
                useLocal = false;
            }
        }

        // A null localPath skips storing and still succeeds. A null result from AdFiles.store
        // fails with C1, which getError maps to FAIL_NO_IMAGE.
        if (useLocal) {
            if (localPath != null) {
                localPath = AdFiles.store(context, localPath);
                if (localPath == null) {
                    this.failed = true;
                    this.resultCode = "C1";
                    return;
                }
            }
        }
        // Reached only when every earlier step passed.
        this.failed = false;
    }

    /**
     * Maps resultCode to an AdError. A null resultCode maps to FAIL_SYSTEM. This can happen
     * when the response lacked the result key: the constructor marks the object failed but
     * still stores null. Any unlisted code maps to FAIL_SYSTEM.
     */
    public final AdError getError() {
        AdError result;
        // Switching on a null String throws NullPointerException, so null is replaced by the empty
        // string and falls to the default case.
        switch (resultCode == null ? "" : resultCode) {
            case "E1":
                result = AdError.FAIL_INCORRECT_PLACEMENT;
                break;
            case "E2":
                result = AdError.FAIL_NO_AD;
                break;
            case "E3":
                result = AdError.FAIL_SCREEN_ORIENTATION;
                break;
            case "E4":
                result = AdError.FAIL_TEST_DEVICE_NOT_REGISTERED;
                break;
            case "C1":
                result = AdError.FAIL_NO_IMAGE;
                break;
            case "S":
                result = AdError.NO_ERROR;
                break;
            default:
                result = AdError.FAIL_SYSTEM;
        }
        return result;
    }

    /**
     * Fills images from three sources in this order: the imageMapStr object, the extraStr object,
     * then the URL field of each htmlArray entry. Same-key puts overwrite earlier ones. The first
     * two sources have separate try blocks, so a parse error in one is logged and the rest still
     * run.
     */
    public final void loadImages(Context context) {
        int length;
        try {
            if (imageMapStr != null && imageMapStr.length() > 0) {
                JSONObject jsonObject = new JSONObject(imageMapStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();

                    String newUrl = jsonObject.optString(key);
                    // optString gives an empty string for a missing or null value, and such keys
                    // are skipped rather than stored.
                    if (newUrl.length() > 0) {
                        images.put(key, new AdImage(context, newUrl));
                    }
                }
            }
        } catch (Exception e) {
            AdLog.error("error #a001 : " + e.toString());
        }

        // With no html array the count is 0, so the indexed copies and the html loop below do
        // nothing.
        if (htmlArray != null) {
            length = htmlArray.length();
        } else {
            length = 0;
        }

        try {
            if (extraStr != null && extraStr.length() > 0) {
                JSONObject jsonObject = new JSONObject(extraStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();

                    String newUrl = jsonObject.optString(key);
                    if (newUrl.length() > 0) {
                        AdImage newImage = new AdImage(context, newUrl);
                        images.put(key, newImage);
                        // Example: with three html entries and key k, one AdImage is stored under
                        // k, k_0, k_1 and k_2.
                        for (int i = 0; i < length; i++) {
                            images.put(key + '_' + i, newImage);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AdLog.error("error #a003 : " + e.toString());
        }


        // htmlArray is non-null whenever length is above 0, so this loop does not dereference
        // null.
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = htmlArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped without affecting the index of the
            // others.
            if (jsonObject == null) { continue; }
            String imgUrl = jsonObject.optString(StringCrypto.decrypt("d6710c97ee54"));
            if (imgUrl.length() > 0) {
                // The key comes from decryptWithIndex with the entry's index i, giving one key per
                // entry.
                images.put(StringCrypto.decryptWithIndex("d6710c97ee54", i), new AdImage(context, imgUrl));
            }
        }
    }

    /**
     * Null when no entry exists under the icon key, or when that AdImage has no bitmap.
     */
    public Bitmap getIconBitmap() {
        AdImage adImage = images.get(StringCrypto.decrypt("c77c089be85694"));
        if (adImage != null) {
            return adImage.bitmap;
        } else {
            return null;
        }
    }

    /**
     * Null when no thumbnail was stored or its AdImage holds no bitmap.
     */
    public Bitmap getThumbBitmap() {
        AdImage adImage = images.get(StringCrypto.decrypt("c77c0895e65f"));
        if (adImage != null) {
            return adImage.bitmap;
        } else {
            return null;
        }
    }

    /**
     * Null when no banner was stored or its AdImage holds no bitmap.
     */
    public Bitmap getBannerBitmap() {
        AdImage adImage = images.get(StringCrypto.decrypt("c77c0c97fb5a"));
        if (adImage != null) {
            return adImage.bitmap;
        } else {
            return null;
        }
    }


    /**
     * Unlike the icon, thumbnail and banner, the constructor does not put this key directly, so
     * the result depends on what loadImages stored; null when absent.
     */
    public Bitmap getPreviewBitmap() {
        AdImage adImage = images.get(StringCrypto.decrypt("c77c179ae6569e"));
        if (adImage != null) {
            return adImage.bitmap;
        } else {
            return null;
        }
    }

    /**
     * Parses configStr into rootJson and detailStr into detailJson; when either string is null, a
     * built-in encoded JSON is decrypted and parsed instead. Returns false on any parse error or
     * when no built-in entry fits the kind, and the constructor then skips loadImages. rootJson
     * may already be set when the detail step fails.
     */
    public final boolean parseJsons() {

        try {

            if (configStr == null) {
                String encConfig;
                // Kinds 0 and 1 have their own defaults and 4 and 5 share one; any other kind with
                // no configStr makes the method return false.
                switch (adKind) {
                    case 0:
                        encConfig = "dd3a0892ab0bd36ce67660467cb577a493ca065b7e07c4880958a26a5da9e43b3d41cb54eede58fa0f34860faf570a066ccaaa8dc7b40d1c4edf06fa5d5e88663a29b6be447cbada0809bb1c74f9b4983f66c31ac516274562b217f825453e4b8e925f11b91c41dc354553ea7835ac78c92052b9ac65d574b49f977f534a42193fb0f27258b8e63d0fca650e8308afe83f4b1a7e39a1b32e02c2b2573f75eb480bce83317ebd34771acc1758916ef8c07438d2401437580dc0dd7f43710f395b0dfa6f3e37b4e627c62152713691bdfd17d1a0f3624bb7c0da41a277fc03fab3d53796f985ec5bae223bb0e89ff8798fa124828cc4118fa632abe7649e58782476ccea82740dcb5ac1d80d2d32a53b82c030ef42fad46f960c84ce2825aadb7615a61a4ce854183da2ec379a0ddf3c314115c60014e8293b";
                        break;
                    case 1:
                        encConfig = "dd3a0892ab0bd36ce67660467cb577a493ca065b7e07c4880958a26a5da9e43b3d41cb54eede58fa0f34860faf570a066ccaaa8dc7b40d1c4edf06fa5d5e88663a29b6be447cbada0809bb1c74f9b4983f66c31ac516274562b217f825453e4b8e925f11b91c41dc354553ea7835ac78cc3c5ce9bf70c872f9879c625d1c530433e6ea6a22c2e83359db7802a834a3eb3c564a6621b3fb3002c2b2573f75eb0c05c0d52063b11f5b00df081f8976e8c2202c804e1a775d35edc065587b49215314f42f3b0f98e121db255c362e89afb509d1a0f3624bb7c0905cf763ae0df4f3d00faaf586ef46fe3a23a2a081f82f8fa124828cd61f81e53faee96dd24060742894bc8c7a42c749d4d60a612abd299eda65af0abd9c2e8a58d6ce3a74e5986913e54c18e64c4872f4e43b80468a70701758d60959e611645508a3";
                        break;
                    case 4:
                    case 5:
                        encConfig = "dd3a0892ab0bd36ce67660467cb577a493ca065b7e07c4880958a26a5da9e43b3d41cb54eede58fa0f34860faf570a066ccaaa8dc7b40d1c4edf06fa5d5e88663a29b6be447cbaab0e";
                        break;
                    default:
                        encConfig = null;
                }
                // A null result, from no default or from decrypt, ends the method with false
                // before any parse.
                final String decString = encConfig != null ? StringCrypto.decrypt(encConfig) : null;
                if (decString == null) {
                    return false;
                }
                rootJson = new JSONObject(decString);
            } else {
                // A configStr that is not valid JSON throws here and is logged as a002.
                rootJson = new JSONObject(configStr);
            }
        } catch (Exception e) {
            AdLog.error("error #a002 : " + e.toString());
            return false;
        }

        try {
            if (detailStr == null) {
                String encDetail;
                // Media types 1, 3, 4 and 6 choose between two defaults by whether adKind is 0 or
                // 1; type 5 has one default; any other type returns false. For example, mediaType
                // 3 with adKind 2 takes the first branch.
                switch (mediaType) {
                    case 1:
                        if (adKind != 1 && adKind != 0) {
                            encDetail = "dd3a158ff954d331b173655a31ec21f2c69800112d49cccb4a6cac3c16e1e4627749c359a18564e40f71c059ec050c4b389ca68ed2f1441c168405fc1e08cf286160f5e9513db39f1c45f04274a0fa893f618e148c5c270024e454aa210369089e8c0949f4061a80721000ac6530ef25982e5ce9ba78d86ffe879c71400e431169beea2261eea37059952c56fe0aaced37571a7e39e3e73c4688f6423a72e10f05d6c67824a808701ad91c58916ea69f7727d2116b28";
                        } else {
                            encDetail = "dd3a158ff954d331b173655a31ec21f2c69800112d49cccb4a6cac3c16e1e4627749c359a18564e40f71c059ec050c4b389ca68ed2f1441c168405fc1e08cf286160f5e9513db39f1c45f04274a0fa893f618e148c5c270024e454aa210369089e8c0949f4061a80721000ac6530ef25982e5ce9ba78d86ffe879c71430e431169beea2261eea37059952c56fe0aaced37571a7e39fde72a4688f6423a72e10f05d6c67824a808701ad91c58916ea69f7727d2116b28";
                        }
                        break;
                    case 3:
                        if (adKind != 1 && adKind != 0) {
                            encDetail = "dd3a158ff954d331b173655a31ec21f2c69800112d49cccb4a6cac3c16e1e4627749c346a58066ee0f71c059ec050c4b389cb98ad7f34e1c478a0dbd160088307931bda6512cacd45f09a60126a6b4da7e63c108c742274562b107ec340f2653ced61b01a6504fd265534ee7637fb473d12e11a7a476d239ac87d47f051c0b4338f1a93c65b8f02e578d7c19a802afea72031a2874f6a46a19f9a9";
                        } else {
                            encDetail = "dd3a158ff954d331b173655a31ec21f2c698011e1b46c7851f45f5245db5be3e33189700fcd433a3017f8145fc190d4b38e5b4c1daf2030418c712e91600cf65797cfbbf492ea2d44909a41132a6f9c22126d74bc943275362a70ae123086a4bc0c55f1ca61741ca355b57ef6b38ac6edf7b19afb9799e21a4958a71035f530824b0f2612cb8b97c1ac37858e65aeca63155512375b3f16a0888a0137531e00b558b9e3a24f3493543d202569a7cae803c79c00846790f709e9069417c5d5c1b4ead633d4afdb06dcd3a152e20c8afec1595fcb76549a5cf821ca325f20daca8c20dd7accbf74cf46c3bacb28ef72dcbf9368891d7118faf3babe762c84060676a94eada3318de77c5de0f607aa5318cc62cf908abd679dc5ac0c02674bddf6204db5314be135b64f4b460905fc73270591fcd1169e10d364d77e4322cf7a0496b7757565cefae8b2984a164353aad65a1b5999b7d4bfe4a762255455d530978d4ec4473cb68efd994d94ff88dadcf81d97878b330ef821831e0b1d74f855986c26fdef35efb013a70e05fdae865399faa296e6389e83deddb4657b3b4fdaaaa209fbbfe9be6ca745843301d2c42ebfd8db60e70687c0dcfab88da150416deb889ae6a1e953a9ec19b7346e0cd089f67b18dc3139e89ae9ed93188902d7ecc069d03676529ae9ee0f4297e59ac7f19252290211bb0743bf4cb2efe354cf3b7bb4c44a824e80bc0f854d6e72cf94f030d8966609842597077826991d816e010824da8d9a05a7daae5342e5b7bed8833932d32c53d5b85d33ccac3b33ca5d4a2e7c280ec7be03ef8c8f09632d786a6fbdf62134fcddea73b58926d0871612a1bbd03d1ce6e85082d6a7ea4e25f52506f63bb18e2255d0a3555af646a66be61a140d5347d82498856db8415b439200ac19a2e7d5e48b3305284d9b7aaeefb2b39b91df0708dbc0cc566019d362dad658d7fb868767060c520a8cf4f3cc823c625dd1024ea5acdb07d8a400daef4a9c5b51c1250e610c552e126ee9bc831d3e3513b820e3adf28c49cb363ac2bf72d4fc01295fa02c2f36a008a4aa3e5254281d6987ebc918347256afffbc9f610feb790d7a20b4223f66824214a7ac945bfa24b49a5943dfc9978432c4f5644080575c26a2a5d49e45214800cca81f7b41c544b955d7b2a9c77fceb6257c528fa04939d21c008";
                        }
                        break;
                    case 4:
                        if (adKind != 1 && adKind != 0) {
                            encDetail = "dd3a158ff954d331b173655a31ec21f2c69800112d49cccb4a6cac3c16e1e4627749c358b8896fa3017f9654e5104b5320c9aa8191eb0d4518cf12bd4546cb6e3631aba01272e5820a5bb75a6ce1ff8d3d6dc94b8c05720024b206aa7a45355988970949f40002847e5d18b43d71ac23916517a5ef2b9e69bad1847f534d440027f7ea6a31b6e87e18db7415b249faa63c565f2b39ec9635";
                        } else {
                            encDetail = "dd3a158ff954d331b173655a31ec21f2c69800112d49cccb4a6cac3c16e1e4627749c358b8896fa3017f9654e5104b5320c9aa8191eb0d4518cf12bd4546cb6e3631aba01272e5820a5bb75a6ce1ff8d3d6dc94b8c05720024b206aa7a45365988970949f40002847e5d18b43d71ac23916517a5ef2b9e77bac7847f534d440027f7ea6a31b6e87e18db7415b249faa63c565f2b39ec9635";
                        }
                        break;
                    case 5:
                        encDetail = "dd3a158ff954d331b173655a31ec21f2c69800112d49cccb4a6cac3c16e1e4627749c35dbe856ae50f71c059ec050c4b389ca291d2ff451c478a0dbd160088307931bda6512cacd45f09a60126a6b4da7e63c108c742274562b107ec340f2653ced51b01a6504fd265534ee7637fb473d12e11a7a476d239ac87ca7f131c0b4338f1a93c65b8f02e578d7c19a802afea72031a2874f6a46a19f9a9";
                        break;
                    case 6:
                        if (adKind != 1 && adKind != 0) {
                            encDetail = "dd3a158ff954d331b173655a31ec21f2c69800112d49cccb4a6cac3c16e1e4627749c349a39177f44f38c001b7011019679cf5c1caf9544a4fc413bd0248d1283234fbf1123fa39b1259b95a7ae1e2992c6f8e53824e680827a34ca462106d0d988f095ff4435394671016ac7e3cfa2b922e4afae133dd77ffc2c8714b1c554d3fb0e47273f9ab731e8d274bf049a1e72450572a39abe9240bc3bb13244ef0";
                        } else {
                            encDetail = "dd3a158ff954d331b173655a31ec21f2c698011e1b46c7851f45f5245db5be3e33189700fcd433a3017f8145fc190d4b38e5b4c1daf2030418c712e61011de7f3935fbe7122abe861609e85a2face3942968c94b8c05720d29b206aa7a563459c0c55904a21b0cd22d0214bb3a6fbb6edf6d1ca2aa7f9e21b4c6842e5d4505082fb0f27261fea37c14c13f56fe1fb9f4351b026672fcaa2f0186f8132e7ae91e4fcecd6636e5497612c21b158976fbdc323b930d5a301d68839e284c7944640703e22f3544b3b0798b2756216bdae3a74b95f7a5605dfd97c614b62bef1fbca19e58d7bacbe045e56846f2ff8cf02d9dab368ad8961fd0eb25e0e96e9e5878373ecca1da3a05880484c51a7f6da5318c8231e71aef9c3dcd55c2966274f3972b5ca64818ad11112af4bf69c403c76a37550eea0659f91b340a6ffc2036b3ea0d7f7856584e92edcf7fdbfb710e20a770aab58f9b2d1ff35d3a2c4d134a0709058cb753648824a4cfcfd757bbdde68598e76579f864efd95e68afef8909d957d29e62c9b14df147387ee9518de86b2fdce6627b7ecfb77fb7d54818a6bfeaa6e63887edabcfa3d83c0a186c493c5ae5f690e352707d351f8aaa98da150b4596fe98b87148e67b85d4846446e0cd4c8279a3c989578f86acc89d31c6d86426b11d9110652f67ae95fba2757e01eb6508162e886f4ee03765bf9839f67106b7b6af4b54e37cb35d9fb119a5b628e258465ec5756cde034b3825cc3999c74df01ac45ce080e1483ff3eb7f2d0b20b98023897b69d62855d3c72ddd86e070e59bf4a29d8abe7bf732ed8da5ce228590b4ec922a184f8898e46d139467493f226a1bf755849c66c640686165f2ac120e422731ff4da770051a6743bf613e72ec6faf03d72c7d8a498856db8555b578670a80d9287f4f52ce691fda86a1f8f8e93773ef1fe63ad9ea0ed366019d232ba178bd62f3283131368e72fb89133c9064ca34fa0714f541c6fe228a4a57aab0e381b11d2b55ab508854a664b8f4c33ecfb6433997593797689ed6f727fb64bb160e9616d5e40291b52a188409a5ef1b538598db2eead2d1127f36bba294af40fda090c5ad044067ac7d26674a68d019e6ac005fe6da76f2df2f137206150443166290352a0b47ef1d59c51a8bccb9a6570a0ed15d206bda2ef7f56241c536f41795d07ea744956519196390346a85bf8973c8651a598390d2b111fb0c6d4953c4105a7a8f753ca8f81c4f0a3582f318e0";
                        }
                        break;
                    default:
                        encDetail = null;
                }
                final String decString = encDetail != null ? StringCrypto.decrypt(encDetail) : null;
                if (decString == null) {
                    return false;
                }
                // Parse errors here and in the detailStr branch are logged as a004 and return
                // false.
                detailJson = new JSONObject(decString);
            } else {
                detailJson = new JSONObject(detailStr);
            }
        } catch (Exception e) {
            AdLog.error("error #a004 : " + e.toString());
            return false;
        }
        // Reached only when both rootJson and detailJson were parsed.
        return true;
    }

}
