/*
 * Runs an interstitial ad waterfall: a load fetches the advertising id, requests a JSON ad list,
 * keeps the entries whose adtype is a known and available adapter key, sorts them and tries them
 * one at a time. AdIdTask and then AdListTask do this off the UI thread and share state through
 * this layout's fields: currentAd, adList, adIndex, arpmEntry and loadStatus. Every adapter load
 * receives this layout, and markLoaded, loadNextAd, notifyShown and notifyClosed are the public
 * hooks that move loadStatus between IDLE, LOADING and LOADED and forward events to the
 * InterstitialListener. setAdInfo must be called before load, since both tasks dereference
 * currentAd.
 */
package com.prilatec.sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.prilatec.sdk.BaseAdLayout;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.AdapterB45c4d16;
import unnamed.AdPieInterstitialLoader;
import unnamed.AdapterCe56da00;
import unnamed.IronSourceInterstitialLoader;
import unnamed.AdapterE0d7c94e;
import unnamed.AdapterB5d47932;
import unnamed.Adapter2e88609b;
import unnamed.Adapter259737b6;
import unnamed.MoPubInterstitialAdapter;
import unnamed.InterstitialManager;
import unnamed.Adapter5d0d57c2;
import unnamed.Adapter7c87e0a7;
import unnamed.Adapter9868ea6b;
import unnamed.Adapter41350b05;
import unnamed.AdFetcher;
import unnamed.AdIdHelper;
import unnamed.AdInfo;
import unnamed.AdLogger;
import unnamed.AdSettings;
import unnamed.AdTypeChecker;
import unnamed.DeviceInfoCollector;

import unnamed.InterstitialLoader;
import unnamed.ErrorLogger;
import unnamed.PauseVungleAdapter;

public class BaseInterstitial extends BaseAdLayout {

    public Activity activity;
    public AdapterCe56da00 adapterCe56da00 = null;
    public Adapter41350b05 adapter41350b05 = null;
    public Adapter5d0d57c2 adapter5d0d57c2 = null;
    public Adapter9868ea6b adapter9868ea6b = null;
    public InterstitialLoader adapter2d4833cf = null;
    public Adapter7c87e0a7 adapter7c87e0a7 = null;
    public AdPieInterstitialLoader adapterC7923801 = null;
    public Adapter259737b6 adapter259737b6 = null;
    public MoPubInterstitialAdapter adapter3419a3a1 = null;
    public AdapterB5d47932 adapterB5d47932 = null;
    public IronSourceInterstitialLoader adapterDefa83bc = null;
    public AdapterE0d7c94e adapterE0d7c94e = null;
    public Adapter2e88609b adapter2e88609b = null;
    public PauseVungleAdapter pauseVungleAdapter = null;
    public InterstitialManager adapter3f579202 = null;
    /**
     * Sorted candidates from the last successful AdListTask; adIndex points at the entry being
     * tried.
     */
    public List<AdInfo> adList;

    public AdFetcher arpmParser;
    public InterstitialListener interstitialListener;

    /**
     * Label info parsed from the same JSON response as adList by AdFetcher.parseLabelInfo; handed
     * unchanged to every adapter load.
     */
    public ARPMEntry arpmEntry;

    public AdSettings adSettings;
    public AdInfo currentAd;
    /**
     * Holds the DeviceInfoCollector filled in initLayout; AdIdTask reads its getCountry2() value,
     * upper-cased, to build the ad list URL.
     */
    public DeviceInfoCollector contentView;
    public AdListTask adListTask;
    public AdapterB45c4d16 adapterB45c4d16 = null;

