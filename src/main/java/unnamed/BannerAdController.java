/*
 * Drives one banner ad inside a BannerAdView: it loads ad data, sizes and attaches the rendered
 * ad, and reloads it on a countdown. Control passes between two handlers. RefreshThread ticks
 * MESSAGE_CHECK once a second on its own looper while refreshCountdown drains. It then forwards
 * MESSAGE_CHECK or MESSAGE_REFRESH to the controller's handler, whose callback runs showBanner or
 * loadAd. loadAd's callbacks set adData and loadState, which showBanner requires, and measure
 * records the measuredWidth and measuredHeight that showBanner uses to size the ad. pause, resume
 * and isVisibleOnScreen track pauseStartTime so that a banner hidden longer than refreshIntervalMs
 * is reloaded rather than shown again.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.BannerAdView;

public final class BannerAdController extends AdBase {

    /**
     * Lifecycle values for state: pause acts only from STATE_RESUMED, resume only from
     * STATE_PAUSED, and STATE_DESTROYED makes loads and late load callbacks return early.
     */
    static final int STATE_PAUSED = 0;
    static final int STATE_RESUMED = 1;
    static final int STATE_DESTROYED = 3;

    /**
     * A second loadAd while LOADING fails with FAIL_DUP_LOAD, and showBanner renders only at
     * LOADED.
     */
    static final int LOAD_STATE_NONE = 0;
    static final int LOAD_STATE_LOADING = 1;
    static final int LOAD_STATE_LOADED = 2;

    /**
     * Both the controller's handler and RefreshThread's handler use these codes, each handling
     * both.
     */
    static final int MESSAGE_CHECK = 0;
    static final int MESSAGE_REFRESH = 1;

    public BannerAdView bannerView;
    public int state = STATE_RESUMED;

    // constructor
    public BannerAdController(AdSource adSource, String placementId) {
        super(placementId);

        bannerView = (BannerAdView) adSource;
        Context context = bannerView.getContext();

        AdViewUtils.Metrics metrics = AdViewUtils.getMetrics(context);
        screenWidth = metrics.screenWidth;
        int screenHeight = metrics.heightSetting;
        sizeMode = metrics.sizeMode;

        Resources resources = bannerView.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Fixed banner bounds in pixels; at density 2.0, 320dp is 640px, 360dp is 720px and 50dp
        // is 100px, and measure caps the banner to these.
        minWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0F, dm);
        maxWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360.0F, dm);
        bannerHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, dm);

        loadState = LOAD_STATE_NONE;

        // handler init
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_CHECK:
                        showBanner(BannerAdController.this, context);
                        return true;
                    case MESSAGE_REFRESH:
                        loadAd(context);
                        return true;
                }
                return false;
            }
        };
        // A Handler built without a looper binds to the constructing thread's looper, so messages
        // forwarded from RefreshThread run showBanner and loadAd there, not on the refresh thread.
        handler = new Handler(callback);

        //  refresh thread init
        refreshThread = new RefreshThread(context);
        refreshThread.start();
    }

    @Override
    public final void loadAd(Context context) {

        if (!isValid()) {
            showError(bannerView, AdError.FAIL_NO_PLACEMENT_ID);
            return;
        }

        if (bannerView == null) {
            showError(bannerView, AdError.FAIL_SYSTEM);
            return;
        }

        if (state == STATE_DESTROYED) {
            showError(bannerView, AdError.FAIL_INVALID_STATE);
            return;
        }

        if (loadState == LOAD_STATE_LOADING) {
            showError(bannerView, AdError.FAIL_DUP_LOAD);
            return;
        }

        // After at least one successful load, a reload while not viewable is postponed 20 seconds
        // and reported as canceled instead of fetched.
        if (lastLoadTime > 0 && !isViewable(context)) {
            if (refreshThread != null) {
                refreshThread.postRefreshDelayed(20000L);
            }
            showError(bannerView, AdError.FAIL_CANCELED);
            return;
        }

        loadState = LOAD_STATE_LOADING;
        adData = null;
        refreshCountdown = 0;
        lastShowTime = 0;
        // Falls back to a 30 minute interval until a successful response supplies its own.
        refreshIntervalMs = 30 * 60000L;

        // loading 시작하기 전에 countdown 을 멈추자...
        if (refreshThread != null) {
            // Clears the old ad's queued checks and refreshes so its countdown cannot fire while
            // this load is in flight.
            refreshThread.cancelPending();
        }

        // 로드 시작
        AdLoader loader = new AdLoader(context);
        loader.load(placementId, 4, new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                if (state == STATE_DESTROYED) {
                    return;
                }
                adData = (AdData) result;

                if (adData == null || adData.hasError) {
                    loadState = LOAD_STATE_NONE;
                    // An empty or error response keeps the current banner unless it is older than
                    // the refresh interval; with a 60 s interval, a failure 90 s after the last
                    // good load clears it. The next try comes 30 minutes later (1800000 ms).
                    if (System.currentTimeMillis() - lastLoadTime >= refreshIntervalMs &&
                            bannerView != null &&
                            bannerView.getChildCount() > 0) {
                        bannerView.removeAllViews();
                        bannerView.invalidate();
                    }
                    if (refreshThread != null) {
                        refreshThread.postRefreshDelayed(1800000L);
                    }

                    AdError error = (adData == null) ? AdError.FAIL_NO_AD : adData.getError();
                    showError(bannerView, error);
                    return;
                }

                // Set only on success, so staleness checks measure from the last good ad.
                lastLoadTime = System.currentTimeMillis();

                refreshIntervalMs = 30 * 60000L;
                // A server-supplied refreshSeconds of 60 gives 60000 ms; zero or less keeps 30
                // minutes.
                if (adData.refreshSeconds > 0) {
                    refreshIntervalMs = adData.refreshSeconds * 1000L;
                }

                loadState = LOAD_STATE_LOADED;
                onLoaded(bannerView);

                if (bannerView != null) {
                    ViewParent parent = bannerView.getParent();
                    boolean showed = false;
                    // A shown parent lets the check go straight to the refresh thread; a hidden,
                    // missing or non-ViewGroup parent throws into the catch, which defers the
                    // check to the next pre-draw pass.
                    try {
                        showed = ((ViewGroup) parent).isShown();
                        if (!showed) {
                            throw new Exception();
                        }
                        if (refreshThread != null) {
                            refreshThread.postCheck();
                        }
                    } catch (Exception ex) {
                        waitForPreDraw(bannerView, false);
                    }
                    bannerView.requestLayout();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                String message = exception.getMessage();
                // Falls back to toString when the exception has no message, so the log line is
                // never null.
                message = (message == null) ? exception.toString() : message;
                AdLog.error(message);

                if (state == STATE_DESTROYED) {
                    return;
                }

                loadState = LOAD_STATE_NONE;
                if (System.currentTimeMillis() - lastLoadTime >= refreshIntervalMs &&
                        bannerView != null &&
                        bannerView.getChildCount() > 0) {
                    bannerView.removeAllViews();
                    bannerView.invalidate();
                }
                // Unlike the empty-response path above, a thrown failure retries after 20 seconds.
                if (refreshThread != null) {
                    refreshThread.postRefreshDelayed(20000L);
                }
                showError(bannerView, AdError.FAIL_SYSTEM);
            }
        });
    }

    /**
     * Renders the loaded adData into bannerView, failing early when there is no view, no loaded ad
     * or the controller is paused. Once an ad has been shown and isViewable holds, this call
     * reloads instead of redrawing; that is how the countdown's final MESSAGE_CHECK turns into a
     * refresh.
     */
    public static void showBanner(BannerAdController controller, Context context) {
        BannerAdView view = controller.bannerView;
        if (view == null) {
            controller.showError(view, AdError.FAIL_SYSTEM);
            return;
        }

        if (controller.loadState != LOAD_STATE_LOADED) {
            controller.showError(view, AdError.FAIL_SHOW_BEFORE_LOAD);
            return;
        }

        if (controller.state == STATE_PAUSED) {
            controller.showError(view, AdError.FAIL_BANNER_ON_PAUSE);
            AdLog.info(StringCrypto.decode("e4790f98ec43d163f26c24413bfc3bf09adb160a214186"));
            return;
        }

        if (controller.lastShowTime > 0 && controller.isViewable(context)) {
            controller.loadAd(context);
            return;
        }

        if (controller.bannerView.getChildCount() > 0) {
            controller.bannerView.removeAllViews();
        }

        // Arms the countdown in seconds: the default 30 minutes gives 1800 one-second ticks and a
        // 60 second interval gives 60. This happens before rendering, so the countdown runs even
        // if rendering below fails.
        controller.refreshCountdown = controller.refreshIntervalMs / 1000L;
        if (controller.refreshThread != null) {
            controller.refreshThread.postCheckDelayed(1000L);
        }

        AdData adData = controller.adData;
        // Only adType 26 and above is rendered here; type 90 uses a 100dp slot and every other
        // type a 50dp one.
        if (adData != null && adData.adType >= 26) {
            controller.bannerView.removeAllViews();
            float heightDp = (controller.adData.adType == 90) ? 100.0F : 50.0F;
            int standardAdHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, controller.bannerView.getResources().getDisplayMetrics());
            float measuredHeight = controller.measuredHeight;
            AdLayout adView;
            // The measured height must reach 85% of the slot; at density 2.0 a 50dp slot is 100px,
            // so a measuredHeight under 85px reports the height error and destroys the controller.
            if (measuredHeight < standardAdHeightPx * 0.85f) {
                AdError error = (heightDp == 50.0F)
                        ? AdError.FAIL_BANNER_HEIGHT_50DP
                        : AdError.FAIL_BANNER_HEIGHT_100DP;
                controller.showError(controller.bannerView, error);
                controller.destroy();
                adView = null;
            } else {
                // Rounds the float sizes to the nearest pixel and stores them on adData, so the
                // factory and the layout params below use the same size.
                controller.adData.widthPx = (int) (controller.measuredWidth + .5);
                controller.adData.heightPx = (int) (measuredHeight + .5);
                adView = BannerFactory.create(context, controller.adData);
            }

            if (adView != null && adView.ready) {
                adView.setListener(new BannerEventAdapter(controller));

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(controller.adData.widthPx, controller.adData.heightPx);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                controller.bannerView.addView(adView, layoutParams);

                // With labels enabled, the decorator becomes the ad view's click listener and
                // overlays the label view it is handed.
                if (controller.adData.labelEnabled) {
                    BannerLabelDecorator labelOverlay = new BannerLabelDecorator(controller, layoutParams);
                    adView.clickListener = labelOverlay;
                }

                controller.scheduleRefresh(context);
                // Set only after a successful attach; from then on a viewable showBanner reloads.
                controller.lastShowTime = System.currentTimeMillis();
            } else {
                controller.showError(controller.bannerView, AdError.FAIL_AD_FRAME);
            }
        }
    }


    @Override
    public final void pause() {
        if (state != STATE_RESUMED) {
            return;
        }
        state = STATE_PAUSED;
        // Keeps the earliest hidden moment, which isVisibleOnScreen may already have recorded.
        if (pauseStartTime == 0) {
            pauseStartTime = System.currentTimeMillis();
        }
        if (refreshThread != null) {
            // Queued messages are dropped because paused checks would be discarded anyway; resume
            // posts fresh ones.
            refreshThread.cancelPending();
        }
        if (bannerView.getChildAt(0) != null) {
            bannerView.getChildAt(0).clearAnimation();
        }
    }

    @Override
    public final void resume() {
        if (!isValid()) {
            return;
        }
        if (state != STATE_PAUSED) {
            return;
        }
        state = STATE_RESUMED;
        if (loadState == LOAD_STATE_LOADED && refreshThread != null) {
            // A pause at least as long as the interval forces an immediate reload (60 s interval,
            // 90 s pause gives a reload). Otherwise the ad is re-checked after 300 ms, or at the
            // next pre-draw if the parent is not shown. pauseStartTime is cleared only when an ad
            // is loaded.
            if (pauseStartTime > 0 && System.currentTimeMillis() - pauseStartTime >= refreshIntervalMs) {
                refreshThread.postRefresh();
            } else if (bannerView != null) {
                ViewParent parent = bannerView.getParent();
                boolean showed = false;
                try {
                    showed = ((ViewGroup) parent).isShown();
                    if (!showed) {
                        throw new Exception();
                    }
                    refreshThread.postCheckDelayed(300);
                } catch (Exception ex) {
                    waitForPreDraw(bannerView, true);
                }
            }
            pauseStartTime = 0;
        }
    }

    @Override
    public final void destroy() {
        state = STATE_DESTROYED;
        if (refreshThread != null) {
            // quitSafely, on API 18 and above, lets messages already due finish; quit drops all
            // pending ones. Nulling the fields makes later null checks skip any scheduling.
            if (Build.VERSION.SDK_INT >= 18) {
                refreshThread.quitSafely();
            } else {
                refreshThread.quit();
            }
            refreshThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (bannerView != null) {
            ViewTreeObserver viewTreeObserver = bannerView.getViewTreeObserver();
            // Drops a pre-draw wait still pending, so it cannot post a check after destroy.
            if (viewTreeObserver != null && preDrawListener != null) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener);
                preDrawListener = null;
            }

            // removeViewsOnDestroy defaults to false, so the last ad stays in bannerView unless it
            // is set.
            if (removeViewsOnDestroy) {
                bannerView.removeAllViews();
            }
        }
    }

    // functions
    // for refresh mechanism

    public final class RefreshThread extends HandlerThread implements Handler.Callback {

        public Context context;
        /**
         * Created lazily by the first post and bound to this thread's looper, so posting requires
         * the thread to be started.
         */
        public Handler handler;

        public RefreshThread(Context context) {
            super(StringCrypto.decode("e4790f98ec43b06fdf7065473beb"));
            this.context = context;
        }

        public final void postCheck() {
            if (handler == null) {
                handler = new Handler(getLooper(), this);
            }
            handler.sendEmptyMessage(MESSAGE_CHECK);
        }

        public final void postCheckDelayed(long delayMs) {
            if (handler == null) {
                handler = new Handler(getLooper(), this);
            }
            handler.sendEmptyMessageDelayed(MESSAGE_CHECK, delayMs);
        }

        public final void postRefresh() {
            if (handler == null) {
                handler = new Handler(getLooper(), this);
            }
            handler.sendEmptyMessage(MESSAGE_REFRESH);
        }

        public final void postRefreshDelayed(long delayMs) {
            if (handler == null) {
                handler = new Handler(getLooper(), this);
            }
            handler.sendEmptyMessageDelayed(MESSAGE_REFRESH, delayMs);
        }

        /**
         * Removes every queued check and refresh; it does nothing before the first post has
         * created the handler.
         */
        public final void cancelPending() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public final boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A paused or off-screen check is dropped; isVisibleOnScreen reschedules its own
                // check in the off-screen cases. Otherwise each tick lowers the countdown by one
                // second, and at zero it hands MESSAGE_CHECK to the controller's handler to run
                // showBanner.
                case MESSAGE_CHECK:
                    if (state == STATE_PAUSED) {
                        return true;
                    }
                    if (!isVisibleOnScreen(context)) {
                        return true;
                    }
                    if (refreshCountdown > 0) {
                        --refreshCountdown;
                        postCheckDelayed(1000);
                        return true;
                    }
                    if (BannerAdController.this.handler != null) {
                        BannerAdController.this.handler.sendEmptyMessage(MESSAGE_CHECK);
                    }
                    return true;
                // Forwards to the controller's handler, which runs loadAd, unless paused.
                case MESSAGE_REFRESH:
                    if (state == STATE_PAUSED) {
                        return true;
                    }
                    if (BannerAdController.this.handler != null) {
                        BannerAdController.this.handler.sendEmptyMessage(MESSAGE_REFRESH);
                    }
                    return true;
            }
            return false;
        }
    }

    // 가시영역내에서 대기상태가 되었을 때를 대비해서 pauseTime 을 기록해둔다
    public final synchronized boolean isVisibleOnScreen(Context context) {
        boolean visiblable = false;
        boolean screenInteractive = false;
        try {
            PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= 21) {
                screenInteractive = manager.isInteractive();
            } else {
                screenInteractive = manager.isScreenOn();
            }
        } catch (Exception ex) {
        }
        if (!screenInteractive) {
            if (pauseStartTime == 0) {
                pauseStartTime = System.currentTimeMillis();
            }
            if (refreshThread != null) {
                refreshThread.postCheckDelayed(1000);
            }
            return visiblable;
        }
        if (bannerView != null) {
            try {
                Rect rc = new Rect();
                ViewParent parent = bannerView.getParent();
                // A missing parent throws NullPointerException here, which is caught and only
                // logged.
                if (((ViewGroup) parent).getLocalVisibleRect(rc)) {
                    if (pauseStartTime > 0 && System.currentTimeMillis() - pauseStartTime >= refreshIntervalMs) {
                        if (refreshThread != null) {
                            refreshThread.postRefresh();
                        }
                    } else {
                        visiblable = true;
                    }
                    // Cleared whenever the banner is visible, whether or not a refresh was posted.
                    pauseStartTime = 0;
                } else {
                    if (pauseStartTime == 0) {
                        pauseStartTime = System.currentTimeMillis();
                    }
                    if (refreshThread != null) {
                        refreshThread.postCheckDelayed(1000);
                    }
                }
            } catch (NullPointerException ex) {
                AdLog.error(state == STATE_DESTROYED ? StringCrypto.decode("e4790f98ec43d163f26c24413bfc3bf08edf100d2b57d18c1419") :
                        StringCrypto.decode("e4790f98ec43d163f26c24413bfc3bf08edf100d364ad18c1417b86c5ff6a935305ccf59a28323f65f328c4abb"));
            }
        }
        return visiblable;
    }

    @Override
    public final int[] measure(int widthMeasureSpec, int heightMeasureSpec) {

        float maxAllowedHeightPx = bannerHeightPx;
        float allowedMinWidthPx = minWidthPx;
        if (adData != null && adData.adType == 90) {
            // adType 90 doubles the allowed height, to 100dp.
            maxAllowedHeightPx *= 2;
        }
        // 이미지가 표준 시안보다 더 긴 경우 제한 폭을 최대폭으로
        if (adData != null && adData.imageWidth > 0 && adData.imageHeight > 0) {
            // An image wider than 320:50 (6.4) for type 26, or 320:100 (3.2) for type 90, raises
            // the width cap to the 360dp bound; 800x100 gives 8, so it widens.
            float w = 1f * adData.imageWidth / adData.imageHeight;
            if ((adData.adType == 26 && w > 320f / 50)
                    || (adData.adType == 90 && w > 320f / 100)) {
                allowedMinWidthPx = maxWidthPx;
            }
        }

        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED take the banner height outright, even above an AT_MOST limit;
        // EXACTLY clamps to the spec.
        if (heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED) {
            measuredHeight = maxAllowedHeightPx;
            heightSize = (int) maxAllowedHeightPx;
        } else {
            measuredHeight = Math.min(heightSize, maxAllowedHeightPx);
        }

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY clamps to the allowed width, AT_MOST takes the full limit, and UNSPECIFIED falls
        // back to screenWidth.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            measuredWidth = Math.min(widthSize, allowedMinWidthPx);
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = screenWidth;
            widthSize = screenWidth;
        }

        if (sizeMode == 0) {
            // With sizeMode 0, the width is capped in every spec mode.
            measuredWidth = Math.min(measuredWidth, allowedMinWidthPx);
        }

        // Returns the spec sizes, not the measured fields; the EXACTLY 1080 example returns 1080
        // while measuredWidth stays 640.
        return new int[]{widthSize, heightSize};
    }

    public int screenWidth;
    public int sizeMode;

    public float measuredHeight;
    public float measuredWidth;

    public float minWidthPx;
    public float maxWidthPx;
    public float bannerHeightPx;

    // StateData 관리
    public Handler handler = null;
    public RefreshThread refreshThread = null;
    /**
     * Seconds left before the next show check, set by showBanner and decremented by the refresh
     * thread.
     */
    public long refreshCountdown = 0;
    public long lastLoadTime = 0;
    /**
     * Zero means no hidden period is being timed.
     */
    public long pauseStartTime = 0;
    public long refreshIntervalMs = 0;
    public long lastShowTime = 0;
    public boolean removeViewsOnDestroy = false;

    /**
     * Holds only the most recent pre-draw wait, so destroy can remove it.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    /**
     * Registers a one-shot pre-draw listener that removes itself and posts a check: after 300 ms
     * when resuming, at once after a load. Returning false cancels that drawing pass.
     */
    public final void waitForPreDraw(final BannerAdView container, final boolean useCountDown) {
        container.getViewTreeObserver().addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    bannerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Clears the field only if a later call has not already replaced it with a
                    // newer listener.
                    if (preDrawListener == this) {
                        preDrawListener = null;
                    }
                    if (refreshThread != null) {
                        if (useCountDown) {
                            refreshThread.postCheckDelayed(300);
                        } else {
                            refreshThread.postCheck();
                        }
                    }
                } catch (Exception ex) {
                    String message = StringCrypto.decode((state == STATE_DESTROYED)
                            ? "e4790f98ec43d163f26c24413bfc3bf08edf100d2b57d18c1419"
                            : "e4790f98ec43d163f26c24413bfc3bf08edf100d364ad18c1417b86c5ff6a935305ccf59a28323f65f328c4abb");
                    AdLog.error(message);
                }
                return false;
            }
        });
    }
}
