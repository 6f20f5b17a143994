/*
 * Runs a rotating ad slot. A repeating timer starts a chain of async tasks: the first fetches the
 * advertising ID, the second requests an ad list from a server, then filters and sorts it, and the
 * current entry is handed to a handler chosen by its type string, which loads into this layout.
 * The shared state is adList, adIndex and currentAd. tryNextAd advances adIndex to the next entry,
 * or falls back to a house image and resets the index once the list runs out. House images come
 * from a resource id or a byte array, and listener callbacks report load, failure and click.
 * setAdInfo has to run before refreshing, because the tasks read currentAd and adId.
 */
package com.prilatec.sdk.adview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilatec.sdk.BaseAdLayout;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.AdFetcher;
import unnamed.AdIdHelper;
import unnamed.AdInfo;
import unnamed.AdLogger;
import unnamed.AdSettings;
import unnamed.AdTypeChecker;
import unnamed.AdViewListener;
import unnamed.BannerAdHandler;
import unnamed.CarouselAdHandler;
import unnamed.DeviceInfoCollector;
import unnamed.ExpandableAdHandler;
import unnamed.FlexAdHandler;
import unnamed.InterstitialAdHandler;
import unnamed.ErrorLogger;
import unnamed.MediationAdHandler;
import unnamed.NativeAdHandler;
import unnamed.OverlayAdHandler;
import unnamed.PopupAdHandler;
import unnamed.RewardAdHandler;
import unnamed.RichAdHandler;
import unnamed.SectionAdHandler;
import unnamed.StickyAdHandler;
import unnamed.VideoAdHandler;
import unnamed.VungleAdHandler;

public class BaseAdView extends BaseAdLayout {
	/**
	 * The handlers are created lazily by dispatchAd, one per ad type, and the same instance is
	 * reused on every later dispatch of that type.
	 */
	public BannerAdHandler bannerHandler = null;
	public InterstitialAdHandler interstitialHandler = null;
	public NativeAdHandler nativeHandler = null;
	public VideoAdHandler videoHandler = null;
	public PopupAdHandler popupHandler = null;
	public ExpandableAdHandler expandableHandler = null;
	public MediationAdHandler mediationHandler = null;
	public VungleAdHandler sponsorHandler = null;

	public SectionAdHandler pageHandler = null;
	public FlexAdHandler flexHandler = null;

	public RichAdHandler richHandler = null;

	public RewardAdHandler rewardHandler = null;

	public CarouselAdHandler carouselHandler = null;

	public OverlayAdHandler overlayHandler = null;


	public StickyAdHandler stickyHandler = null;
	/**
	 * Set only by the Activity constructor; the deprecated constructors leave it null.
	 */
	public Activity activity;
	/**
	 * Both the timer and the task are created once by startRefresh; a non-null timer means
	 * refreshing is already scheduled.
	 */
	public Timer refreshTimer;
	public TimerTask refreshTask;
	
	/**
	 * Created in initUI and shared by showHouseAd and showHouseImage, which move it between this
	 * view and a wrapper.
	 */
	public ImageView houseImageView;

	public AdSettings childDirected = new AdSettings();
	public AdListTask adListTask;
	/**
	 * Supplies the country code that goes into the ad list URL.
	 */
	public DeviceInfoCollector adLoader;
	public AdFetcher responseParser;
	/**
	 * Parsed from each ad list response and passed to every handler's load call.
	 */
	public ARPMEntry arpmEntry;
	public AdViewListener listener = null;
	
	/**
	 * Set by setAdInfo. When it is non-empty, only entries whose ad index equals its numeric value
	 * are kept; a non-numeric value makes Integer.parseInt throw, and the list load then counts as
	 * failed.
	 */
	public String adId;
	public AdInfo currentAd;
	public List<AdInfo> adList; 
	/**
	 * Position in adList of the entry being tried; dispatchAd, tryNextAd, load and the task
	 * callbacks all move or reset it.
	 */
	public int adIndex = 0;
	/**
	 * In milliseconds; setInterval keeps it between 60000 and 120000.
	 */
	public long refreshInterval = 60000; //refresh time min : 60면 max : 120
	
