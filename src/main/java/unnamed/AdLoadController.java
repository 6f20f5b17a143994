/*
 * Loads and shows one ad for one ad unit through an AdHandler. load() checks the ad unit id and,
 * unless an item is already cached or a request is in flight, sets loadRequested and calls
 * initSdkThenLoad, which leads to requestAd. requestAd fetches a LoadedConfig and then an AdItem,
 * caches both and reports to the listener. show() passes the cached item to the SDK and reports
 * the result, and createAd builds an Ad and clears the cached config and item. The handler must be
 * set and initialized (isReady) before load, requestAd, createAd or logging do anything.
 */
package unnamed;

import com.garleno.sdk.AdType;
import com.garleno.sdk.LogLevel;
import com.garleno.sdk.YAErrorCode;
import com.garleno.sdk.GarleNo;
import com.garleno.sdk.ads.YAAdRequest;
import com.garleno.sdk.net.model.AdItem;

import java.util.regex.Pattern;

public class AdLoadController {
  public static final YAAdRequest defaultAdRequest = new YAAdRequest();
  public AdHandler adHandler;
  public boolean loadRequested;
  /**
   * Defaults to the shared static request, so every controller not given its own request uses that
   * same object.
   */
  public YAAdRequest adRequest = AdLoadController.defaultAdRequest;
  public AdType adType;
  public String adUnitId;
  public AdItem adItem;
  public AdListener listener;
  public String deviceId;
  public LoadedConfig loadedConfig;

  public static interface AdEventListener {
    void onAdError(Ad ad, int code, Throwable error);
    void onStatusChanged(int status);
    void onAdReady(Ad ad);
    void onAdFinished(Ad ad);
  }

  public static interface SdkInitCallback {
    void onInitialized();
  }
  /**
   * Accepts only ASCII letters, digits and underscores; for example "banner_1" matches and
   * "banner-1" is rejected with INVALID_AD_UNIT_ID.
   */
  public static Pattern adUnitIdPattern = Pattern.compile("^[a-zA-Z0-9_]*$");