    /**
     * One of the ADS.LOADSTATUS names, compared with equals: IDLE lets load() start a round,
     * LOADING makes load() do nothing, LOADED lets show() act.
     */
    public String loadStatus;
    /**
     * Position in adList of the ad being tried; reset to 0 when a new list is requested and after
     * the list is used up.
     */
    public int adIndex;
    /**
     * Key of the adapter whose ad is ready, read by pauseAdapter and show. The "-1" it starts
     * with, and is reset to in AdIdTask, matches no case in either switch, so both do nothing
     * until it holds a real key.
     */
    public String currentAdapterKey;
    /**
     * Ad id taken from setAdInfo; when non-empty, AdListTask keeps only list entries whose ad
     * index equals it as an integer.
     */
    public String filterAdId;

    public BaseInterstitial(Activity activity) {
        // The view is built on the application context, while the Activity itself is kept for
        // getCurrentActivity.
        super(activity.getApplicationContext());
        adSettings = new AdSettings();
        interstitialListener = null;
        currentAdapterKey = "-1";
        adIndex = 0;
        this.activity = activity;
        loadStatus = ADS.LOADSTATUS.IDLE.getName();
        // initLayout starts device info collection and an AdFetcher fetch at construction, before
        // any load call.
        initLayout();
    }

    @Deprecated
    public BaseInterstitial(Context context) {
        // activity stays null here, so getCurrentActivity returns null for layouts built with this
        // constructor.
        super(context);
        adSettings = new AdSettings();
        interstitialListener = null;
        currentAdapterKey = "-1";
        adIndex = 0;
        loadStatus = ADS.LOADSTATUS.IDLE.getName();
        initLayout();
    }

    @Deprecated
    public BaseInterstitial(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        adSettings = new AdSettings();
        interstitialListener = null;
        currentAdapterKey = "-1";
        adIndex = 0;
        loadStatus = ADS.LOADSTATUS.IDLE.getName();
        initLayout();
    }

    @Deprecated
    public BaseInterstitial(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        adSettings = new AdSettings();
        interstitialListener = null;
        currentAdapterKey = "-1";
        adIndex = 0;
        loadStatus = ADS.LOADSTATUS.IDLE.getName();
        initLayout();
    }

    public Activity getCurrentActivity() {
        return this.activity;
    }

