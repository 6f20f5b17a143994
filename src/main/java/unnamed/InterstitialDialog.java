/*
 * Shows an interstitial ad inside a dialog, in one of several forms: an image or product ad built
 * from a cached JSON response, a "bacon" ad picked from a downloaded URL list, a small banner, a
 * video with an HTML overlay, or a mediated ad held in `ad`. Callers configure it with
 * setInterstitialType, setSValue and setListener, preload through retryLoadAd or
 * loadCachedAd(true), and later call show(). Preloading stores the response in preferences with a
 * timestamp, and show() or loadCachedAd(false) consume and clear that cache through renderAdData.
 * Network replies are posted to the main looper before any view is touched, and results reach the
 * caller only through AdListener3 callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.imageloader.ImageLoader;
import com.mobon.sdk.Key;
import com.mobon.sdk.MobonService;
import com.mobon.sdk.RectBannerView;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Dialog that is also the click listener for each layout's close button (R.id.btn_layout), which
 * onClick handles.
 */
public class InterstitialDialog extends Dialog implements View.OnClickListener {

	/**
	 * Used for preferences, inflation and receiver registration; some paths cast it to Activity
	 * (finish, window progress, title), so those paths need an Activity context.
	 */
	private final Context context;
	/**
	 * Optional; nearly every notification checks it for null and is skipped when it is unset.
	 */
	private AdListener3 listener = null;
	/**
	 * Container that each ad layout is inflated into; onClick empties it when the dialog closes.
	 */
	private LinearLayout contentLayout;
	/**
	 * Root of the image layouts: full-size background images are added to it and it carries the
	 * click handler that opens the ad.
	 */
	private RelativeLayout fullImageLayout;
	private ProgressBar progressBar;
	/**
	 * Set only by setInterstitialType(FULL); waitForCacheAndInit passes it to applyWindowLayout.
	 */
	private boolean fullType;
	/**
	 * Computed by updateBaconVisibility; together with the stored BACON_INTERSTITIAL_VISIBLE flag
	 * it decides whether the bacon list is tried before the normal cache.
	 */
	private boolean baconVisible;
	/**
	 * When true, renderAdData takes the image path whatever popupType is and reapplies the
	 * windowed layout; each image render resets it to false.
	 */
	private boolean needsLayoutReset = false;
	/**
	 * Counts delayed retries in retryLoadAd while no s value is known; the delay grows with it and
	 * it resets to 0 once it passes 5.
	 */
	private final AtomicInteger retryCount = new AtomicInteger(0);
	/**
	 * Unit value sent as the "s" request parameter and used as the fallback sNo in view hits; it
	 * can come from setSValue or from preferences.
	 */
	private String sValue = null;
	/**
	 * Set from a mediated response whose ad type is "appbacon"; loadBaconAd needs it and it
	 * becomes part of the bacon list URL.
	 */
	private String unitId = null;
	/**
	 * String form of a Key.INTERSTITIAL_TYPE; it picks the window size and the render path in
	 * renderAdData.
	 */
	private String popupType;
	/**
	 * Taken from the response's "mobonInfo" field; the mark view opens it when tapped.
	 */
	private String adInfoUrl;
	private WebView topWebView;
	private VideoView videoView;
	private TextView skipText;
	/**
	 * Decoded "play_url"; playback starts only when it is non-empty and the response has no
	 * animation flag.
	 */
	private String videoUrl;
	/**
	 * Whole seconds of video watched, as a decimal string, sent as chargeSec by sendAdReport.
	 */
	private String chargeSeconds;
	/**
	 * Decoded "cUrl"; sendAdReport does nothing when it is empty.
	 */
	private String clickUrl;
	/**
	 * Passed unchanged to AdUtils.requestAd; nothing shown here changes it from -1.
	 */
	private int retryTimeout = -1;
	/**
	 * A mediated ad; when it is non-null and loaded, show() delegates to it instead of rendering
	 * anything itself.
	 */
	private LoadedAd ad;
	/**
	 * Created lazily by startSkipCountdown; it runs the one-second countdown ticks.
	 */
	private Handler timerHandler;
	/**
	 * Ticks counted since playback started; reset to 0 in onPrepared.
	 */
	private int skipCount;
	private ImageLoader imageLoader;
	/**
	 * Set true once the product image bitmap arrives, so the 500 ms fallback in the product path
	 * reloads only when it has not.
	 */
	private boolean imageLoaded;

