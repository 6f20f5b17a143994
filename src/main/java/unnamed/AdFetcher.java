/*
 * Holds the device advertising id in a static field and the last parsed label-service JSON in an
 * instance field. It uses both to decide whether a banner or interstitial ad gets a draggable
 * handle that opens ARPMActivity for an ARPMEntry. FetchTask reads the advertising id off the main
 * thread and stores it when done. parseLabelInfo builds the entry from a server response and sets
 * labelInfo. The two label methods attach nothing until an earlier parseLabelInfo call has set
 * labelInfo and applyLabel accepts it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.ARPMActivity;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.arpm.model.Item;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdFetcher  {

	/**
	 * Shared by every AdFetcher. It is null until setAdId or storeAdId runs, for example from
	 * FetchTask.onPostExecute, and both label methods read whatever value is stored at the moment
	 * they run.
	 */
	public static String adId;
	/**
	 * Set only by parseLabelInfo when the response has a non-empty label_service. A later response
	 * without one leaves the old value in place, and while it is null neither label method
	 * attaches a handle.
	 */
	public JSONObject labelInfo;
	/**
	 * Delegates to storeAdId, so both setters write the same static field.
	 */
	public static void setAdId(String val){
		storeAdId(val);
	}

	/**
	 * Multiplies dp by the display density, so 10 dp on a density-2.0 screen gives 20 px.
	 */
	public static float dpToPx(Resources resources, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}

	public static String getAdId(){
		return adId;
	}


	/**
	 * Returns true only when "isL" is present, not JSON null, and equals "t". Only then is the
	 * entry changed: it gets the admin flag ("isA" equals "t") and adId. A missing "isA" throws
	 * JSONException, and non-string values throw ClassCastException; both label methods catch
	 * these.
	 */
	public static boolean applyLabel(JSONObject info, String adId, ARPMEntry entry) throws JSONException {
		if(!info.isNull("isL")) {
			String isLabel = (String) info.get("isL");
			if (isLabel != null && isLabel.equals("t")){
				String isAdmin = (String) info.get("isA");
				entry.setAdmin(isAdmin != null && isAdmin.equals("t"));
				entry.setAdId(adId);
				return true;
			}
		}
		return false;
	}

	public static void storeAdId(final String id){
		adId = id;
	}

	/**
	 * Records the ad network index and name on entry before calling applyLabel, so the activity
	 * opened later shows the network that served this banner. Any exception is logged and
	 * swallowed, so a labeling failure never reaches the caller.
	 */
	public void labelInBanner(final ARPMEntry entry, final BaseAdView adView , String adName) {
		try {
			if (labelInfo != null) {
				// Captured as final so the click listener below can use it after this method
				// returns.
				final Context context = adView.getContext();
				entry.setCurrNetIdx(adName);
				entry.setCurrNetNm(ADS.networkNameOf(adName));
				String adid = getAdId();
				ErrorLogger.log("","Bidmad mlabelService " + labelInfo.toString());
				boolean result = applyLabel(labelInfo, adid, entry);
				ErrorLogger.log("","Bidmad Result " + result);
				if (result) {

					AdHandleWidget.addDraggableHandle(adView.getContext(),
							adView, new AdHandleWidget.HandleListener() {
								@Override
								public void onHandleClick() {
									// The current activity is looked up when the handle is
									// clicked, not when it is attached.
									ARPMActivity.start(context,
											adView.getCurrentActivity(), entry);
								}
							});
				}
			}
		} catch (Exception e) {
			ErrorLogger.log("", "Bidmad labelInBanner : " + e.getMessage());
		}

	}

	/**
	 * Unlike the banner path, entry gets its network fields even when labelInfo is null. No handle
	 * is added here: on success a LabelLifecycleCallbacks is registered, and it adds the handle
	 * once the ad network's interstitial activity is created. A null current activity throws here,
	 * and that exception is logged.
	 */
	public void labelInInterstitial(final ARPMEntry entry, final BaseInterstitial interstitial, String adName) {
		try {
			final Context context = interstitial.getContext();
			entry.setCurrNetIdx(adName);
			entry.setCurrNetNm(ADS.networkNameOf(adName));
			String adid = getAdId();

			// The same Application is passed to the callbacks so they can unregister themselves.
			final Application act = interstitial.getCurrentActivity()
					.getApplication();
			if (labelInfo != null) {
				if (applyLabel(labelInfo, adid, entry)) {
					act.registerActivityLifecycleCallbacks(
							new LabelLifecycleCallbacks(this, interstitial, context, entry, act));
				}
			}
		} catch (Exception e) {
			ErrorLogger.log("", "Bidmad labelInInterstitial : " +e.getMessage());
		}

	}

	/**
	 * Looks up the advertising id on the AsyncTask worker thread and stores it in the static adId
	 * on the main thread. A failed lookup stores the empty string, which replaces any earlier id.
	 */
	public static class FetchTask extends AsyncTask<Void, Void, String>{

		public final Object view;

		public FetchTask(Object view) {
			this.view = view;
		}

		@Override
		public String doInBackground(Void... params) {
			// Empty default so a failed lookup still returns a non-null result.
			String id = "";
			try {
				// view is any ad view (a banner or interstitial RelativeLayout, a native FrameLayout);
				// another type throws, and the exception is logged.
				id = AdIdHelper.fetchAdvertisingId(((View) view).getContext());
			}catch (Exception e){
				ErrorLogger.log("", "ARPMLabel Adid Check Fail : "+e.getMessage());
			}
			return id;
		}

		@Override
		public void onPostExecute(String result) {
			AdFetcher.setAdId(result);
		}
	}


	/**
	 * result must be non-null, because it is logged before the try block. Missing or JSON-null
	 * sections fall back to empty objects, and the length() checks then skip them. The first
	 * exception stops parsing and is logged, and the entry is returned with only the fields set up
	 * to that point. Synchronized so that concurrent calls on one AdFetcher do not interleave
	 * their labelInfo writes.
	 */
	public synchronized ARPMEntry parseLabelInfo (JSONObject result) {
		ARPMEntry entry = new ARPMEntry();
		ErrorLogger.log("", "Bidmad ADMIN : " + result.toString());
		try {
			Map<String, Item> itemMap = new HashMap<>();

			// Empty defaults let every later section be skipped with a length() check instead of
			// null tests.
			JSONObject ecpm_rev_info = new JSONObject();
			JSONObject change_info = new JSONObject();
			JSONObject area_info = new JSONObject();
			JSONObject label_service = new JSONObject();
			JSONObject ads = new JSONObject();
			JSONObject date = new JSONObject();

			List<String> ad_order = new ArrayList<>();
			List<String> ad_ecpm = new ArrayList<>();
			List<String> ad_fill = new ArrayList<>();
			List<String> ad_order_ads = new ArrayList<>();
			Map<String, String> ecpm_fill_map = new HashMap<>();

			if (!result.isNull("ecpm_rev_info")) {
				ecpm_rev_info = result.getJSONObject("ecpm_rev_info");
			}
			if (!result.isNull("change_info")) {
				change_info = result.getJSONObject("change_info");
			}
			if (!result.isNull("area_info")) {
				area_info = result.getJSONObject("area_info");
			}
			if (!result.isNull("label_service")) {
				label_service = result.getJSONObject("label_service");
			}
			if (!result.isNull("ads")) {
				ads = result.getJSONObject("ads");
			}
			if (!result.isNull("date")){
				date = result.getJSONObject("date");
				if (!date.isNull("pd")){
					entry.setPd(date.getString("pd"));
				}
				if (!date.isNull("nd")){
					entry.setNd(date.getString("nd"));
				}
			}

			if (ecpm_rev_info.length() > 0) {
				if (!ecpm_rev_info.isNull("ecpm")) {
					entry.setTotalEcpm(ecpm_rev_info.getString("ecpm"));
					// The raw string becomes the total eCPM, and the label eCPM is the same string
					// with the literal "7days eCPM" removed. For example, "7days eCPM 1.2" becomes
					// " 1.2", keeping the leading space.
					entry.setLabelEcpm(ecpm_rev_info.getString("ecpm").replace("7days eCPM",""));
				}
				if (!ecpm_rev_info.isNull("rev")) {
					entry.setTotalRev(ecpm_rev_info.getString("rev"));
				}
			}

			if (change_info.length() > 0) {
				if (!change_info.isNull("imp")) {
					entry.setImp(change_info.getString("imp"));
				}
				if (!change_info.isNull("impValue")) {
					entry.setImpValue(change_info.getString("impValue"));
				}
				if (!change_info.isNull("ecpm")) {
					entry.setEcpm(change_info.getString("ecpm"));
				}
				if (!change_info.isNull("ecpmValue")) {
					entry.setEcpmValue(change_info.getString("ecpmValue"));
				}
				if (!change_info.isNull("rev")) {
					entry.setRev(change_info.getString("rev"));
				}
				if (!change_info.isNull("revValue")) {
					entry.setRevValue(change_info.getString("revValue"));
				}
				if (!change_info.isNull("region")) {
					entry.setRegion(change_info.getString("region"));
				}
			}

			// Every key in this section is required. One missing key throws and aborts the rest of
			// parsing, including the ads and label_service sections.
			if (area_info.length() > 0) {
				entry.setAreaIdx(area_info.getString("area_idx"));
				entry.setAreaNm(area_info.getString("area_nm"));
				entry.setType(area_info.getString("type"));
				entry.setCiTier(area_info.getString("ci_tier"));
				entry.setCiSiteNm(area_info.getString("ci_site_nm"));
				entry.setSiteNm(area_info.getString("site_nm"));
				entry.setOpType(area_info.getString("op_type"));

				JSONArray adOrderArr = area_info.getJSONArray("ad_order");
				for (int i=0; i<adOrderArr.length(); i++) {
					ad_order.add(adOrderArr.getString(i));
				}
				entry.setAdOrder(ad_order);
				JSONArray adECPMArr = area_info.getJSONArray("ad_ecpm");
				for (int i=0; i<adECPMArr.length(); i++) {
					ad_ecpm.add(adECPMArr.getString(i));
				}
				entry.setAdEcpm(ad_ecpm);
				JSONArray adFillArr = area_info.getJSONArray("ad_fill");
				for (int i=0; i<adFillArr.length(); i++) {
					ad_fill.add(adFillArr.getString(i));
				}
				entry.setAdFill(ad_fill);

				// Pairs the three arrays by index into "ecpm/fill" strings keyed by network. For
				// example, order [A,B], ecpm [1.5,2] and fill [90,80] give A→"1.5/90" and
				// B→"2/80". If ad_ecpm or ad_fill is shorter than ad_order, get throws and parsing
				// stops. A network repeated in ad_order keeps its last pair.
				for (int i=0; i<ad_order.size(); i++) {
					ecpm_fill_map.put(ad_order.get(i), ad_ecpm.get(i)+"/"+ad_fill.get(i));
				}
			}

			// The first pass lists each ad's adtype in the order ads.keys() returns them.
			if (ads.length() > 0) {
				Iterator<String> adsKeys = ads.keys();
				while (adsKeys.hasNext()) {
					String adsKey = adsKeys.next();
					JSONObject adsItem = ads.getJSONObject(adsKey);
					String adtype = adsItem.getString("adtype");
					ad_order_ads.add(adtype);
				}
				entry.setAdOrderInAds(ad_order_ads);

				// The second pass builds one Item per ads entry and numbers them from 1 in
				// iteration order. Because items are keyed by adtype, a repeated adtype leaves
				// only the later Item in itemMap, yet it still uses up a number and appears twice
				// in the adOrderInAds list.
				int nIdx = 1;
				Iterator<String> itemKeys = ads.keys();
				while (itemKeys.hasNext()) {
					String itemKey = itemKeys.next();
					JSONObject itemO = ads.getJSONObject(itemKey);
					String adtype = itemO.getString("adtype");

					Item item = new Item();
					item.setAreaNo(String.valueOf(nIdx));
					item.setNetIdx(adtype);
					item.setNetNm(ADS.networkNameOf(adtype));
					item.setAdvIdx(itemO.getString("advidx"));
					item.setWeight(itemO.getString("adweight"));
					item.setAdState("1");

					// An adtype missing from ad_order, or any adtype when area_info was empty,
					// leaves the Item's ecpm and fill unset.
					String ecpmFillStr = ecpm_fill_map.get(adtype);
					if (ecpmFillStr != null) {
						// The -1 limit keeps trailing empty strings, so "1.5/" splits into
						// ["1.5",""] and index 1 always exists.
						String[] ecpmFill = ecpmFillStr.split("/", -1);
						item.setEcpm(ecpmFill[0]);
						item.setFill(ecpmFill[1]);
					}
					itemMap.put(adtype, item);

					nIdx++;
				}
				entry.setItemMap(itemMap);
			}

			// Only a non-empty label_service replaces labelInfo.
			if (label_service.length() > 0) {
				labelInfo = label_service;
			}
		} catch (Exception e) {
			ErrorLogger.log("", "Bidmad labelInfoParsing : " + e.getMessage());
		}

		return entry;
	}
}