	public boolean houseAdEnabled = true;
	/**
	 * When true, tryNextAd walks down the list after a failure; when false it goes straight to the
	 * house fallback.
	 */
	public boolean fillRate = true;
	public boolean preloadHouseImg;
	
	/**
	 * Zero means no resource house image; the fallback checks treat the slot as having no house
	 * image only when this is 0 and houseImgBytes is null.
	 */
	public int houseImgRes;
	public byte[] houseImgBytes;
	
	/**
	 * Set by setHouseImg(byte[]); it makes the fallbacks choose showHouseImage (bytes) over
	 * showHouseAd (resource).
	 */
	public boolean houseImgSet = false;

	@Deprecated
	public BaseAdView(Context context) {
		super(context);

		initUI();
	}
	
	@Deprecated
	public BaseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initUI();
	}
	
	@Deprecated
	public BaseAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initUI();
	}
	
	public BaseAdView(Activity activity) {
		// The view is built on the application context, and the Activity itself is kept separately
		// for getCurrentActivity.
		super(activity.getApplicationContext());
		this.activity = activity;

		initUI();
	}

	public Activity getCurrentActivity() {
		return this.activity;
	}

	/**
	 * Collects device info before starting the fetch task, then creates the house ImageView.
	 * Exceptions are logged rather than thrown, so a constructor never fails here.
	 */
	public void initUI() {

		
		try{
			adLoader = new DeviceInfoCollector(getContext());
			adLoader.collectDeviceInfo();
			(new AdFetcher.FetchTask(this)).execute();

			houseImageView = new ImageView(getContext());
			
			removeAllViews();

		}catch(Exception e){
			ErrorLogger.log("", "Bidmad BaseAdView initUI error : " + e.toString());
		}
	}
	private void setRefresh(boolean refresh) {
	}
	
	/**
	 * The first run fires at once (delay 0) and then every refreshInterval. The interval is read
	 * only when the timer is created, so a later setInterval does not change a running schedule,
	 * and later calls do nothing once the timer exists.
	 */
	public void startRefresh(){
		try {
			if (refreshTask == null) {
				refreshTask = new TimerTask(){

					@Override
					public void run() {
						new AdIdTask(this).execute();
					}
				};
			}
			if(refreshTimer == null){
				refreshTimer =  new Timer();
				refreshTimer.scheduleAtFixedRate(refreshTask, 0, refreshInterval);
			}
		} catch (Exception e) {
			ErrorLogger.log("", "Bidmad BaseAdView load error : " + e.toString());
		}
	}

	

	/**
	 * First stage of each refresh: it looks up the advertising ID off the main thread, stores it
	 * on currentAd, then starts AdListTask.
	 */
	public class AdIdTask extends AsyncTask<Void, Void, String>{

		public final Object obj;

		public AdIdTask(Object obj) {
			this.obj = obj;
		}

		@Override
		public String doInBackground(Void... voids) {
			// Stays empty if the lookup throws, and the request still goes ahead with the empty
			// ID.
			String adid = "";
			try {
				adid = AdIdHelper.fetchAdvertisingId(getContext());
			}catch (Exception e){
				ErrorLogger.log("", "ARPMLabel Adid Check Fail : " + e.getMessage());
			}
			return adid;
		}

		@Override
		public void onPostExecute(String adid) {
			// currentAd must already be set through setAdInfo; the URL is built from it together
			// with the upper-cased two-letter country.
			currentAd.setAdvertisingId(adid);
			adListTask = new AdListTask(AdLogger.getAdUrl(currentAd, adLoader.getCountry2().toUpperCase()), getContext(), currentAd);
			adListTask.execute();
		}
	}
	
	/**
	 * Second stage: it downloads the ad list JSON and builds a sorted list of AdInfo entries. On
	 * any failure it sets failed and cancels, so onCancelled runs in place of onPostExecute.
	 */
	public class AdListTask extends AsyncTask<Void, Void, List<AdInfo>> {
		public String adUrl;
		public Context context;
		
		public String mediaKey = "";
		public String areaIdx = "";
		public String deviceKey = "";

		/**
		 * areaIdx is not taken from the argument; doInBackground fills it from the response.
		 */
		public AdListTask(String adUrl, Context context,AdInfo testad ) {
			this.adUrl = adUrl;
			this.context = context;
			this.mediaKey = testad.getMediaKey();
			this.deviceKey = testad.getAdvertisingId();
		}
		
		@SuppressLint("DefaultLocale")
		@Override
		public List<AdInfo> doInBackground(Void... args) {
			List<AdInfo> tmpAdList = new ArrayList<AdInfo>();;
			try{

				JSONObject jsonData = AdLogger.requestJson(adUrl);

				ErrorLogger.log("", "AD_URL : " + adUrl);
				// cancel does not leave this method, so the code below still runs, and any
				// exception it raises reaches the catch, which marks the same failure.
				if (jsonData == null) {
					failed = true;
					cancel(true);
				}												
				
				JSONObject json;
				JSONObject ads;
				
				String command = jsonData.getString("command");

				// Only a response whose command is "ok" counts as success.
				if (!command.equals("ok")) {
					failed = true;
					cancel(true);
				}

				if(!jsonData.isNull("label_service")) {
					json = jsonData.getJSONObject("label_service");
				}

				responseParser = new AdFetcher();

				arpmEntry = responseParser.parseLabelInfo(jsonData);

				ads = jsonData.getJSONObject("ads");
				// One random UUID per response, shared by every entry built from it.
				String appuid = UUID.randomUUID().toString();

				// First pass: records the areaidx of the entry with order 1 as the main area. If
				// several entries have order 1, the last one iterated wins; if none has it, the
				// field stays empty.
				Iterator<String> iter5 = ads.keys();
				while(iter5.hasNext()){
					JSONObject json5 = ads.getJSONObject(iter5.next());
					if(json5.has("areaidx") && json5.has("order")){
						int order = json5.getInt("order");
						if(order == 1) {
							areaIdx = json5.getString("areaidx");
						}
					}

				}

				// Second pass: builds one AdInfo per entry, with each missing key defaulting to ""
				// or 0.
				Iterator<String> iter = ads.keys();
				while (iter.hasNext()) {

					JSONObject json2 = ads.getJSONObject(iter.next());

					String adCode = "";
					if(json2.has("adcode")){
						adCode = json2.getString("adcode");
					}
					String pubId = "";
					if(json2.has("pubid")){
						pubId = json2.getString("pubid");
					}
					String passback = "";
					if(json2.has("passback")){
						passback = json2.getString("passback");
					}
					String adType = "";
					if(json2.has("adtype")){
						adType = json2.getString("adtype");
					}
					String adIdx = "";
					if(json2.has("advidx")){
						adIdx = json2.getString("advidx");
					}
					// This local shadows the field; the field's value from the first pass is read
					// through this.areaIdx below.
					String areaIdx = "";
					if(json2.has("areaidx")){
						areaIdx = json2.getString("areaidx");
					}
					String adWeight = "";
					if(json2.has("adweight")){
						adWeight = json2.getString("adweight");
					}
					int order = 0;
					if(json2.has("order")){
						order = json2.getInt("order");
					}

					String width = "";
					if(json2.has("width")){
						width = json2.getString("width");
					}
					String height = "";
					if(json2.has("height")){
						height = json2.getString("height");
					}
					String adv_price = "";
					if(json2.has("adv_price")){
						adv_price = json2.getString("adv_price");
					}
					String publisher_code = "";
					if(json2.has("publisher_code")){
						publisher_code = json2.getString("publisher_code");
					}
					String media_code = "";
					if(json2.has("media_code")){
						media_code = json2.getString("media_code");
					}
					String section_code = "";
					if(json2.has("section_code")){
						section_code = json2.getString("section_code");
					}

						AdInfo DTO = new AdInfo("");
						DTO.setAdvertisingId(deviceKey);
						DTO.setMediaKey(mediaKey);
						DTO.setAppUid(appuid);
						DTO.setWidth(width);
						DTO.setHeight(height);
						DTO.setAdCode(adCode);
						DTO.setPubId(pubId);
						DTO.setAdType(adType);
						DTO.setAdvIdx(adIdx);
						DTO.setAreaIdx(areaIdx);
						DTO.setOrder(order);

						// For example, width "320" and height "50" give "320x50".
						String screenSize = width + "x" + height;

						DTO.setScreenSize(screenSize);
						DTO.setAdvPrice(adv_price);
						DTO.setPublisherCode(publisher_code);
						DTO.setMediaCode(media_code);
						DTO.setSectionCode(section_code);
						// area of the ad ranked first in the response
						DTO.setMainAreaIdx(this.areaIdx);

						// Only the listed type strings are kept, and each also has to pass
						// AdTypeChecker.isAvailable; any other type is dropped.
						switch (adType) {
							case "5d0d57c2-11db-4ef1-b6b7-ae0fca302a63":
							case "ce56da00-1a18-11e9-9ed2-02c31b446301":
							case "41350b05-4415-44b2-8e17-b5fe52d1bd6e":
							case "9868ea6b-5afd-11e7-8214-02c31b446301":
							case "2d4833cf-330b-11e8-bbc3-02c31b446301":
							case "c7923801-a94e-11ea-8e02-021baddf8c08":
							case "3419a3a1-4bc1-11ea-a87c-02c31b446301":
							case "259737b6-b23d-11e7-8214-02c31b446301":
							case "defa83bc-d2e0-11ea-8e02-021baddf8c08":
							case "e0d7c94e-d391-11e9-9e1d-02c31b446301":
							case "2e88609b-d916-11e9-9e1d-02c31b446301":
							case "PAUSE_VUNGLE":
							case "3f579202-ca18-11e9-9e1d-02c31b446301":
							case "b45c4d16-fa13-11e9-9e1d-02c31b446301":
							case "5e0ce4ec-57ec-4dbd-9703-dc330d027c40":
								if (AdTypeChecker.isAvailable(context, adType)) {
									if (!adId.equals("")) {
										if (DTO.getAdIdx() == Integer.parseInt(adId)) {
											tmpAdList.add(DTO);
										}
									} else {
										tmpAdList.add(DTO);
									}
								}

								break;
							default:
								break;
						}
					
				}
				// An empty list after filtering counts as a failure.
				if (tmpAdList.size() < 1) {
					ErrorLogger.log("", "adList null");
					failed = true;
					cancel(true);
				}

			} catch (Exception e) {
				failed = true;
				cancel(true);
			}
			
			// The sort and the return run even after a cancel; a cancelled task does not deliver
			// this list to onPostExecute.
			Collections.sort(tmpAdList, new AdInfo.AdComparator());
			
			for (AdInfo d : tmpAdList) {
				ErrorLogger.log("", "BaseAdView log : " + d.toString());
			}
			return tmpAdList;
		}
		
		@Override
		public void onPostExecute(List<AdInfo> result) {
			super.onPostExecute(result);
			try {
				adList = result;
				// adIndex is not reset here, so a value left from an earlier run decides which
				// entry is tried first, unless the new list is too short for it.
				if (adIndex >= adList.size()) {
					adIndex = 0;
				}
				currentAd = adList.get(adIndex);
				String adType = currentAd.getAdType();
				
				requestAd(adType);
			} catch (Exception e) {
				ErrorLogger.log("", "AsyncTask onPostExecute Error : " + e.toString());
				e.printStackTrace();
			}
		}
		
		/**
		 * Tells failure cancels apart from any other cancel; onCancelled does nothing unless this
		 * is set.
		 */
		public boolean failed = false;
		@Override
		public void onCancelled() {
			if (failed) {
				try {
					ErrorLogger.log("", "Fail Load AD");
					if (houseImgBytes == null && houseImgRes == 0) {
						if (listener != null) {
							adIndex = 0;
							listener.onFailedAd();
						}
						
					} else {
						ErrorLogger.log("", "Fail Load AD");
						if (houseImgSet) {
							showHouseImage();
						} else {
							showHouseAd();
						}
						
						if (listener != null) {
							adIndex = 0;
							listener.onLoadAd();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Passes null for both adInfo and price; dispatchAd reads only adType and works from
	 * currentAd.
	 */
	public final void requestAd(String adType) {
		/**
		 * Entry point of request ad
		 */

		dispatchAd(adType, null, null);
	}

	/**
	 * Clears all children, shows the preloaded resource image if one is configured, logs a
	 * request, then calls the handler matching adType. The handler is created on first use.
	 */
	public final void dispatchAd(String adType, AdInfo adInfo, Double priceDouble) {
		removeAllViews();

		if (houseImgRes > 0 && preloadHouseImg) {
			showHouseAd();
		}
		// Every request is logged with the banner type name, whatever the ad type.
		AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_BANNER.getName(), ADS.LOGTYPE.TYPE_REQ.getName(), this.currentAd);

		switch (adType) {

			case "ce56da00-1a18-11e9-9ed2-02c31b446301": {
				if (bannerHandler == null) {
					bannerHandler = new BannerAdHandler();
				}

				bannerHandler.loadAd(this, currentAd, arpmEntry);
			}
			break;
			case "9868ea6b-5afd-11e7-8214-02c31b446301": {
				if (videoHandler == null) {
					videoHandler = new VideoAdHandler();
				}

				videoHandler.loadAd(this, currentAd, arpmEntry);
			}
			break;

			case "5d0d57c2-11db-4ef1-b6b7-ae0fca302a63": {
				if (nativeHandler == null) {
					nativeHandler = new NativeAdHandler();
				}

				nativeHandler.loadAdView(this, currentAd, arpmEntry);
			}
			break;
			case "41350b05-4415-44b2-8e17-b5fe52d1bd6e": {
				if (interstitialHandler == null) {
					interstitialHandler = new InterstitialAdHandler();
				}

				interstitialHandler.loadAd(this, currentAd, arpmEntry);
			}
			break;

			case "2d4833cf-330b-11e8-bbc3-02c31b446301": {
				if (popupHandler == null) {
					popupHandler = new PopupAdHandler();
				}

				popupHandler.loadAd(this, currentAd, arpmEntry);
			}
			break;

			case "c7923801-a94e-11ea-8e02-021baddf8c08": {
				if (expandableHandler == null) {
					expandableHandler = new ExpandableAdHandler();
				}

				expandableHandler.loadAd(this, currentAd, arpmEntry);
			}
			break;

			case "3419a3a1-4bc1-11ea-a87c-02c31b446301": {
				if (mediationHandler == null) {
					mediationHandler = new MediationAdHandler();
				}

				mediationHandler.loadAd(this, currentAd, arpmEntry);
			}
			break;
			
			case "259737b6-b23d-11e7-8214-02c31b446301":{
				if( sponsorHandler == null ){
					sponsorHandler = new VungleAdHandler();
				}
				sponsorHandler.loadAdView(this, currentAd, arpmEntry);
			}
			break;
			case "defa83bc-d2e0-11ea-8e02-021baddf8c08":{
				if(pageHandler == null){
					pageHandler = new SectionAdHandler();
				}

				pageHandler.loadAdView(this, currentAd, arpmEntry);
			}
			break;

			case "e0d7c94e-d391-11e9-9e1d-02c31b446301":{
				if(flexHandler == null){
					flexHandler = new FlexAdHandler();
				}

				flexHandler.loadAdView(this, currentAd, arpmEntry);
			}
			break;

			case "2e88609b-d916-11e9-9e1d-02c31b446301":{
				if(richHandler == null){
					richHandler = new RichAdHandler();
				}

				richHandler.loadBanner(this, currentAd, arpmEntry);
			}
			break;

			case "PAUSE_VUNGLE":{
				if( rewardHandler == null ){
					rewardHandler = new RewardAdHandler();
				}
				rewardHandler.loadAd(this, currentAd, arpmEntry);
			}
			break;

			case "3f579202-ca18-11e9-9e1d-02c31b446301":{
				if( carouselHandler == null){
					carouselHandler = new CarouselAdHandler();
				}
				carouselHandler.loadAd(this, currentAd, arpmEntry);

			}
			break;


			case "b45c4d16-fa13-11e9-9e1d-02c31b446301":{
				if( overlayHandler == null){
					overlayHandler = new OverlayAdHandler();
				}
				overlayHandler.loadBanner(this, currentAd, arpmEntry);

			}
			break;

			case "5e0ce4ec-57ec-4dbd-9703-dc330d027c40":{
				if( stickyHandler == null){
					stickyHandler = new StickyAdHandler();
				}
				stickyHandler.loadAd(this, currentAd, arpmEntry);

			}
			break;

			// An unmatched type only bumps adIndex; nothing is loaded and no listener is called,
			// so moving on is left to the next refresh.
			default: {
				adIndex++;
			}
			break;
		}
	}

	/**
	 * Logs logType for the current entry first. For example, with three entries and adIndex 2, the
	 * index becomes 3, which is not below 3, so a no-show is logged, the house fallback runs and
	 * the index returns to 0.
	 */
	public void tryNextAd(String logType){
		final String adType;
		AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_BANNER.getName(), logType, currentAd);
		if (fillRate) {
			adIndex++;
			removeAllViews();
			if (adIndex >= adList.size()) {
				AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_BANNER.getName(), ADS.LOGTYPE.TYPE_NOSHOW.getName(), currentAd);
				if (houseImgBytes == null && houseImgRes == 0) {
					if (listener != null) {
						listener.onFailedAd();
					}
				} else {
					if (houseImgSet) {
						showHouseImage();
					} else {
						showHouseAd();
					}
					
					AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_BANNER.getName(), ADS.LOGTYPE.TYPE_HOUSE.getName(), currentAd);
					if (listener != null) {
						listener.onLoadAd();
					}
				}
				// Resetting here makes the next refresh start from the top of the list.
				adIndex = 0;
				return;
			}
			currentAd = adList.get(adIndex);
			adType = currentAd.getAdType();
			requestAd(adType);

		} else {
			if (houseImgBytes == null && houseImgRes == 0) {
				if (listener != null) {
					listener.onFailedAd();
				}
			} else {
				if (houseImgSet) {
					showHouseImage();
				} else {
					showHouseAd();
				}
				
				AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_BANNER.getName(), ADS.LOGTYPE.TYPE_HOUSE.getName(), currentAd);
				if (listener != null) {
					listener.onLoadAd();
				}
			}
			adIndex = 0;
		}
		return;
	}

	/**
	 * Centres the resource image in a full-size wrapper. It is added only while this view has no
	 * children, so any view already present keeps the image hidden even though its resource is
	 * updated.
	 */
	public final void showHouseAd(){
		if(houseAdEnabled){
			// The ImageView may still sit in a wrapper from an earlier call. Emptying that parent
			// detaches it, and the old wrapper leaves this view, so the image can be added again.
			if (houseImageView.getParent() != null) {
				ErrorLogger.log("", "mHouseAd remove : ");
				ViewGroup oldWrapper = (ViewGroup)houseImageView.getParent();
				oldWrapper.removeAllViews();
				removeView(oldWrapper);
			}
			
			RelativeLayout rel = new RelativeLayout(getContext());
			rel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
			rel.setGravity(Gravity.CENTER);
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			houseImageView.setLayoutParams(params);
			houseImageView.setAdjustViewBounds(true);
			
			houseImageView.setImageResource(houseImgRes);
			if(getChildCount() == 0) {
				rel.addView(houseImageView);
				addView(rel);
			}
		}
		
	}

	/**
	 * Decodes houseImgBytes, which must be non-null, and scales the bitmap to 320 by 50 dp
	 * converted to pixels. The image is added directly without a wrapper, and only when this view
	 * is empty.
	 */
	public final void showHouseImage(){
		if(houseAdEnabled){
			if (getResources() != null) {
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				houseImageView.setLayoutParams(params);
				houseImageView.setAdjustViewBounds(true);
				
				float defaultWidth = 320;
				float defaultHeight = 50;
				int resizeWidth = (int)AdFetcher.dpToPx(getResources(), defaultWidth);
				int resizeHeight = (int)AdFetcher.dpToPx(getResources(), defaultHeight);
				
				Bitmap results = BitmapFactory.decodeByteArray(houseImgBytes, 0, houseImgBytes.length);
				results = Bitmap.createScaledBitmap(results, resizeWidth, resizeHeight, true);
				
				houseImageView.setImageBitmap(results);
				
				// A preloaded resource image leaves the ImageView in showHouseAd's wrapper.
				if (houseImageView.getParent() != null && houseImageView.getParent() != this) {
					ViewGroup oldWrapper = (ViewGroup)houseImageView.getParent();
					oldWrapper.removeAllViews();
					removeView(oldWrapper);
				}
				if(getChildCount() == 0) {
					addView(houseImageView);
				}
			}
		}
		
	}

	/**
	 * Gives a view the same centred, full-size RelativeLayout wrapper that showHouseAd builds.
	 */
	public View wrapInLayout(View view){
		RelativeLayout rel = new RelativeLayout(getContext());
		rel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		rel.setGravity(Gravity.CENTER);
		rel.addView(view);
		return rel;
	}

	/**
	 * Parses the string into a fresh AdInfo and takes adId from it. This replaces any advertising
	 * ID stored by an earlier refresh until the next AdIdTask sets it again.
	 */
	public void setAdInfo(String aInfo){
		currentAd = new AdInfo(aInfo);
		adId = currentAd.getAdId();
	}

	public void setChildDirected(boolean directed){
		childDirected.setChildDirected(directed);
	}
	
	private void setAge(int age){
		this.currentAd.setAge(age);
	}

	private void setGender(String gender){
		this.currentAd.setGender(gender);
	}

	private void setKeyword(String keyword){
		this.currentAd.setKeyword(keyword);
	}

	private void setHouseAdURL(String url){
	}

	private void setHouseAd(boolean houseYN){
		this.houseAdEnabled = houseYN;
	}

	public void setHouseImg(int id){
		this.houseImgRes = id;
	}
	
	public void setHouseImg(byte[] id){
		this.houseImgBytes = id;
		this.houseImgSet = true;
	}
	
	/**
	 * When turned on with a resource image already set, the image is shown at once; dispatchAd and
	 * load repeat this on each call.
	 */
	public void setHouseImgPreload(boolean preload){
		this.preloadHouseImg = preload;
		
		if (preloadHouseImg) {
			if (houseImgRes > 0) {
				showHouseAd();
			}
		}
	}

	private void setFillRate(boolean fillRate){
		this.fillRate = fillRate;
	}
	
	public void setAdViewListener(AdViewListener listener){
		this.listener = listener;
	}
	
	/**
	 * Seconds are clamped to 60..120 and stored in milliseconds; for example 30 gives 60000, 90
	 * gives 90000 and 200 gives 120000.
	 */
	public void setInterval(int sec){
		if (sec > 120) {
			this.refreshInterval = 120000;
		} else if (sec < 60) {
			this.refreshInterval = 60000;
		} else {
			this.refreshInterval = sec * 1000;
		}
	}
	
	/**
	 * Resets the index, shows the preloaded image, logs a load and reports onLoadAd directly. It
	 * does not fetch ads itself; startRefresh does.
	 */
	public void load() {
		adIndex = 0;
		
		if (houseImgRes > 0 && preloadHouseImg) {
			showHouseAd();
		}
		AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_BANNER.getName(), ADS.LOGTYPE.TYPE_LOAD.getName(), currentAd);
		if(listener != null){
			listener.onLoadAd();
		}
	}

	public void onAdRefreshed(){

	}

	/**
	 * Logs the click against the current entry before telling the listener.
	 */
	public void onAdClicked() {
		AdLogger.sendLog(getContext(), ADS.ADTYPE.TYPE_BANNER.getName(), ADS.LOGTYPE.TYPE_CLICK.getName(), currentAd);
		if(listener != null){
			listener.onClickAd();
		}
	}
}