    /**
     * Moves the waterfall on after the current ad failed: either loads the next entry or, once the
     * list is used up, logs NOSHOW, returns to IDLE, reports onLoadFail and rewinds adIndex to 0.
     * With three ads, a failure at adIndex 2 makes it 3, which is >= 3, so the round ends.
     */
    public void loadNextAd(String fail_code) {
        adIndex++;
        removeAllViews();
        // Logged before currentAd is advanced, so fail_code is recorded against the ad that
        // failed.
        AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_INTERSTITIAL.getName(), fail_code, currentAd);
        if (adIndex >= adList.size()) {
            loadStatus = ADS.LOADSTATUS.IDLE.getName();
            AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_INTERSTITIAL.getName(), ADS.LOGTYPE.TYPE_NOSHOW.getName(), currentAd);
            if (interstitialListener != null)
                interstitialListener.onLoadFail();
            adIndex = 0;
        } else {
            currentAd = adList.get(adIndex);
            // The entry's adtype was already limited by AdListTask to keys that have a case in
            // initAdapter.
            loadAdapter(currentAd.getAdType());
        }
    }

    /**
     * Only forwards the close to the listener; loadStatus is not touched here, notifyShown is what
     * returns it to IDLE.
     */
    public void notifyClosed() {
        if (interstitialListener != null) {
            ErrorLogger.log("", "Bidmad InterstitialListener : close");
            interstitialListener.onCloseAd();
        }
    }

    public void notifyShown() {
        // Back to IDLE so the next load() starts a fresh round instead of re-reporting the shown
        // ad as loaded.
        loadStatus = ADS.LOADSTATUS.IDLE.getName();
        AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_INTERSTITIAL.getName(), ADS.LOGTYPE.TYPE_SHOW.getName(), currentAd);
        if (interstitialListener != null)
            interstitialListener.onShowAd();
    }

    /**
     * The LOADED status and the LOAD log are written only on the first call of a round, but
     * onLoadAd fires on every call; this is how load() re-notifies a listener when an ad is
     * already waiting.
     */
    public void markLoaded() {
        if (!isLoaded()) {
            loadStatus = ADS.LOADSTATUS.LOADED.getName();
            AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_INTERSTITIAL.getName(), ADS.LOGTYPE.TYPE_LOAD.getName(), currentAd);
        }
        if (interstitialListener != null)
            interstitialListener.onLoadAd();
    }

    /**
     * Pauses the adapter named by currentAdapterKey, using the instance kept from its last
     * initAdapter call; "-1" or any other key without a case falls through with no effect.
     */
    public void pauseAdapter() {
        switch (currentAdapterKey) {
            case "ce56da00-1a18-11e9-9ed2-02c31b446301": {
                adapterCe56da00.pause();
                break;
            }
            case "41350b05-4415-44b2-8e17-b5fe52d1bd6e": {
                adapter41350b05.pause();
                break;
            }
            case "5d0d57c2-11db-4ef1-b6b7-ae0fca302a63": {
                adapter5d0d57c2.pause();
                break;
            }
            case "9868ea6b-5afd-11e7-8214-02c31b446301": {
                adapter9868ea6b.pause();
                break;
            }
            case "2d4833cf-330b-11e8-bbc3-02c31b446301": {
                adapter2d4833cf.pause();
                break;
            }
            case "7c87e0a7-fe81-11e8-9ed2-02c31b446301": {
                adapter7c87e0a7.pause();
                break;
            }
            case "c7923801-a94e-11ea-8e02-021baddf8c08": {
                adapterC7923801.pause();
                break;
            }
            case "259737b6-b23d-11e7-8214-02c31b446301": {
                adapter259737b6.pause();
                break;
            }
            case "3419a3a1-4bc1-11ea-a87c-02c31b446301": {
                adapter3419a3a1.pause();
                break;
            }
            case "b5d47932-a5bf-4845-9945-4f5f3a8acd23": {
                adapterB5d47932.pause();
                break;
            }
            case "defa83bc-d2e0-11ea-8e02-021baddf8c08": {
                adapterDefa83bc.pause();
                break;
            }
            case "e0d7c94e-d391-11e9-9e1d-02c31b446301": {
                adapterE0d7c94e.pause();
                break;
            }
            case "2e88609b-d916-11e9-9e1d-02c31b446301": {
                adapter2e88609b.pause();
                break;
            }
            case "PAUSE_VUNGLE": {
                pauseVungleAdapter.pause();
                break;
            }
            case "3f579202-ca18-11e9-9e1d-02c31b446301": {
                adapter3f579202.pause();
                break;
            }
            case "b45c4d16-fa13-11e9-9e1d-02c31b446301": {
                adapterB45c4d16.pause();
                break;
            }
        }
    }

    /**
     * Entry used by the waterfall in loadNextAd and AdListTask; it passes no extra info to
     * initAdapter.
     */
    public final void loadAdapter(String adapterKey) {
        initAdapter(adapterKey, null, null);
    }

    private void setAge(int i) {
        currentAd.setAge(i);
    }

    private void setGender(String s) {
        currentAd.setGender(s);
    }

    private void setKeyword(String s) {
        currentAd.setKeyword(s);
    }

    /**
     * Logs a REQ for currentAd, then builds a new adapter for adapterKey, replacing the instance
     * kept in that key's field, and starts its load with this layout, currentAd, adSettings and
     * arpmEntry. No load result is returned here; only an unknown key is settled on the spot.
     */
    public final void initAdapter(String adapterKey, AdInfo info, Double extra) {

        AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_INTERSTITIAL.getName(), ADS.LOGTYPE.TYPE_REQ.getName(), currentAd);

        switch (adapterKey) {
            case "ce56da00-1a18-11e9-9ed2-02c31b446301": {
                adapterCe56da00 = new AdapterCe56da00();
                adapterCe56da00.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }

            case "41350b05-4415-44b2-8e17-b5fe52d1bd6e" : {
                adapter41350b05 = new Adapter41350b05();
                adapter41350b05.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }

            case "5d0d57c2-11db-4ef1-b6b7-ae0fca302a63": {
                adapter5d0d57c2 = new Adapter5d0d57c2();
                adapter5d0d57c2.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }

            case "9868ea6b-5afd-11e7-8214-02c31b446301": {
                adapter9868ea6b = new Adapter9868ea6b();
                adapter9868ea6b.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }

            case "7c87e0a7-fe81-11e8-9ed2-02c31b446301": {
                adapter7c87e0a7 = new Adapter7c87e0a7();
                adapter7c87e0a7.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }

            case "2d4833cf-330b-11e8-bbc3-02c31b446301": {
                adapter2d4833cf = new InterstitialLoader();
                adapter2d4833cf.loadInterstitial(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "c7923801-a94e-11ea-8e02-021baddf8c08": {
                adapterC7923801 = new AdPieInterstitialLoader();
                adapterC7923801.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "259737b6-b23d-11e7-8214-02c31b446301": {
                adapter259737b6 = new Adapter259737b6();
                adapter259737b6.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "3419a3a1-4bc1-11ea-a87c-02c31b446301": {
                adapter3419a3a1 = new MoPubInterstitialAdapter();
                adapter3419a3a1.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "b5d47932-a5bf-4845-9945-4f5f3a8acd23": {
                adapterB5d47932 = new AdapterB5d47932();
                adapterB5d47932.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "defa83bc-d2e0-11ea-8e02-021baddf8c08": {
                adapterDefa83bc = new IronSourceInterstitialLoader();
                adapterDefa83bc.loadInterstitial(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "e0d7c94e-d391-11e9-9e1d-02c31b446301": {
                adapterE0d7c94e = new AdapterE0d7c94e();
                adapterE0d7c94e.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "2e88609b-d916-11e9-9e1d-02c31b446301": {
                adapter2e88609b = new Adapter2e88609b();
                adapter2e88609b.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "PAUSE_VUNGLE": {
                pauseVungleAdapter = new PauseVungleAdapter();
                pauseVungleAdapter.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "3f579202-ca18-11e9-9e1d-02c31b446301": {
                adapter3f579202 = new InterstitialManager();
                adapter3f579202.loadInterstitial(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            case "b45c4d16-fa13-11e9-9e1d-02c31b446301": {
                adapterB45c4d16 = new AdapterB45c4d16();
                adapterB45c4d16.load(BaseInterstitial.this, currentAd, adSettings, arpmEntry);
                break;
            }
            // An unknown key ends the round at once with a FAIL log, IDLE and onLoadFail, without
            // moving to the next ad as loadNextAd does.
            default: {
                AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_INTERSTITIAL.getName(), ADS.LOGTYPE.TYPE_FAIL.getName(), currentAd);
                loadStatus = ADS.LOADSTATUS.IDLE.getName();
                if (interstitialListener != null)
                    interstitialListener.onLoadFail();
            }
        }
    }

    /**
     * Errors are logged and swallowed, so a failure in device info collection or in starting the
     * fetch does not stop construction.
     */
    public void initLayout() {

        try {
            contentView = new DeviceInfoCollector(getContext());
            contentView.collectDeviceInfo();
            new AdFetcher.FetchTask(BaseInterstitial.this).execute();
        } catch (Exception e) {
            ErrorLogger.log("", "Bidmad BaseInterstitial initUI error : " + e.toString());
        }
    }

    public void load() {
        try {

            // Cleared on every call, also when an ad is already loaded or a load is in progress.
            adSettings.setLoaded(false);

            // Only IDLE starts a new round; while LOADING the call does nothing, and while LOADED
            // it just re-fires onLoadAd through markLoaded.
            if(loadStatus.equals(ADS.LOADSTATUS.IDLE.getName())) {
                loadStatus = ADS.LOADSTATUS.LOADING.getName();
                new AdIdTask(this).execute();
            } else if(isLoaded()) {
                markLoaded();
            }
        } catch (Exception e) {
            ErrorLogger.log("", "Bidmad BaseInterstitial load error : " + e.toString());
        }
    }

    public boolean isLoaded() {
        if(loadStatus.equals(ADS.LOADSTATUS.LOADED.getName())) return true;
        return false;
    }

    /**
     * Shows the loaded ad through the adapter that reported it (currentAdapterKey); the adapter
     * then reports the show back through notifyShown.
     */
    public void show() {
        if (!isLoaded()) return;
        switch (currentAdapterKey) {
            case "2d4833cf-330b-11e8-bbc3-02c31b446301": adapter2d4833cf.showInterstitial(); break;
            case "c7923801-a94e-11ea-8e02-021baddf8c08": adapterC7923801.show(); break;
            case "3419a3a1-4bc1-11ea-a87c-02c31b446301": adapter3419a3a1.show(); break;
            case "defa83bc-d2e0-11ea-8e02-021baddf8c08": adapterDefa83bc.show(); break;
            case "3f579202-ca18-11e9-9e1d-02c31b446301": adapter3f579202.showAd(); break;
        }
    }

    /**
     * First step of a load: fetches the advertising id off the UI thread, then on the UI thread
     * stores it in currentAd and starts AdListTask.
     */
    public class AdIdTask extends AsyncTask<Void, Void, String> {

        public final Object extra;

        public AdIdTask(Object extra) {
            this.extra = extra;
        }

        public String doInBackground(Void... params) {
            // Stays empty if the fetch fails, so the list request still goes out, with an empty
            // id.
            String advertisingId = "";
            try {
                advertisingId = AdIdHelper.fetchAdvertisingId(getContext());
            } catch(Exception e) {
                ErrorLogger.log("", "ARPMLabel Adid Check Fail : " + e.getMessage());
            }
            return advertisingId;
        }

        public void onPostExecute(String result) {

            // currentAd must already be set, normally by setAdInfo.
            currentAd.setAdvertisingId(result);
            // Resetting adIndex and the adapter key here means each new list starts from its first
            // entry with no adapter marked ready.
            adIndex = 0;
            currentAdapterKey = "-1";
            adListTask = new AdListTask(AdLogger.getAdUrl(BaseInterstitial.this.currentAd, BaseInterstitial.this.contentView.getCountry2().toUpperCase()), BaseInterstitial.this.currentAd);
            adListTask.execute();

        }
    }

    /**
     * Requests the ad list, turns it into sorted AdInfo entries and starts the first adapter. Each
     * failure sets failed and cancels the task, so AsyncTask calls onCancelled instead of
     * onPostExecute.
     */
    public class AdListTask extends AsyncTask<Void, Void, List<AdInfo>> {

        public String adUrl = "";
        /**
         * Captured at construction, on the UI thread, for the AdTypeChecker calls made in the
         * background.
         */
        public Context context = getContext();
        public boolean failed = false;
        public String publisher_id = "";
        public String area_idx = "";
        public String areaCode = "";

        public AdListTask(String url, AdInfo adInfo) {
            adUrl = url;
            // Media key and advertising id come from the ad passed in and are stamped onto every
            // AdInfo built from the response; areaCode holds the advertising id.
            publisher_id = adInfo.getMediaKey();
            areaCode = adInfo.getAdvertisingId();
        }

        public List<AdInfo> doInBackground(Void... params) {
            List<AdInfo> ainfo = new ArrayList<>();
            try {

                JSONObject jobj = AdLogger.requestJson(adUrl);
                ErrorLogger.log("", "AD_URL : " + adUrl);

                if (jobj == null) {
                    failed = true;
                    // cancel(true) marks the task cancelled but does not leave this method;
                    // execution continues with the lines below.
                    super.cancel(true);
                }

                String command = jobj.getString("command");
                if (!command.equals("ok")) {
                    failed = true;
                    super.cancel(true);
                }

                // arpmParser and arpmEntry are fields of the outer layout, written here from the
                // background thread.
                arpmParser = new AdFetcher();
                arpmEntry = arpmParser.parseLabelInfo(jobj);

                JSONObject adsJsonObject = jobj.getJSONObject("ads");

                // One random id per response, set as the app uid on every AdInfo built from it.
                String div_id = UUID.randomUUID().toString();

                // First pass finds the areaidx of the entry with order 1, later stored as
                // mainAreaIdx on every entry. E.g. ads {a:{areaidx:"11",order:2},
                // b:{areaidx:"7",order:1}} gives area_idx "7". Entries lacking areaidx or order
                // are skipped, and if several have order 1 the last one visited wins.
                Iterator<?> iterator = adsJsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    JSONObject json = adsJsonObject.getJSONObject(key);
                    if (json.has("areaidx") && json.has("order")) {
                        int order = json.getInt("order");
                        if (order == 1) {
                            area_idx = json.getString("areaidx");
                        }
                    }
                }

                // Second pass builds one AdInfo per entry; each missing field stays "" and a
                // missing order stays 0.
                iterator = adsJsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    JSONObject json = adsJsonObject.getJSONObject(key);

                    String adCode = "";
                    String publisherId = "";
                    String passBack = "";
                    String adType = "";
                    String advIdx = "";
                    String areaIdx = "";
                    String adWeight = "";
                    String adv_price = "";

                    int order = 0;
                    String adWidth = "", adHeight = "";

                    if(json.has("adcode")) {
                        adCode = json.getString("adcode");
                    }

                    if(json.has("pubid")) {
                        publisherId = json.getString("pubid");
                    }

                    if(json.has("passback")) {
                        passBack = json.getString("passback");
                    }

                    if(json.has("adtype")) {
                        adType = json.getString("adtype");
                    }

                    if(json.has("advidx")) {
                        advIdx = json.getString("advidx");
                    }

                    if(json.has("areaidx")) {
                        areaIdx = json.getString("areaidx");
                    }

                    if(json.has("adweight")) {
                        adWeight = json.getString("adweight");
                    }

                    if(json.has("order")) {
                        order = json.getInt("order");
                    }

                    if(json.has("width")) {
                        adWidth = json.getString("width");
                    }

                    if(json.has("height")) {
                        adHeight = json.getString("height");
                    }

                    if(json.has("adv_price")) {
                        adv_price = json.getString("adv_price");
                    }

                    AdInfo info = new AdInfo("");
                    info.setAdvertisingId(areaCode);
                    info.setMediaKey(publisher_id);
                    info.setAppUid(div_id);
                    info.setWidth(adWidth);
                    info.setHeight(adHeight);
                    info.setAdCode(adCode);
                    info.setPubId(publisherId);
                    info.setAdType(adType);
                    info.setAdvIdx(advIdx);
                    info.setAreaIdx(areaIdx);
                    info.setOrder(order);
                    info.setAdvPrice(adv_price);
                    info.setMainAreaIdx(area_idx);

                    // Only entries whose adtype has a case in initAdapter are kept, and only when
                    // AdTypeChecker reports that type available; other types are dropped silently.
                    switch (adType) {
                        case "ce56da00-1a18-11e9-9ed2-02c31b446301":
                        case "7c87e0a7-fe81-11e8-9ed2-02c31b446301":
                        case "41350b05-4415-44b2-8e17-b5fe52d1bd6e":
                        case "9868ea6b-5afd-11e7-8214-02c31b446301":
                        case "2d4833cf-330b-11e8-bbc3-02c31b446301":
                        case "3419a3a1-4bc1-11ea-a87c-02c31b446301":
                        case "c7923801-a94e-11ea-8e02-021baddf8c08":
                        case "259737b6-b23d-11e7-8214-02c31b446301":
                        case "b5d47932-a5bf-4845-9945-4f5f3a8acd23":
                        case "5d0d57c2-11db-4ef1-b6b7-ae0fca302a63":
                        case "e0d7c94e-d391-11e9-9e1d-02c31b446301":
                        case "defa83bc-d2e0-11ea-8e02-021baddf8c08":
                        case "2e88609b-d916-11e9-9e1d-02c31b446301":
                        case "PAUSE_VUNGLE":
                        case "b45c4d16-fa13-11e9-9e1d-02c31b446301":
                        case "3f579202-ca18-11e9-9e1d-02c31b446301":
                            if(AdTypeChecker.isAvailable(this.context, adType)) {
                                // With a filter, an entry is kept only if its ad index equals
                                // filterAdId parsed as an int, e.g. filter "12" keeps entries
                                // where getAdIdx() is 12. A filter that is not a number makes
                                // Integer.parseInt throw, which ends in the catch below as a
                                // failed load.
                                if (!filterAdId.equals("")) {
                                    if (info.getAdIdx() == Integer.parseInt(filterAdId)) {
                                        ainfo.add(info);
                                    }
                                } else {
                                    ainfo.add(info);
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }

                // An empty list counts as a failure, so the task is cancelled and onPostExecute
                // never receives an empty adList.
                if (ainfo.size() < 1) {
                    ErrorLogger.log("", "adList null");
                    failed = true;
                    super.cancel(true);
                }

            } catch (Exception e) {
                failed = true;
                super.cancel(true);
            }

            // Order comes from AdInfo.AdComparator; the waterfall then tries entries in this
            // order.
            Collections.sort(ainfo, new AdInfo.AdComparator());
            for (AdInfo current : ainfo) {
                ErrorLogger.log("", "BaseInterstitial log : " + current.toString());
            }
            return ainfo;
        }

        @Override
        public void onPostExecute(List<AdInfo> result) {
            super.onPostExecute(result);
            try {
                adList = result;
                // adIndex was set to 0 by AdIdTask, so this picks the first sorted entry, which
                // replaces the ad built by setAdInfo as currentAd.
                currentAd = adList.get(adIndex);
                removeAllViews();
                final String type = currentAd.getAdType();

                loadAdapter(type);

            } catch (Exception e) {
                ErrorLogger.log("", "AsyncTask onPostExecute Error");
                e.printStackTrace();
            }
        }

        /**
         * Called by AsyncTask instead of onPostExecute after cancel(true); failed is set before
         * each cancel in this task, so this ends the round with a FAIL log, IDLE and onLoadFail.
         */
        @Override public void onCancelled() {
            if(failed) {
                try {
                    ErrorLogger.log("", "Fail Load AD");
                    AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_INTERSTITIAL.getName(), ADS.LOGTYPE.TYPE_FAIL.getName(), BaseInterstitial.this.currentAd);
                    BaseInterstitial.this.loadStatus = ADS.LOADSTATUS.IDLE.getName();
                    if(interstitialListener != null)
                        interstitialListener.onLoadFail();
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds currentAd from the given string and takes its ad id as the list filter; an empty id
     * keeps every available entry.
     */
    public void setAdInfo(String adInfo) {
        currentAd = new AdInfo(adInfo);
        filterAdId = currentAd.getAdId();
    }

    /**
     * Stored in adSettings, which every adapter receives on load, so the change applies from the
     * next adapter load.
     */
    public void setChildDirected(boolean value) {
        adSettings.setChildDirected(value);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.interstitialListener = listener;
    }

    public void setMute(boolean value) {
        adSettings.setMute(value);
    }
}