  /**
   * Returns null when the handler is not ready; otherwise it attaches the listener, cached config
   * and device id to the new Ad.
   */
  public Ad createAd(AdItem adItem) {
    if (isReady()) {
      Ad ad = adHandler.createAd(adItem);
      ad.setListener(listener);
      ad.setAdItem(loadedConfig);
      ad.setDeviceId(deviceId);
      // Clearing both fields consumes the cached load, so hasAdItem turns false and the next
      // load() starts a fresh request.
      loadedConfig = null;
      this.adItem = null;
      return ad;
    }
    return null;
  }
  public AdItem getAdItem() {
    return adItem;
  }
  public AdMetadata getAdMetadata() {
    return adHandler.getAdMetadata();
  }
  public boolean hasAdItem() {
    return adItem != null;
  }
  public final boolean isReady() {
    return adHandler != null && adHandler.isInitialized();
  }
  /**
   * Checks run in this order: not ready gives SDK_UNINITIALIZED, a bad id gives
   * INVALID_AD_UNIT_ID, a cached item reports onAdLoaded at once with no request, no request in
   * flight starts one, and otherwise WARMING_UP is reported.
   */
  public void load() {
    if (isReady()) {
      if (adUnitId == null || !adUnitIdPattern.matcher(adUnitId).matches()) {
        if (listener != null) {
          listener.onLoadFailure(adUnitId, YAErrorCode.INVALID_AD_UNIT_ID, null);
        }
      } else if (hasAdItem()) {
        if (listener != null) {
          listener.onAdLoaded(adUnitId);
        }
      } else if (!loadRequested) {
        // Set before the asynchronous start so that a second load() during the request gets
        // WARMING_UP instead of starting a duplicate.
        loadRequested = true;
       initSdkThenLoad();
      } else if (listener != null) {
        listener.onLoadFailure(adUnitId, YAErrorCode.WARMING_UP, null);
        return;
      }
      return;
    }
    if (listener != null) {
      listener.onLoadFailure(adUnitId, YAErrorCode.SDK_UNINITIALIZED, null);
    }
  }
  /**
   * Two chained callbacks, config first and then the item; each error path and the final success
   * clear loadRequested so load() can run again.
   */
  public final void requestAd() {
    if (!isReady()) {
      return;
    }
    adHandler.requestConfig(adType, adUnitId, adRequest, new AdHandler.Callback<LoadedConfig>() {
          @Override
          public void onError(YAErrorCode errorCode, Exception e) {
            if (listener != null) {
              listener.onLoadFailure(adUnitId, errorCode, e);
            }
            setLoadRequested(false);
          }
          @Override
          public void onSuccess(LoadedConfig result) {
            // Stored before the item fetch so createAd can later attach this config to the Ad.
            LoadedConfig loadedConfig = setLoadedConfig(result);
            adHandler.fetchAdItem(loadedConfig, new AdHandler.Callback<AdItem>() {
              @Override
              public void onError(YAErrorCode errorCode, Exception e) {
                if (listener != null) {
                  listener.onLoadFailure(adUnitId, errorCode, e);
                }
                setLoadRequested(false);
              }
              @Override
              public void onSuccess(AdItem result) {
                setAdItem(result);
                if (listener != null) {
                  listener.onAdLoaded(adUnitId);
                }
                setLoadRequested(false);
              }
            }, computeDownloadThreads(loadedConfig));
          }
        });
  }
  private AdItem setAdItem(AdItem adItem) {
    this.adItem = adItem;
    return adItem;
  }
  private LoadedConfig setLoadedConfig(LoadedConfig loadedConfig) {
    this.loadedConfig = loadedConfig;
    return loadedConfig;
  }
  private boolean setLoadRequested(boolean loadRequested) {
    this.loadRequested = loadRequested;
    return loadRequested;
  }
  /**
   * A configured value is returned as is; only a missing value falls back to 5, so null gives 5
   * and 3 gives 3.
   */
  public final int computeDownloadThreads(LoadedConfig loadedConfig) {
    Integer concurrentDownloadThreads =
        loadedConfig.getConfig().getConcurrentDownloadThreads();
    if (concurrentDownloadThreads != null) {
      return concurrentDownloadThreads;
    }
    return 5;
  }
  /**
   * If the GarleNo.g().h().g() check is false, the request waits for the SdkInitCallback;
   * otherwise it starts now.
   */
  public final void initSdkThenLoad() {
    if (!GarleNo.g().h().g()) {
      GarleNo.g().h().c(new SdkInitCallback() {
        @Override
        public void onInitialized() {
          resumeLoad();
        }
      });
    } else {
      requestAd();
    }
  }
  /**
   * Does nothing unless ready. The detail is set after the error's message, so with error message
   * "timeout" and detail "retry" the last value set is "retry".
   */
  public final void logMessage(String message, Throwable error, String detail, LogLevel level) {
    if (isReady()) {
      LogEntry.Builder builder = new LogEntry.Builder(level, message);
      if (error != null) {
        builder.setException(error);
        builder.setMessage(error.getMessage());
      }
      if (detail != null) {
        builder.setMessage(detail);
      }
      builder.setAdItem(adItem);
      adHandler.log(builder.build());
    }
  }
  private void resumeLoad() {
    requestAd();
  }
  public void logError(String message, Throwable error) {
    logMessage(message, error, null, LogLevel.Error);
  }
  public void logInfo(String message, String detail) {
    logMessage(message, null, detail, LogLevel.Info);
  }
  public void postToHandler(Runnable runnable) {
    adHandler.post(runnable);
  }
  public void setAdHandler(AdHandler adHandler) {
    this.adHandler = adHandler;
  }
  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }
  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }
  /**
   * Returns true only when the SDK call reports the ad shown. A false result maps to
   * AD_IS_ALREADY_SHOWING, an exception to OTHER, and no cached item to NO_LOAD; the cached item
   * is not cleared here.
   */
  public boolean show() {
    boolean shown = false;
    if (hasAdItem()) {
      try {
        shown = GarleNo.g().h().f(adItem, this);
        if (shown) {
          // The handler is told of the impression before the listener hears onAdStarted.
          adHandler.onAdShown(adItem);
          if (listener != null) {
            listener.onAdStarted(adUnitId);
            return shown;
          }
          return shown;
        }
        if (listener != null) {
          listener.onShowFailure(adUnitId, YAErrorCode.AD_IS_ALREADY_SHOWING, null);
        }
        return shown;
      } catch (Exception e) {
        if (listener != null) {
          listener.onShowFailure(adUnitId, YAErrorCode.OTHER, e);
        }
        return shown;
      }
    }
    if (listener != null) {
      listener.onShowFailure(adUnitId, YAErrorCode.NO_LOAD, null);
    }
    return shown;
  }
}