	/**
	 * Pauses a playing video when the screen turns off and resumes it when the screen turns on;
	 * registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
	 */
	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (videoView != null && videoView.isPlaying()) {
					videoView.pause();
					timerHandler.removeCallbacksAndMessages(timerHandler);
					// The skip click handler acts only when the text is exactly " Skip ", so
					// setting it here lets the user skip after returning.
					skipText.setText(" Skip ");

				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				// A position above 0 means playback had already begun, so a video that was never
				// prepared is not started here.
				if (videoView != null && videoView.getCurrentPosition() > 0) {
					videoView.start();
				}
			}
		}
	};

	/**
	 * The window size is applied at once from the stored popup type; waitForCacheAndInit applies
	 * it again later with fullType.
	 */
	public InterstitialDialog(Context context) {
		super(context, R.style.ThemeDim);
		this.context = context;

		// Android requires window features to be requested before any content view is set, and
		// renderAdData sets content later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reads the type last saved by setInterstitialType; only the SHORTCUT type is ever written
		// there by this class.
		popupType = PrefUtils.getString(context, "Key.INTERSTITIAL_POPUP_TYPE");

		if (popupType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {
			applyWindowLayout(true);
		} else {
			applyWindowLayout(false);
		}
	}

	/**
	 * Returns this for chaining; the real work may be deferred by the one-second polling in
	 * waitForCacheAndInit.
	 */
	public InterstitialDialog initAd() {

		waitForCacheAndInit();
		return this;
	}

	/**
	 * onClosed fires only when the dialog was showing, so a second call does nothing.
	 */
	public void dismissAd() {
		if (isShowing()) {
			dismiss();

			if (listener != null) {
				listener.onClosed();
			}
		}
	}

	/**
	 * Returns true when the bacon list was saved within the last hour (3,600,000 ms): saved at T,
	 * a check at T+59 min returns true and one at T+61 min starts a download. Otherwise it starts
	 * an asynchronous download and returns false at once; on success the list and a new timestamp
	 * are stored and loadBaconAdDefault is posted, which re-enters loadBaconAd and now finds the
	 * list fresh. Failures report "No fill" to the listener.
	 */
	private boolean refreshBaconListIfStale() {
		final long saveTime = PrefUtils.getLong(context,
				"Key.BACON_LIST_DOWNLOAD_SAVE_TIME");

		if (System.currentTimeMillis() <= saveTime + 3600000L) {
			return true;
		}

		HttpRequester.newCall(context, ApiConfig.SCHEME
				+ "www.ads.example/servlet/API/ver2.0/JSON/sNo/"
				+ unitId + "/BACON?type=availableUrlList", null).enqueue(new HttpCallback() {
			@Override
			public void onResponse(HttpCall call, HttpResponse response) {
				if (response != null && response.isSuccessful()
						&& response.body() != null) {
					try {
						Logger.debug("call API_MOBON_BACON_URL_LIST");
						String listData = response.body().string();

						if (!TextUtils.isEmpty(listData)) {
							PrefUtils.putString(context, "Key.BACON_URL_LIST_DATA", listData);
							PrefUtils.putLong(context,
									"Key.BACON_LIST_DOWNLOAD_SAVE_TIME",
									System.currentTimeMillis());
							// The HTTP callback thread is not assumed to be the main thread, and
							// loadBaconAd ends up creating Handlers and views.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									loadBaconAdDefault();
								}
							});
						}

					} catch (Exception e) {
						Logger.error("API_MOBON_BACON_URL_LIST ERROR",
								"error => " + e.toString());
						if (listener != null) {
							listener.onLoaded(false, "No fill");
						}
					}
				} else {
					Logger.error("API_MOBON_BACON_URL_LIST ERROR",
							"error => " + response.message());
					if (listener != null) {
						listener.onLoaded(false, "No fill");
					}
				}

			}

			@Override
			public void onFailure(HttpCall call, IOException e) {
				Logger.error("API_MOBON_BACON_URL_LIST ERROR",
						"error => " + e.toString());
				if (listener != null) {
					listener.onLoaded(false, "No fill");
				}
			}
		});

		return false;
	}

	/**
	 * A device with neither a permanent menu key nor a hardware back key is treated as showing an
	 * on-screen navigation bar.
	 */
	@SuppressWarnings("deprecation")
	private boolean hasSoftKeys() {
		boolean hasMenuKey = ViewConfiguration.get(context)
				.hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap
				.deviceHasKey(KeyEvent.KEYCODE_BACK);

		boolean hasSoftwareKeys = !hasMenuKey && !hasBackKey;

		return hasSoftwareKeys;
	}

	/**
	 * Polls once a second, with no limit, until AdCacheHelper has data; new Handler() binds to the
	 * calling thread's looper, so this must be called on a thread that has one.
	 */
	public void waitForCacheAndInit() {
		if (AdCacheHelper.getData(context) == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					waitForCacheAndInit();
				}
			}, 1000);
		} else {
			// Clearing the stored response makes a later loadCachedAd request a fresh one instead
			// of reusing an old cache.
			PrefUtils.putString(context, "Key.INTERSTITIAL_CACHE_DATA", "");
			applyWindowLayout(fullType);
			// Runs after the window layout so baconVisible reflects the popup type that
			// setInterstitialType may have just saved.
			updateBaconVisibility();
		}
	}

	/**
	 * With an s value (from the field or the stored intro value) it preloads via
	 * loadCachedAd(true) after 10 ms; without one it retries after 300 ms times the attempt
	 * number. Tracing: calls wait 300, 600, 900, 1200, 1500 and 1800 ms (6,300 ms in all), then
	 * the next call sees a count of 6, resets it and reports failure.
	 */
	public void retryLoadAd() {

		if (retryCount.get() > 5) {
			retryCount.getAndSet(0);
			if (listener != null)
				listener.onLoaded(false, "Empty UnitId");
			return;
		}

		if (TextUtils.isEmpty(sValue)) {
			sValue = PrefUtils.getString(getContext(),
					"Key.MOBON_MEDIA_INTRO_S_VALUE");
		}

		if (!TextUtils.isEmpty(sValue)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadCachedAd(true);
				}
			}, 10);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					retryLoadAd();
				}
			}, 300 * retryCount.incrementAndGet());
		}
	}

	/**
	 * Tries, in order: the bacon list when it is enabled, the hourly-expiring cached response,
	 * then a network request. With isPreload true it only reports readiness or stores the
	 * response; with false it renders.
	 */
	public void loadCachedAd(final boolean isPreload) {
		if (baconVisible
				&& PrefUtils.getBoolean(
				context, "Key.BACON_INTERSTITIAL_VISIBLE")) {
			String listData = PrefUtils.getString(context,
					"Key.BACON_URL_LIST_DATA");

			// For a preload, a list with at least one entry counts as loaded; an empty list turns
			// bacon off both in the field and in preferences, so later calls go straight to the
			// normal path.
			if (isPreload) {
				int listSize = CommonUtils.getListSize(listData);

				if (listSize >= 1) {
					if (listener != null) {
						listener.onLoaded(true, "");
					}
					return;
				} else {
					baconVisible = false;
					PrefUtils.putBoolean(context,
							"Key.BACON_INTERSTITIAL_VISIBLE", false);
				}

			} else if (!TextUtils.isEmpty(listData)) {
				// If pickBaconData yields nothing, control falls through to the normal cache path
				// below.
				String bacon = CommonUtils.pickBaconData(listData);

				if (!TextUtils.isEmpty(bacon)) {
					try {
						renderAdData(new JSONObject(bacon), true);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					return;
				}
			}
		}

		long cacheTime = PrefUtils.getLong(context,
				"Key.INTERSTITIAL_CACHE_DATA_TIME");

		// A cache stored at time T is cleared by any call after T + 3,600,000 ms, so responses
		// older than an hour are never rendered.
		if (System.currentTimeMillis() > cacheTime + 3600000L) {
			PrefUtils.putString(context, "Key.INTERSTITIAL_CACHE_DATA", "");
		}

		final String cacheData = PrefUtils.getString(context,
				"Key.INTERSTITIAL_CACHE_DATA");

		if (!TextUtils.isEmpty(cacheData)) {
			if (isPreload) {
				if (listener != null) {
					listener.onLoaded(true, "");
				}
				dismiss();
			} else {
				// Rendering is posted to the main looper, and the cache is cleared only after
				// renderAdData returns.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							renderAdData(new JSONObject(cacheData), false);
							PrefUtils.putString(context,
									"Key.INTERSTITIAL_CACHE_DATA", "");
						} catch (JSONException e2) {
							e2.toString();
						}
					}
				});
			}
			return;
		}

		// Without a network the failure is reported; with no listener and a non-preload call the
		// hosting Activity is finished, which needs an Activity context.
		if (!CommonUtils.isNetworkConnected(context)) {
			if (listener != null) {
				listener.onLoaded(false, "noConnectNetwork");
				dismiss();
			} else {
				dismiss();
				if (!isPreload) {
					((Activity) context).finish();
				}
			}
		}

		// The default parameter map is extended with the unit value under "s".
		Map<String, String> params = AdUtils.getDefaultParams(context);
		params.put("s", sValue);

		AdUtils.requestAd(context, sValue, params, false, retryTimeout, false, new AdResponseCallback() {

			@Override
			public void onResult(boolean success, final JSONObject response,
					String errorMessage) {
				if (success) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {

							// A direct (non-preload) request renders the fresh response
							// immediately and leaves no cache behind.
							if (!isPreload) {
								renderAdData(response, false);
								PrefUtils.putString(context, "Key.INTERSTITIAL_CACHE_DATA",
										"");

							} else {
								// When Key.b is true the response is passed to AdRequestSender,
								// whose MediationListener decides between a mediated ad, a bacon
								// ad and a cached body; otherwise the raw response is cached as
								// is.
								if (Key.b) {
									AdRequestSender requestSender = new AdRequestSender(context, response, popupType);

									requestSender.send(new MediationListener() {

										@Override
										public void onAdLoaded(LoadedAd ad) {
											// The mediated ad is kept in `ad` so show() delegates
											// to it; any stale cached body is cleared.
											PrefUtils.putString(context,
													"Key.INTERSTITIAL_CACHE_DATA", "");
											InterstitialDialog.this.ad = ad;
											if (listener != null) {
												listener.onLoaded(true, "");
											}
										}

										@Override
										public void onAdOpened() {
										}

										@Override
										public void onAdResponse(String body, LoadedAd ad) {
											// An empty body, or one containing that test user id,
											// is treated as no fill and nothing is cached.
											if (TextUtils.isEmpty(body)
													|| body.contains("userid=testuser01")) {
												if (listener != null) {
													listener.onLoaded(false, "No fill");
												}
											} else {
												try {
													// An "appbacon" ad switches to the bacon flow with
													// the unit id it carries, and nothing is cached.
													if (ad.getAdType().toLowerCase()
															.equals("appbacon")) {
														unitId = ad.getUnitId();
														loadBaconAd(body);
														return;
													} else {
														JSONArray clientArray = new JSONObject(
																body).getJSONArray("client");

														// A first client entry whose "length" is 0 means
														// there is no ad; a body that fails to parse is only
														// logged and is still cached below.
														if (clientArray
																.getJSONObject(0)
																.optInt("length") == 0) {
															if (listener != null) {
																listener.onLoaded(false,
																		"No fill");
															}

															return;
														}
													}

												} catch (Exception e) {
													e.printStackTrace();
												}

												// The body and its timestamp feed the one-hour
												// expiry check in loadCachedAd.
												PrefUtils.putString(context,
														"Key.INTERSTITIAL_CACHE_DATA", body);
												PrefUtils.putLong(context,
														"Key.INTERSTITIAL_CACHE_DATA_TIME",
														System.currentTimeMillis());

												// Clearing the mediated ad makes show() render from
												// this cache instead.
												InterstitialDialog.this.ad = null;

												if (listener != null) {
													listener.onLoaded(true, "");
												}
											}
										}

										@Override
										public void onAdClosed() {
											// These two callbacks call the listener without a null
											// check, so a listener is needed when mediated ads can
											// close or be clicked.
											listener.onEvent(Key.INTERSTITIAL_KEYCODE.CLOSE);
										}

										@Override
										public void onAdClicked() {
											listener.onEvent(Key.INTERSTITIAL_KEYCODE.ADCLICK);
										}

										@Override
										public void onLoadFailed(String errorMessage) {
											if (listener != null) {
												listener.onLoaded(false, "No fill");
											}
										}

										@Override
										public void onClose() {
											listener.onEvent(Key.INTERSTITIAL_KEYCODE.CLOSE);
										}

										@Override
										public void onAdImpression() {
										}
									});
								} else {
									if (TextUtils.isEmpty(response.toString())) {
										if (listener != null) {
											listener.onLoaded(false, "No fill");
										}
									} else {
										PrefUtils.putString(context,
												"Key.INTERSTITIAL_CACHE_DATA", response.toString());
										PrefUtils.putLong(context,
												"Key.INTERSTITIAL_CACHE_DATA_TIME",
												System.currentTimeMillis());

										InterstitialDialog.this.ad = null;

										if (listener != null) {
											listener.onLoaded(true, "");
										}
									}

								}
							}
						}

					});
				} else {

					// The request's own error message is passed through, then the dialog is
					// dismissed.
					if (listener != null) {
						listener.onLoaded(false, errorMessage);
					}
					dismiss();
				}

			}

		});
	}

	/**
	 * Used as the main-thread continuation once refreshBaconListIfStale has stored a fresh list.
	 */
	public void loadBaconAdDefault() {
		loadBaconAd("");
	}

	/**
	 * Runs three checks in order, each reporting to the listener and returning: a unit id is
	 * present, a specific app package is installed, and the bacon list is fresh. A stale list
	 * returns here and the download callback calls this method again. The bacon data is then
	 * fetched and rendered after a 10 ms delay, or "wrong bacon Unit or No fill" is reported when
	 * it is empty.
	 */
	private void loadBaconAd(String adData) {
		if (TextUtils.isEmpty(unitId)) {
			if (listener != null) {
				listener.onLoaded(false, "Empty bacon UnitId");
			}
			return;
		}

		if (!CommonUtils.isPackageInstalled(
				"com.nhn.android.search",
				context)) {
			if (listener != null) {
				listener.onLoaded(false, "No fill");
			}
			return;
		}

		if (!refreshBaconListIfStale()) {
			return;
		}

		final String baconResponse = AdUtils
				.getBaconAdData(context);

		if (TextUtils.isEmpty(baconResponse)) {
			if (listener != null) {
				listener.onLoaded(false, "wrong bacon Unit or No fill");
			}
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						renderAdData(new JSONObject(baconResponse), true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, 10);
		}
	}

	/**
	 * Restores the top web view to full size and reports the view to the click URL with the given
	 * ctype and the seconds watched; the reply is only logged.
	 */
	private void sendAdReport(String ctype) {
		resetWebViewLayout();

		if (!TextUtils.isEmpty(clickUrl)) {

			Map<String, String> params = AdUtils.getDefaultParams(context);
			params.put("ctype", ctype);
			params.put("chargeSec", chargeSeconds);

			HttpRequester.newCall(context, clickUrl, params).enqueue(new HttpCallback() {

				@Override
				public void onResponse(HttpCall call, HttpResponse response) {
					if (response == null || !response.isSuccessful()
							|| response.body() == null) {
						Logger.error("ERROR",
								"error => " + response.message());
					}
				}

				@Override
				public void onFailure(HttpCall call, IOException e) {

					Logger.error("ERROR",
							"error => " + e.toString());
				}
			});
		}
	}

	public void setListener(AdListener3 listener) {
		this.listener = listener;
	}

	/**
	 * Starts from false and becomes true only when the stored popup type is SHORTCUT, the stored
	 * checkable flag is true and a bacon s value is stored.
	 */
	private void updateBaconVisibility() {
		baconVisible = false;
		String type = PrefUtils.getString(context,
				"Key.INTERSTITIAL_POPUP_TYPE");

		if (!TextUtils.isEmpty(type)
				&& type.equals(Key.INTERSTITIAL_TYPE.SHORTCUT
				.toString())) {
			baconVisible = true;

			if (!PrefUtils.getBoolean(context,
					"Key.BACON_INTERSTITIAL_CHECKABLE")) {
				baconVisible = false;
			}

			if (TextUtils.isEmpty(PrefUtils.getString(getContext(),
					"Key.MOBON_MEDIA_BACON_S_VALUE"))) {
				baconVisible = false;
			}
		}
	}

	/**
	 * Three sizes: fullView takes the whole display; SMALL takes dpToPx(300) on each side; any
	 * other type takes the display minus dpToPx(60) in width and dpToPx(120) in height, less the
	 * navigation bar height when hasSoftKeys is true. For example, a 1080x1920 display with
	 * dpToPx(60)=180 and dpToPx(120)=360 gives 900x1560 before the bar is taken off.
	 */
	private void applyWindowLayout(boolean fullView) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		if (getWindow() != null) {
			WindowManager.LayoutParams params = getWindow().getAttributes();

			if (fullView) {
				params.width = metrics.widthPixels;
				params.height = metrics.heightPixels;
			} else {
				if (popupType.equals(Key.INTERSTITIAL_TYPE.SMALL
						.toString())) {
					params.width = CommonUtils.dpToPx(context, 300);
					params.height = CommonUtils.dpToPx(context, 300);
				} else {
					params.width = metrics.widthPixels
							- CommonUtils.dpToPx(context, 60);
					params.height = metrics.heightPixels
							- CommonUtils.dpToPx(context, 120);

					if (hasSoftKeys()) {
						params.height -= CommonUtils.getNavigationBarHeight(context);
					}
				}
			}

			int height = params.height;
			int width = params.width;

			// A negative stored dim amount means none was set, so 0.6 is used instead.
			float dimAmount = PrefUtils.getDimAmount(context);

			if (dimAmount < 0.0f)
				params.dimAmount = 0.6f;
			else
				params.dimAmount = dimAmount;

			// Full view hides the status bar; other sizes dim the activity behind the dialog.
			getWindow().addFlags(
					fullView ? WindowManager.LayoutParams.FLAG_FULLSCREEN
							: WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getWindow().setAttributes(params);
		}
	}

	/**
	 * Makes the top web view fill its parent; used when there is no video and before each report.
	 */
	private void resetWebViewLayout() {
		if (topWebView != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			topWebView.setLayoutParams(params);
		}
	}

	/**
	 * FULL only sets fullType and SHORTCUT is the only type written to preferences, where the
	 * constructor and updateBaconVisibility read it; every type updates popupType. The window is
	 * not resized here; waitForCacheAndInit does that.
	 */
	public InterstitialDialog setInterstitialType(Key.INTERSTITIAL_TYPE value) {
		if (value == Key.INTERSTITIAL_TYPE.FULL) {
			fullType = true;
		} else if (value == Key.INTERSTITIAL_TYPE.SHORTCUT) {
			PrefUtils.putString(context,
					"Key.INTERSTITIAL_POPUP_TYPE", value.toString());
		}

		popupType = value.toString();

		return this;
	}

	public InterstitialDialog setSValue(String sValue) {
		this.sValue = sValue;
		return this;
	}

	/**
	 * Completion reports the full duration and hides the video and skip text; preparation starts
	 * playback and the skip countdown; an error hides both views.
	 */
	private void setupVideoListeners() {
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Integer division drops the remainder, so a 30,500 ms video is charged as "30".
				chargeSeconds = String.format("%d",
						videoView.getDuration() / 1000);
				sendAdReport("all");
				videoView.setVisibility(View.GONE);
				skipText.setVisibility(View.GONE);
			}
		});

		videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				skipText.setVisibility(View.INVISIBLE);

				if (!videoView.isPlaying()) {
					videoView.start();
					// Color.alpha(0) is 0, which makes the background fully transparent once
					// playback starts.
					videoView.setBackgroundColor(Color.alpha(0));
					skipCount = 0;
					startSkipCountdown();
				}
			}
		});

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				skipText.setVisibility(View.GONE);
				videoView.setVisibility(View.GONE);
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener and no report is sent.
				return true;
			}
		});
	}

	/**
	 * Each tick that finds the video playing increments skipCount and shows 5 - skipCount: ticks 1
	 * to 5 show 4, 3, 2, 1 and 0, and tick 6 switches the text to " Skip ", about six seconds in.
	 * A tick that finds the video not playing ends the chain without rescheduling.
	 */
	private void startSkipCountdown() {
		if (timerHandler == null)
			timerHandler = new Handler();

		// Removing every pending callback keeps only one tick chain alive, even when playback is
		// prepared again.
		timerHandler.removeCallbacksAndMessages(null);
		timerHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (videoView.isPlaying()) {
					skipCount = skipCount + 1;

					if (skipCount < 6) {
						if (skipText.getVisibility() != View.VISIBLE)
							skipText.setVisibility(View.VISIBLE);

						if (skipText.hasOnClickListeners()) {
							skipText.setOnClickListener(null);
						}
						skipText.setText((5 - skipCount) + "초 후 Skip ");
						startSkipCountdown();
					} else {
						skipText.setText(" Skip ");
					}
				}
			}
		}, 1000);

		skipText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the final " Skip " text triggers the report; a position of 7,400 ms charges
				// "7" seconds.
				if (skipText.getText().equals(" Skip ")) {
					chargeSeconds = String.format("%d",
							videoView.getCurrentPosition() / 1000);
					sendAdReport("all");

					videoView.stopPlayback();
					videoView.setVisibility(View.GONE);
					skipText.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Renders the small type as a 300x250 banner view inside the small layout, after checking that
	 * the first client entry has a non-empty "data" array.
	 */
	private void renderSmallAd(final JSONObject response) {

		try {
			JSONArray clientArray = response.getJSONArray("client");

			if (clientArray.getJSONObject(0).getJSONArray("data").length() == 0) {
				if (listener != null) {
					listener.onLoaded(false, "No fill");
				}

				return;
			}

			// super.show() is used because the overridden show() reads the cache and calls
			// renderAdData, which would loop back here.
			super.show();
			if (listener != null) {
				listener.onShown();
			}

			setContentView(R.layout.interstitial_mobon_small_layout);
			contentLayout = (LinearLayout) findViewById(R.id.container);
			findViewById(R.id.btn_layout).setOnClickListener(this);

			final RectBannerView bannerView = new RectBannerView(
					context, "BANNER_300x250");
			bannerView.g0(sValue);

			bannerView.h0();
			// The banner is added and given the response text 10 ms later, after the content view
			// is in place.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					contentLayout.addView(bannerView);
					bannerView
							.j0(response.toString(), false);
				}
			}, 10);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * SMALL goes to renderSmallAd; an empty type, NORMAL, MEDIATION_NORMAL, MEDIATION_ADFIT_SMALL,
	 * FULL or needsLayoutReset take the image path; any other type, SHORTCUT included, takes the
	 * video and HTML path. Any exception in either path is printed and the listener is not told.
	 */
	private void renderAdData(final JSONObject response, final boolean isBacon) {
		try {
			Logger.debug("Intersitial AdData : "
					+ response.toString());

			if (popupType
					.equals(Key.INTERSTITIAL_TYPE.SMALL
							.toString())) {
				renderSmallAd(response);
				return;
			}

			// Storing !isBacon makes shows alternate: rendering a bacon ad turns the bacon flag
			// off, and rendering a normal ad turns it back on.
			if (baconVisible) {
				PrefUtils.putBoolean(context,
						"Key.BACON_INTERSTITIAL_VISIBLE", !isBacon);
			}

			JSONArray data = null;

			if (TextUtils.isEmpty(popupType)
					|| popupType
					.equals(Key.INTERSTITIAL_TYPE.NORMAL
							.toString())
					|| popupType
					.equals(Key.INTERSTITIAL_TYPE.MEDIATION_NORMAL
							.toString()) || needsLayoutReset || popupType.equals(Key.INTERSTITIAL_TYPE.MEDIATION_ADFIT_SMALL.toString())|| popupType.equals(Key.INTERSTITIAL_TYPE.FULL.toString())) {

				String target = "";

				// A normal response wraps the ad in client[0].data[0], while a bacon response is
				// the ad object itself, so only normal ads can fail here for lack of data.
				if (!isBacon) {
					JSONObject client = response.getJSONArray("client").getJSONObject(0);
					adInfoUrl = client.optString("mobonInfo");
					data = client.getJSONArray("data");
					target = client.optString("target");

					if (data.length() == 0) {
						if (listener != null) {
							listener.onLoaded(false, "No fill");
						}

						return;
					}
				}

				if (needsLayoutReset)
					applyWindowLayout(false);

				needsLayoutReset = false;

				// super.show() is used for the same reason as in renderSmallAd: the overridden
				// show() would re-enter rendering.
				super.show();
				if (listener != null) {
					listener.onShown();
				}

				ImageLoader.Builder builder = new ImageLoader.Builder(context);
				// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving decoded
				// image memory.
				builder.bitmapConfig(Bitmap.Config.RGB_565);
				imageLoader = builder.build();
				final JSONObject adData;

				if (!isBacon) {
					adData = data.getJSONObject(0);
				} else {
					adData = response;
				}

				String pcode = adData.optString("pcode");
				// An ad without its own "s" value falls back to sValue, and the result is used in
				// the view-hit URL.
				String sNo = TextUtils.isEmpty(adData.optString("s")) ? sValue
						: adData.optString("s");
				final String siteUrl = adData.optString("site_url");
				adData.optString("user_id");
				final String drcLink = adData.optString("drc_link", "");
				String drcUrl;

				// Bacon ads link through "drc_link"; normal ads prefer "drcUrl" and fall back to
				// "purl".
				if (isBacon) {
					drcUrl = drcLink;
				} else {
					if (!TextUtils.isEmpty(adData.optString("drcUrl")))
						drcUrl = adData.optString("drcUrl");
					else
						drcUrl = adData.optString("purl");
				}

				if (isBacon) {
					String drcLinkParamValue = Uri.parse(drcUrl)
							.getQueryParameter("slink");

					// When a bacon link carries an "slink" query parameter, its decoded value
					// becomes the target, so "a%2Fb" becomes "a/b".
					if (!TextUtils.isEmpty(drcLinkParamValue)) {
						drcUrl = URLDecoder.decode(
								drcLinkParamValue, "UTF-8");
					}
				}

				final String site_name;

				// Bacon fields arrive URL-encoded and are decoded as UTF-8; normal ads use the raw
				// "site_name".
				if (isBacon) {
					site_name = URLDecoder.decode(
							adData.optString("site_title"), "UTF-8");
				} else {
					site_name = adData.optString("site_name");
				}

				String site_code;

				if (isBacon) {
					site_code = URLDecoder.decode(
							adData.optString("site_code"), "UTF-8");
				} else {
					// A normal ad's site code comes from the "sc" query parameter of its landing
					// URL.
					site_code = AdUtils.getQueryValue(drcUrl, "sc");
				}

				String increaseViewKey = adData.optString("increaseViewKey");

				// Index 0 is used for bacon ads, product ads (non-empty pcode) and ads with a
				// full-size image; the others get background 1 or 2.
				int[] layoutId = new int[] {
						R.layout.mobon_interstitial_bg,
						R.layout.mobon_interstitial_bg2,
						R.layout.mobon_interstitial_bg3 };
				final int randomIndex;

				// Non-bacon ads without product code and without full-size images pick a random background
				if (!isBacon && TextUtils.isEmpty(pcode) && (adData.optString("mimg_720_1230").lastIndexOf(".") < 30 && adData.optString("mimg_800_1500").lastIndexOf(".") < 30))
				{
					// nextInt(2) returns 0 or 1, so the index is 1 or 2. A full-size image URL
					// whose last dot falls before position 30 counts as absent, and an empty
					// string gives -1, which also counts.
					randomIndex = new Random().nextInt(2) + 1;
				} else {
					randomIndex = 0;
				}

				setContentView(layoutId[randomIndex]);

				fullImageLayout = (RelativeLayout) findViewById(R.id.fullimg_layout);
				contentLayout = (LinearLayout) findViewById(R.id.t_layout);

				findViewById(R.id.btn_layout).setOnClickListener(this);

				// The site code is saved only for landing URLs that contain "adgubun=AT".
				if (drcUrl.contains("adgubun=AT")
						&& !TextUtils.isEmpty(site_code)) {

					AdUtils.saveSiteCode(context, site_code);
				}

				// A view hit is sent only when the ad carries an increaseViewKey, together with
				// the target from the client entry.
				if (!TextUtils.isEmpty(increaseViewKey)) {
					CommonUtils.sendViewHit(context, "www.ads.example/servlet/API/ver2.0/JSON/sNo/"
							+ sNo + "/VIEW", increaseViewKey, target,
							1);
				}

				// An empty pcode selects the site-style layouts; a non-empty one selects the
				// product layout further down.
				if (TextUtils.isEmpty(pcode)) {
					if (randomIndex == 0) {
						findViewById(R.id.mobon_light).setVisibility(
								View.INVISIBLE);
						View.inflate(context,
								R.layout.interstitial_mobon_ad_layout,
								contentLayout);
						ImageView blurImg = (ImageView) contentLayout
								.findViewById(R.id.blur_img);
						final ImageView topImg = (ImageView) contentLayout
								.findViewById(R.id.t_img);
						TextView titleView = (TextView) contentLayout
								.findViewById(R.id.t_title);
						LinearLayout subLayout = (LinearLayout) contentLayout
								.findViewById(R.id.desc_mobon_layout);
						TextView descView = (TextView) contentLayout
								.findViewById(R.id.t_desc);

						// The inflated layout may lack the full image container, so the white
						// background is set only when it exists.
						if (fullImageLayout != null)
							fullImageLayout.setBackgroundColor(Color
									.parseColor("#ffffff"));

						titleView.setText(site_name);

						String text = adData.optString("desc_web");

						// Falls back to "site_desc1" when "desc_web" is empty, decoding it only
						// for bacon ads.
						if (TextUtils.isEmpty(text)) {
							if (isBacon) {
								text = URLDecoder.decode(adData
										.optString("site_desc1"));
							} else {
								text = adData.optString("site_desc1");
							}
						}

						descView.setText(text);

						// Candidates in priority order; the first one with a jpg, png or gif
						// extension is used and the loop stops. Indices 0 and 1 fill the whole
						// dialog; later ones go to the top image over a blurred copy.
						final String[] imgArray = { adData.optString("mimg_720_1230"),
								adData.optString("mimg_800_1500"),
								adData.optString("mimg_640_350"),
								adData.optString("mimg_850_800"),
								adData.optString("mimg_250_250"),
								adData.optString("img") };

						for (int i = 0; i < imgArray.length; i++) {
							// The extension is the text after the last dot: "a/b.png" gives "png",
							// but "a.jpg?x=1" gives "jpg?x=1" and is skipped; with no dot at all
							// the whole string is compared.
							String extName = imgArray[i]
									.substring(imgArray[i].lastIndexOf(".") + 1);

							if (extName.equals("jpg") || extName.equals("png")
									|| extName.equals("gif")) {

								if (i < 2) {

									// A full-size image replaces the text content entirely.
									contentLayout.setVisibility(View.GONE);

									final ImageView bgImg = new ImageView(
											context);
									bgImg.setLayoutParams(new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.MATCH_PARENT,
											RelativeLayout.LayoutParams.MATCH_PARENT));
									fullImageLayout.addView(bgImg);

									ImageRequestBuilder builder1 = imageLoader
											.load(imgArray[i]);
									builder1.fit();
									builder1.into(bgImg);

									if (!isBacon) {
										ImageRequestBuilder builder2 = imageLoader
												.load(imgArray[i]);
										builder2.fit();
										builder2.into(bgImg);

									} else {
										// The dialog is hidden while a bacon image loads, and the
										// callback either shows it or dismisses it after checking
										// the image.
										super.hide();

										ImageRequestBuilder builder2 = imageLoader
												.load(imgArray[i]);
										builder2.fit();
										builder2.into(
												bgImg,
												new ImageRequestCallback() {
													@Override
													public void onSuccess() {
														try {
															new Handler()
																	.post(new Runnable() {
																		@Override
																		public void run() {
																			// A plain white image counts as a missing image
																			if (bgImg
																					.getDrawable() != null
																					&& AdUtils
																					.getBitmapColor(((BitmapDrawable) bgImg
																							.getDrawable())
																							.getBitmap()) == 16777215) {
																				if (listener != null) {
																					listener.onLoaded(
																							false,
																							"No Image");
																				}
																				dismiss();
																			} else {
																				// InterstitialDialog.super.show() bypasses the
																				// overridden show(), which would render again.
																				InterstitialDialog.super
																						.show();

																				// The site name and URL are recorded in
																				// InstallIconDatabase once a bacon ad is actually
																				// shown.
																				InstallIconDatabase iconDatabase = new InstallIconDatabase(
																						context);
																				iconDatabase
																						.insert(site_name,
																								siteUrl);
																			}
																		}
																	});

														} catch (Exception e) {
															e.printStackTrace();

															if (listener != null) {
																listener.onLoaded(false,
																		"No Image");
															}
															dismiss();
														}
													}

													@Override
													public void onError(Throwable e) {
														if (listener != null) {
															listener.onLoaded(false,
																	"No Image");
														}
														dismiss();

														// A bacon ad whose image fails is still recorded in
														// InstallIconDatabase before the dialog goes away.
														if (isBacon) {
															InstallIconDatabase iconDatabase = new InstallIconDatabase(context);
															iconDatabase.insert(site_name, siteUrl);
														}
													}
												});
									}

								} else {
									// Index 2 (the 640x350 image) also reveals the description
									// layout.
									if (i == 2) {
										subLayout
												.setVisibility(View.VISIBLE);
									}

									if (blurImg != null) {
										final int index = i;

										ImageRequestBuilder builder1 = imageLoader
												.load(imgArray[i]);
										builder1.fit();
										builder1.into(topImg);

										// As with full images, a bacon dialog stays hidden until
										// the top image has been checked.
										if (isBacon)
											super.hide();

										// The blurred copy is drawn at half opacity behind the
										// sharp top image.
										blurImg.setAlpha(0.5f);
										ImageRequestBuilder builder2 = imageLoader
												.load(imgArray[i]);
										builder2.transform(new BlurTransformation(
												context, 90));
										builder2.centerCrop();
										builder2.fit();
										builder2.into(
												blurImg,
												new ImageRequestCallback() {

													@Override
													public void onSuccess() {
														// Once the blurred copy loads, the image is loaded
														// again as a bitmap so a bacon ad can be checked
														// before being shown.
														imageLoader
																.load(imgArray[index])
																.into(new ImageRequestListener() {
																	@Override
																	public void onBitmapLoaded(
																			Bitmap bitmap,
																			ImageLoader.LoadedFrom from) {
																		try {

																			if (isBacon) {
																				// The check looks at the drawable already in topImg
																				// from the earlier load, not at the bitmap passed
																				// in.
																				if (topImg.getDrawable() != null
																						&& AdUtils
																						.getBitmapColor(((BitmapDrawable) topImg
																								.getDrawable())
																								.getBitmap()) == 16777215) {
																					if (listener != null) {
																						listener.onLoaded(
																								false,
																								"No Image");
																					}
																					dismiss();
																					return;
																				} else {
																					InterstitialDialog.super
																							.show();
																				}

																			}

																			topImg.setImageBitmap(bitmap);
																		} catch (Exception e) {
																			e.printStackTrace();
																			if (listener != null) {
																				listener.onLoaded(
																						false,
																						"No Image");
																			}
																			dismiss();
																		}
																	}

																	@Override
																	public void onBitmapFailed(
																			Exception e,
																			Drawable defaultDrawable) {
																		if (listener != null) {
																			listener.onLoaded(
																					false,
																					"No Image");
																		}
																		// A failed bacon image is still recorded in
																		// InstallIconDatabase before dismissing.
																		if (isBacon) {
																			InstallIconDatabase iconDatabase = new InstallIconDatabase(context);
																			iconDatabase.insert(site_name, siteUrl);
																		}
																		dismiss();
																	}

																	@Override
																	public void onPrepareLoad(
																			Drawable p) {
																	}

																});
													}

													@Override
													public void onError(Throwable e) {
														// If the blurred copy fails, the top image is
														// widened to its parent and loaded unscaled-fit with
														// centerInside instead.
														RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topImg
																.getLayoutParams();
														params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
														topImg.setLayoutParams(params);

														ImageRequestBuilder builder2 = imageLoader
																.load(imgArray[index]);
														builder2.fit();
														builder2.centerInside();
														builder2.into(topImg);
													}
												});
									}
								}

								break;
							}
						}

						((RelativeLayout) findViewById(R.id.bacon_bg))
								.setVisibility(View.GONE);
					} else {

						// Index 1 and 2 differ in layout and in the click-button drawable, chosen
						// below by the same index.
						if (randomIndex == 1) {
							View.inflate(context,
									R.layout.interstitial_mobon_ad_layout2,
									contentLayout);
						} else {
							View.inflate(context,
									R.layout.interstitial_mobon_ad_layout3,
									contentLayout);
						}

						ImageView logo1Img = (ImageView) contentLayout
								.findViewById(R.id.logo1_img);
						ImageView logo2Img = (ImageView) contentLayout
								.findViewById(R.id.logo2_img);
						ImageView topImg = (ImageView) contentLayout
								.findViewById(R.id.t_img);
						ImageView btnImg = (ImageView) contentLayout
								.findViewById(R.id.t_btn);

						TextView titleView = (TextView) contentLayout
								.findViewById(R.id.t_title);
						TextView descView = (TextView) contentLayout
								.findViewById(R.id.t_desc);

						String logo2 = adData.optString("logo2");
						String logo3 = adData.optString("schon_logo");

						// Only three candidates here; the first with a jpg, png or gif extension
						// goes to the top image, and none is shown when no candidate matches.
						String[] imgArray = { adData.optString("mimg_850_800"),
								adData.optString("mimg_250_250"),
								adData.optString("img") };

						for (int i = 0; i < imgArray.length; i++) {
							String extName = imgArray[i]
									.substring(imgArray[i].lastIndexOf(".") + 1);

							if (extName.equals("jpg") || extName.equals("png")
									|| extName.equals("gif")) {

								final ImageRequestBuilder builder1 = imageLoader
										.load(imgArray[i]);
								builder1.fit();

								builder1.centerInside();
								builder1.into(topImg);
								break;
							}
						}

						if (!TextUtils.isEmpty(logo2)) {
							imageLoader.load(logo2).into(logo1Img);
						}

						if (!TextUtils.isEmpty(logo3)) {
							imageLoader.load(logo3).into(logo2Img);
						}

						imageLoader
								.load(
										randomIndex == 1 ? R.drawable.interstitial_click_2
												: R.drawable.interstitial_click_3)
								.into(btnImg);

						// The title prefers "desc" over "pnm", and the description prefers
						// "site_desc1" over "site_desc2".
						String pnm = adData.optString("desc");

						if (TextUtils.isEmpty(pnm)) {
							pnm = adData.optString("pnm");
						}

						String site_desc1 = adData.optString("site_desc1");

						if (TextUtils.isEmpty(site_desc1)) {
							site_desc1 = adData.optString("site_desc2");
						}

						titleView.setText(pnm);
						descView.setText(site_desc1);
					}

				} else {
					// Product layout: the bacon background is hidden if present and the product
					// name, price and image are shown.
					RelativeLayout baconBgLayout = (RelativeLayout) findViewById(R.id.bacon_bg);

					if (baconBgLayout != null) {
						baconBgLayout.setVisibility(View.GONE);
					}

					findViewById(R.id.mobon_light).setVisibility(View.VISIBLE);
					View.inflate(context,
							R.layout.interstitial_sr_layout, contentLayout);

					fullImageLayout.setBackgroundColor(Color
							.parseColor("#eaeaea"));

					ImageView logoView = (ImageView) contentLayout
							.findViewById(R.id.t_logo);
					final ImageView imgView = (ImageView) contentLayout
							.findViewById(R.id.t_img);
					TextView titleView = (TextView) contentLayout
							.findViewById(R.id.t_title);
					TextView priceView = (TextView) contentLayout
							.findViewById(R.id.t_price);
					TextView titleView1 = (TextView) contentLayout
							.findViewById(R.id.t_title1);
					TextView titleView2 = (TextView) contentLayout
							.findViewById(R.id.t_title2);
					ImageView blurImg = (ImageView) contentLayout
							.findViewById(R.id.blur_img);
					RelativeLayout imgLayout = (RelativeLayout) contentLayout
							.findViewById(R.id.image_layout);

					String logo = adData.optString("logo2");

					if (!TextUtils.isEmpty(logo)) {
						imageLoader.load(logo).into(logoView);
					}

					String pnm = adData.optString("pnm");

					String price = adData.optString("price");

					// A product without a name shows its "site_desc1" instead.
					if (TextUtils.isEmpty(pnm)) {
						pnm = adData.optString("site_desc1");
					}

					String site_desc = adData.optString("site_desc");

					titleView1.setText(adData.optString("site_name"));
					titleView2.setText(site_desc);

					// Full-screen dialogs have room for a two-line product title.
					if (popupType.equals(Key.INTERSTITIAL_TYPE.FULL
							.toString()))
						titleView.setMaxLines(2);

					titleView.setText(pnm);

					// The price is formatted and followed by the currency string resource; an
					// empty price leaves the view unset.
					if (!TextUtils.isEmpty(price)) {
						priceView.setText(AdUtils.formatPrice(price)
								+ context.getResources().getString(
								R.string.mobon_won));
					}

					final String imgUrl = adData.optString("img");

					if (!TextUtils.isEmpty(imgUrl)) {
						// Makes the image area square at the window width minus its horizontal
						// margins: a 900 px window with 30 px margins on each side gives 840x840.
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLayout
								.getLayoutParams();
						params.height = params.width = getWindow()
								.getAttributes().width
								- params.leftMargin - params.rightMargin;
						imgLayout.setLayoutParams(params);

						if (blurImg != null) {
							ImageRequestBuilder builder1 = imageLoader
									.load(imgUrl);
							builder1.transform(new BlurTransformation(context, 20));
							builder1.centerCrop();
							builder1.fit();
							builder1.into(blurImg,
									new ImageRequestCallback() {
										@Override
										public void onSuccess() {
											// Resetting the flag before each request lets the 500
											// ms fallback tell whether this bitmap has arrived.
											imageLoaded = false;

											// This local named listener shadows the AdListener3
											// field inside this callback.
											ImageRequestListener listener = new ImageRequestListener() {
												@Override
												public void onBitmapLoaded(Bitmap bitmap,
														ImageLoader.LoadedFrom from) {
													imageLoaded = true;
													imgView.setImageBitmap(bitmap);
												}

												@Override
												public void onBitmapFailed(Exception e,
														Drawable p) {
													ImageRequestBuilder builder1 = imageLoader
															.load(imgUrl);
													builder1.fit();
													builder1.centerInside();
													builder1.into(imgView);
												}

												@Override
												public void onPrepareLoad(Drawable p) {
													// If no bitmap has arrived 500 ms after loading
													// starts, the image is loaded directly into the view
													// with centerInside.
													new Handler()
															.postDelayed(
																	new Runnable() {
																		@Override
																		public void run() {
																			if (!imageLoaded) {
																				ImageRequestBuilder builder = imageLoader
																						.load(imgUrl);
																				builder.fit();
																				builder.centerInside();
																				builder.into(imgView);
																			}
																		}
																	}, 500);
												}
											};

											imageLoader.load(imgUrl).into(listener);
										}

										@Override
										public void onError(Throwable e) {
											ImageRequestBuilder builder1 = imageLoader
													.load(imgUrl);
											builder1.fit();
											builder1.centerInside();
											builder1.into(imgView);
										}
									});
						} else {
							// Without a blur view there is no earlier request, so the flag is only
							// reset before the request below.
							imageLoaded = false;
						}

						// The same load-and-fallback logic as in the blur callback, applied to the
						// product image directly.
						ImageRequestListener listener = new ImageRequestListener() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
								imageLoaded = true;
								imgView.setImageBitmap(bitmap);
							}

							@Override
							public void onBitmapFailed(Exception e, Drawable p) {
								ImageRequestBuilder builder1 = imageLoader
										.load(imgUrl);
								builder1.fit();
								builder1.centerInside();
								builder1.into(imgView);
							}

							@Override
							public void onPrepareLoad(Drawable p) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (!imageLoaded) {
											ImageRequestBuilder builder = imageLoader
													.load(imgUrl);
											builder.fit();
											builder.centerInside();
											builder.into(imgView);
										}
									}
								}, 500);
							}
						};

						imageLoader.load(imgUrl).into(listener);
					}
				}
				ImageView markView = (ImageView) findViewById(R.id.mobon_mark);

				// The mark opens the ad-info URL only when both the view and the URL exist.
				if (markView != null && !TextUtils.isEmpty(adInfoUrl)) {
					markView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CommonUtils.openUrl(context, adInfoUrl, false);
						}
					});
				}

				// drcUrl is reassigned above, so it cannot be captured by the click listener;
				// these final copies can.
				final String site_name2 = site_name;
				final String siteUrl2 = siteUrl;
				final String drcUrl2 = drcUrl;
				final String drcLink2 = drcLink;

				// Every tap reports ADCLICK first. A bacon tap builds a shortcut-request URI from
				// the encoded link, an icon and the title, hands it to the service via its "url"
				// extra, records the site and opens the link; a normal tap only opens the landing
				// URL.
				fullImageLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onEvent(Key.INTERSTITIAL_KEYCODE.ADCLICK);
						}

						if (isBacon) {
							try {
								String iconUrl = adData.optString("site_icon");

								// The "site_icon" is used only when it contains ".png"; otherwise
								// "mimg_250_250" is used, then "img".
								if (!iconUrl.contains(".png")) {
									iconUrl = adData.optString("mimg_250_250");

									if (TextUtils.isEmpty(iconUrl)) {
										iconUrl = adData.optString("img");
									}
								}

								final String profileUrl = "naversearchapp://addshortcut?url="
										+ URLEncoder.encode(drcLink2, "utf-8")
										+ "&icon="
										+ iconUrl
										+ "&title="
										+ site_name2
										+ "&serviceCode=nstore&version=7";

								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(profileUrl));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								Intent serviceIntent = new Intent(
										context,
										MobonService.class);
								serviceIntent.putExtra("url", profileUrl);
								context.startService(serviceIntent);

								InstallIconDatabase iconDatabase = new InstallIconDatabase(
										context);
								iconDatabase.insert(site_name2, siteUrl2);

								CommonUtils.openUrl(context, drcUrl2, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							CommonUtils.openUrl(context, drcUrl2, false);
						}
					}
				});
			} else {
				// The video and HTML path: an ad type containing "600" picks the 600 layout, which
				// is the only one that does not look up the progress bar.
				String adType = URLDecoder.decode(response.optString("ad_type"), "UTF-8");

				if (!TextUtils.isEmpty(adType) && adType.contains("600")) {
					setContentView(R.layout.interstitial_video_600_layout);
				} else {
					setContentView(R.layout.interstitial_video_layout);
					progressBar = (ProgressBar) findViewById(R.id.pb);
				}

				findViewById(R.id.btn_layout).setOnClickListener(this);

				final WebView landingWebView = (WebView) findViewById(R.id.web_view);
				topWebView = (WebView) findViewById(R.id.top_web_view);
				videoView = (VideoView) findViewById(R.id.t_video);
				skipText = (TextView) findViewById(R.id.skip_tv);
				setupVideoListeners();

				// All URL fields arrive URL-encoded and are decoded as UTF-8 before use.
				final String landingUrl = URLDecoder.decode(response.optString("drcUrl"), "UTF-8");
				clickUrl = URLDecoder.decode(response.optString("cUrl"), "UTF-8");
				videoUrl = URLDecoder.decode(response.optString("play_url"), "UTF-8");
				boolean animation = response.optBoolean("animation");

				// Video plays only when a play URL exists and the ad is not an animation; a known
				// page URL prefix is rewritten to another prefix first.
				if (!TextUtils.isEmpty(videoUrl) && !animation) {
					videoUrl = videoUrl.replace("http://play.wecandeo.com/video/v/?key",
							"http://api.wecandeo.com/video?k");
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							videoView.setVideoURI(Uri.parse(videoUrl));
						}
					});
				} else {
					// Without a video, the overlay web view fills the layout and the video view is
					// hidden.
					resetWebViewLayout();
					videoView.setVisibility(View.GONE);
				}

				// The wide viewport together with overview mode fits the overlay page to the
				// view's width; JavaScript and DOM storage are enabled for the overlay HTML.
				WebSettings settings = topWebView.getSettings();
				settings.setBuiltInZoomControls(false);
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(true);
				settings.setSaveFormData(true);
				settings.setJavaScriptEnabled(true);
				settings.setDomStorageEnabled(true);

				topWebView.setWebChromeClient(new AdWebChromeClient());
				topWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);

						if (landingWebView != null) {
							// The landing page starts loading only after the overlay page has
							// finished.
							landingWebView.loadUrl(landingUrl);
						}
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri adUri;

						if (!url.contains("au_id=")) {
							if (url.contains("?")) {
								adUri = Uri.parse(url
										+ "&au_id="
										+ PrefUtils.getString(context, "Key.AUID"));
							} else {
								adUri = Uri.parse(url
										+ "?au_id="
										+ PrefUtils.getString(context, "Key.AUID"));
							}
						} else {
							adUri = Uri.parse(url);
						}

						intent.setData(adUri);
						CommonUtils.openUrl(context, adUri.toString(), false);
						return true;
					}
				});
				topWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

				// An animation ad loads a fixed iframe player; other ads load their decoded "html"
				// field.
				final String html = animation
						? "<iframe name=\"elpPlayer\" id=\"elpPlayer\" style=\"position: relative; margin: 0px auto; display: block;\" src=\"http://www.ads.example/servlet/adPlayLinkBanner?s=YOUR_UNIT_ID&elpAdView=true\" marginheight=\"0\" marginwidth=\"0\" scrolling=\"no\" width=\"100%\" height=\"100%\" frameborder=\"0\"></iframe>\n"
						: URLDecoder.decode(response.optString("html"), "UTF-8");

				new Handler().post(new Runnable() {
					@Override
					public void run() {
						try {
							// A null base URL loads the HTML without an origin, and "about:blank"
							// is the history URL.
							topWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", "about:blank");
						} catch (Exception e) {
						}
					}
				});

				// Touches on the video are swallowed so it cannot be paused or seeked
				videoView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});

				// The landing view shows the progress bar when a page starts, updates it as it
				// loads and hides it at 100.
				if (landingWebView != null) {
					landingWebView.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {
						}

						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) {
							if (progressBar != null) {
								progressBar.setVisibility(View.VISIBLE);
							}
						}
					});
					landingWebView.getSettings().setJavaScriptEnabled(true);
					landingWebView.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView view, int progress) {
							if (progressBar != null) {
								progressBar.setProgress(progress);
							}

							if (progress == 100 && progressBar != null) {
								progressBar.setVisibility(View.GONE);
							}
						}
					});
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each attach registers the screen receiver once, balanced by the unregister in
	 * onDetachedFromWindow.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(screenReceiver, filter);
	}

	/**
	 * Replaces the default back handling: the dialog is dismissed if it is showing, and onClosed
	 * is sent in either case.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (isShowing())
				dismiss();

			if (listener != null) {
				listener.onClosed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The close button sends CLOSE and then onClosed, empties both containers and dismisses.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_layout) {
			if (listener != null) {
				listener.onEvent(Key.INTERSTITIAL_KEYCODE.CLOSE);
				listener.onClosed();
			}

			if (contentLayout != null) {
				contentLayout.removeAllViews();
			}

			if (fullImageLayout != null) {
				fullImageLayout.removeAllViews();
			}

			if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
				setupVideoListeners();
			}

			dismiss();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		context.unregisterReceiver(screenReceiver);
	}

	/**
	 * A loaded mediated ad is shown after 10 ms, and onShown fires at once, before showAd's result
	 * is known. Otherwise the stored cancelable flag is applied, then either a bacon entry or the
	 * cached response is rendered.
	 */
	@Override
	public void show() {

		if (ad != null && ad.isLoaded()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!ad.showAd() && listener != null) {
						listener.onLoaded(false, "No fill");
					}
				}
			}, 10);

			if (listener != null) {
				listener.onShown();
			}
		} else {
			setCancelable(PrefUtils.getBoolean(context,
					"Key.INTERSTITIAL_CANCELABLE"));

			// The same bacon condition as in loadCachedAd; when it holds, the normal cache is not
			// consulted.
			if (baconVisible
					&& PrefUtils.getBoolean(
					context, "Key.BACON_INTERSTITIAL_VISIBLE")) {
				String listData = PrefUtils.getString(context,
						"Key.BACON_URL_LIST_DATA");

				if (!TextUtils.isEmpty(listData)) {
					String bacon = CommonUtils.pickBaconData(listData);

					if (!TextUtils.isEmpty(bacon)) {
						try {
							renderAdData(new JSONObject(bacon), true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			else {
				final String cacheData = PrefUtils.getString(context,
					"Key.INTERSTITIAL_CACHE_DATA");

				if (!TextUtils.isEmpty(cacheData)) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								// The cache is cleared before rendering, so a response that fails
								// to parse is discarded, not retried.
								PrefUtils.putString(context, "Key.INTERSTITIAL_CACHE_DATA", "");
								renderAdData(new JSONObject(cacheData), false);
							} catch (JSONException e2) {
								e2.toString();
							}
						}
					});
				} else {
					if (listener != null) {
						// Tells the caller that no response is cached and a load must come first.
						listener.onLoaded(false, "Empty Ad data.. please load() first");
					}
				}
			}
		}

	}

	/**
	 * Chrome client for the overlay web view: new windows and links open externally, geolocation
	 * asks the user, and progress and title go to the hosting Activity.
	 */
	private class AdWebChromeClient extends WebChromeClient {

		private View loadingView;

		@Override
		public View getVideoLoadingProgressView() {
			// The loading view is inflated once and reused on later calls.
			if (loadingView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				loadingView = inflater.inflate(R.layout.video_loading_progress,
						null);
			}
			return loadingView;
		}

		/**
		 * Instead of opening a new window, it reads the focused link through requestFocusNodeHref,
		 * which fills the message's "url" entry, appends au_id by the same rule as the overlay
		 * client and opens it externally; errors are only printed.
		 */
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			try {
				WebView newWebView = view;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Message href = view.getHandler().obtainMessage();
				newWebView.requestFocusNodeHref(href);
				String url = href.getData().getString("url");

				Uri adUri;

				if (!url.contains("au_id=")) {
					if (url.contains("?")) {
						adUri = Uri.parse(url
								+ "&au_id="
								+ PrefUtils.getString(
								context, "Key.AUID"));
					} else {
						adUri = Uri.parse(url
								+ "?au_id="
								+ PrefUtils.getString(
								context, "Key.AUID"));
					}
				} else {
					adUri = Uri.parse(url);
				}

				intent.setData(adUri);
				CommonUtils.openUrl(context, adUri.toString(), false);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

			return true;
		}

		/**
		 * OK grants and Cancel or back denies; the false retain argument means the choice is not
		 * remembered for the origin.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			new AlertDialog.Builder(context)
					.setTitle(origin)
					.setMessage("Allow this page to access your location?")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
		}

		/**
		 * WebView progress runs 0 to 100 while the window progress feature runs 0 to 10000, so 45
		 * becomes 4500.
		 */
		@Override
		public void onProgressChanged(WebView view, int progress) {
			((Activity) context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
		}

		/**
		 * The page title becomes the hosting Activity's title, so this needs an Activity context.
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			((Activity) context).setTitle(title);
		}

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		}
	}

}
