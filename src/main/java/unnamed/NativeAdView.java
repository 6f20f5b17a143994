/*
 * Requests one native ad through AdLoader, fills views inside a caller-supplied container from the
 * response as layoutConfig directs, and reports load, error, impression and click events through
 * the base class's notify methods. The state field is 0 when a load may start, 1 while a request
 * is in flight and 2 after a successful response; any failure puts it back to 0. After success, if
 * a container is set and binding succeeds, an impression is tracked at once when the container is
 * visible, otherwise listeners on the container wait for it to appear. Clicks from view listeners,
 * taps or web-view messages all end in openClickUrl, which needs a recorded impression and the
 * response's click delay to have passed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.tnkfactory.ad.AdError;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class NativeAdView extends BaseBannerAd {
    /**
     * Set once from the clock when the class loads; it marks the image or web view that
     * createAdView inserts so a later bind can find and remove it.
     */
    public static final String viewTag = String.valueOf(System.currentTimeMillis());
    public AdLayoutConfig layoutConfig;
    /**
     * Milliseconds of the first impression; 0 means none yet, and trackImpression and
     * startWatching both test it so the impression is sent at most once per instance.
     */
    public long impressionTime = 0;
    public View.OnLayoutChangeListener layoutChangeListener = null;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener = null;
    /**
     * Must be assigned before the load finishes for any binding to happen; while null, a
     * successful load only calls notifyLoaded.
     */
    public ViewGroup container = null;
    public AdRequest2 adRequest;

    /**
     * Throws ClassCastException if the wrapper is not an AdRequest2.
     */
    public NativeAdView(AdViewWrapper adRequest, String placementId) {
        super(placementId);
        this.adRequest = (AdRequest2)adRequest;
    }

    /**
     * Holds the ad weakly so a pending message does not keep it reachable; messages arriving after
     * it is collected are dropped.
     */
    public static final class WeakHandler extends Handler {
        public final WeakReference<NativeAdView> ownerRef;

        public WeakHandler(NativeAdView owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            NativeAdView owner = (NativeAdView)this.ownerRef.get();
            if (owner != null) {
                NativeAdView.dispatchMessage(owner, msg);
            }
        }
    }

    @Override
    public final void load(Context context) {
        // The missing placement id is checked first, then any state other than 0 (loading or
        // already loaded) is rejected as a duplicate load.
        if (!this.hasPlacementId()) {
            this.notifyError(this.adRequest, AdError.FAIL_NO_PLACEMENT_ID);
        } else if (this.state != 0) {
            this.notifyError(this.adRequest, AdError.FAIL_DUP_LOAD);
        } else {
            // Clears listeners left on the container by an earlier binding before the new request
            // starts.
            this.stopWatching();
            this.state = 1;

            (new AdLoader(context)).requestAd(this.placementId, 2, new AdLoadCallback() {
                @Override
                public void onLoaded(Object res) {
                    NativeAdView.this.response = (AdResponse)res;
                    // A null or failed response returns state to 0 so load can be called again.
                    if (NativeAdView.this.response != null && !NativeAdView.this.response.failed) {
                        NativeAdView.this.state = 2;
                        NativeAdView.this.notifyLoaded(NativeAdView.this.adRequest);
                        // When the container is already on screen the impression fires
                        // immediately; otherwise listeners wait for it to become visible.
                        if (NativeAdView.this.container != null && NativeAdView.this.bindContent()) {
                            if (DeviceUtils.isVisibleOnScreen(NativeAdView.this.container, false)) {
                                NativeAdView.this.trackImpression();
                            } else {
                                NativeAdView.this.startWatching();
                            }
                        }

                    } else {
                        NativeAdView.this.state = 0;
                        // A null response is reported as FAIL_NO_AD; a failed one reports its own
                        // error.
                        AdError error = NativeAdView.this.response == null ? AdError.FAIL_NO_AD : NativeAdView.this.response.getError();
                        NativeAdView.this.notifyError(NativeAdView.this.adRequest, error);
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    // A thrown failure is logged, reported as FAIL_SYSTEM and leaves state 0 so a
                    // retry is allowed.
                    NativeAdView.this.state = 0;
                    AdLog.error("error #2201 : " + error.toString());
                    NativeAdView.this.notifyError(NativeAdView.this.adRequest, AdError.FAIL_SYSTEM);
                }
            });
        }
    }

    /**
     * Adds a layout listener only if none is attached, so repeated calls register once; it may
     * fire on every layout, but trackImpression ignores repeats and removes it through
     * stopWatching.
     */
    public final void watchLayoutChange(final View rootView) {
        if (rootView != null) {
            if (this.layoutChangeListener == null) {
                this.layoutChangeListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (DeviceUtils.isVisibleOnScreen(rootView, false)) {
                            NativeAdView.this.trackImpression();
                        }

                    }
                };
                rootView.addOnLayoutChangeListener(this.layoutChangeListener);
            }

        }
    }

    /**
     * Clearing the field lets watchLayoutChange attach a fresh listener later.
     */
    public final void unwatchLayoutChange(View rootView) {
        if (rootView != null) {
            if (this.layoutChangeListener != null) {
                rootView.removeOnLayoutChangeListener(this.layoutChangeListener);
                this.layoutChangeListener = null;
            }

        }
    }

    /**
     * Each of the two observers is added only if absent; both use the stricter visibility check
     * (true flag) and remove themselves before tracking the impression.
     */
    public final void watchScrollAndLayout(final View rootView) {
        if (rootView != null) {
            if (this.globalLayoutListener == null) {
                this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (DeviceUtils.isVisibleOnScreen(rootView, true)) {
                            NativeAdView.this.unwatchScrollAndLayout(rootView);
                            NativeAdView.this.trackImpression();
                        }

                    }
                };
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
            }

            if (this.scrollChangedListener == null) {
                this.scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (DeviceUtils.isVisibleOnScreen(rootView, true)) {
                            NativeAdView.this.unwatchScrollAndLayout(rootView);
                            NativeAdView.this.trackImpression();
                        }

                    }
                };
                rootView.getViewTreeObserver().addOnScrollChangedListener(this.scrollChangedListener);
            }

        }
    }

    /**
     * Both fields are nulled so watchScrollAndLayout can register again.
     */
    public final void unwatchScrollAndLayout(View rootView) {
        if (rootView != null) {
            if (this.globalLayoutListener != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
                this.globalLayoutListener = null;
            }

            if (this.scrollChangedListener != null) {
                rootView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollChangedListener);
                this.scrollChangedListener = null;
            }

        }
    }

    /**
     * impressionTime is set before sending, so a listener firing during the send sees a nonzero
     * time and stops.
     */
    public final void trackImpression() {
        if (this.impressionTime <= 0L && this.state == 2 && this.container != null) {
            this.impressionTime = System.currentTimeMillis();
            this.stopWatching();
            (new ImpressionSender(this.container.getContext(), this.response)).send();
            this.notifyImpression(this.adRequest);
        }
    }

    /**
     * Listeners added by startWatching are on the container, so with no container there is nothing
     * to remove.
     */
    public final void stopWatching() {
        if (this.container != null) {
            this.unwatchLayoutChange(this.container);
            this.unwatchScrollAndLayout(this.container);
        }
    }

    /**
     * Returns true only when state is 2, the container and an enabled layoutConfig exist, and
     * createAdView produced a view. Each optional slot is filled only when flagged and found with
     * the expected widget type; others are skipped without error.
     */
    public final boolean bindContent() {
        if (this.state != 2) {
            return false;
        } else if (this.container != null && this.layoutConfig != null && this.layoutConfig.enabled) {
            View trackId;
            if (this.layoutConfig.hasTitleView) {
                trackId = this.container.findViewById(this.layoutConfig.titleViewId);
                if (trackId instanceof TextView) {
                    ((TextView)trackId).setText(this.response.title);
                }
            }

            if (this.layoutConfig.hasDescriptionView) {
                trackId = this.container.findViewById(this.layoutConfig.descriptionViewId);
                if (trackId instanceof TextView) {
                    ((TextView)trackId).setText(this.response.description);
                }
            }

            if (this.layoutConfig.hasButtonView) {
                trackId = this.container.findViewById(this.layoutConfig.buttonViewId);
                if (trackId instanceof TextView) {
                    ((TextView)trackId).setText(this.response.buttonText);
                }
            }

            if (this.layoutConfig.hasIconView) {
                trackId = this.container.findViewById(this.layoutConfig.iconViewId);
                if (trackId instanceof ImageView) {
                    ((ImageView)trackId).setImageBitmap(this.response.getIcon());
                }
            }

            if (this.layoutConfig.hasSubTextView) {
                trackId = this.container.findViewById(this.layoutConfig.subTextViewId);
                if (trackId instanceof TextView) {
                    ((TextView)trackId).setText(this.response.subText);
                }
            }

            if (this.layoutConfig.hasSubImageView) {
                trackId = this.container.findViewById(this.layoutConfig.subImageViewId);
                if (trackId instanceof ImageView) {
                    ((ImageView)trackId).setImageBitmap(this.response.getSubImage());
                }
            }

            if (this.layoutConfig.hasExtraTextView) {
                trackId = this.container.findViewById(this.layoutConfig.extraTextViewId);
                if (trackId instanceof TextView) {
                    ((TextView)trackId).setText(this.response.extraText);
                }
            }

            if (this.layoutConfig.hasLogoView) {
                trackId = this.container.findViewById(this.layoutConfig.logoViewId);
                if (trackId instanceof ImageView) {
                    ((ImageView)trackId).setImageBitmap(this.response.getLogo());
                    // The logo opens its own URL directly, bypassing click tracking and the click
                    // delay.
                    if (this.response.logoUrl != null) {
                        trackId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdUtils2.openUrl(v.getContext(), NativeAdView.this.response.logoUrl, false);
                            }
                        });
                    }
                }
            }

            // A rating of 0 or below leaves both rating views untouched. The rating view lookup is
            // only a presence check; applyRating does the actual work.
            if (this.response.rating > 0.0F) {
                if (this.layoutConfig.hasRatingView) {
                    trackId = this.container.findViewById(this.layoutConfig.ratingViewId);
                    if (trackId != null) {
                        this.layoutConfig.applyRating(this.response.rating);
                    }
                }

                if (this.layoutConfig.hasRatingTextView) {
                    trackId = this.container.findViewById(this.layoutConfig.ratingTextViewId);
                    if (trackId instanceof TextView) {
                        ((TextView)trackId).setText(String.valueOf(this.response.rating));
                    }
                }
            }

            // containerViewId must name a ViewGroup within the container; a missing or non-group
            // view is logged and makes binding return false.
            trackId = this.container.findViewById(this.layoutConfig.containerViewId);
            View adView;
            if (trackId == null) {
                AdLog.log(StringDecoder.decode("e5770f82ec5f855dfa7a730337ea75be85ce431f2b50c68d5e"));
                adView = null;
            } else if (trackId instanceof ViewGroup) {
                adView = this.createAdView((ViewGroup)trackId);
            } else {
                AdLog.log(StringDecoder.decode("e5770f82ec5f855dfa7a730337ea75be85ce43186473c18c0770a5710af5e8"));
                adView = null;
            }

            if (adView != null) {
                // One listener is shared by all clickable views; clickType 0 uses plain click
                // listeners, any other value uses TapListener touch handling.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NativeAdView.this.handleClick();
                    }
                };
                // Ids absent from the container are skipped.
                Iterator it = this.layoutConfig.clickableViewIds.iterator();

                while (it.hasNext()) {
                    Integer viewId = (Integer)it.next();
                    View child = this.container.findViewById((int)viewId);
                    if (child != null) {
                        if (this.response.clickType == 0) {
                            child.setOnClickListener(clickListener);
                        } else {
                            child.setOnTouchListener(new NativeAdView.TapListener(child));
                        }
                    }
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A non-null layoutChangeListener stands for all watchers being attached, so a second call
     * does not register duplicates.
     */
    public final void startWatching() {
        if (this.state == 2 && this.container != null && this.impressionTime <= 0L && this.layoutChangeListener == null) {
            this.watchLayoutChange(this.container);
            this.watchScrollAndLayout(this.container);
        }
    }

    /**
     * what 1 runs the full click with tracking; 9 opens the URL carried in obj without the
     * tracking ping; other codes are ignored.
     */
    public static void dispatchMessage(NativeAdView owner, Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    owner.handleClick();
                    break;
                case 9:
                    String url = (String)msg.obj;
                    owner.openClickUrl(url);
            }
        }

    }

    /**
     * The tracking ping starts on its own thread whether or not openClickUrl goes on to open the
     * URL.
     */
    public final void handleClick() {
        if (this.response.clickTrackingUrl != null) {
            (new TrackingThread(this.response.clickTrackingUrl)).start();
        }

        this.openClickUrl(this.response.clickUrl);
    }

    public final void openClickUrl(String clickUrl) {
        if (clickUrl == null) {
            return;
        }

        // Clicks are ignored unless loaded, an impression is recorded and a container exists. With
        // clickDelay 1000 and the impression at time t, a click at t+400 gives dt 400 and is
        // dropped; one at t+1500 proceeds.
        if (this.state == 2 && this.impressionTime != 0L && this.container != null) {
            long dt = System.currentTimeMillis() - this.impressionTime;
            AdResponse response = this.response;
            if (dt < response.clickDelay) {
                return;
            }

            // The URL is rewritten with the app key, ad key and clickParam; notifyClicked fires
            // only after the URL has been opened.
            clickUrl = AdUtils2.buildClickUrl(response.appKey, clickUrl, response.adKey, this.clickParam);
            AdUtils2.openUrl(this.container.getContext(), clickUrl, true);
            this.notifyClicked(this.adRequest);
        }

    }

    /**
     * Removing the view tagged with viewTag first keeps a rebind from stacking views. A main image
     * is preferred over HTML; with neither, null is returned and binding fails. The -1, -1 layout
     * params mean MATCH_PARENT in both directions.
     */
    public final View createAdView(ViewGroup container) {
        View convertView = container.findViewWithTag(viewTag);
        if (convertView != null) {
            container.removeView(convertView);
        }

        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(-1, -1);
        Bitmap image = this.response.getMainImage();
        ImageView view;
        if (image != null) {
            view = new ImageView(container.getContext());
            view.setLayoutParams(lp);
            view.setAdjustViewBounds(true);
            view.setImageBitmap(image);
            view.setTag(viewTag);
            container.addView(view);
            return view;
        } else if (this.response.html != null) {
            com.tnkfactory.ad.pub.g webView = new com.tnkfactory.ad.pub.g(container.getContext());
            webView.setLayoutParams(lp);
            webView.setTag(viewTag);
            // The handler routes the web view's messages to dispatchMessage without keeping this
            // ad strongly reachable.
            webView.setHandler(new NativeAdView.WeakHandler(this));
            // a() is called only when the response carries a click URL.
            if (this.response.clickUrl != null) {
                webView.a();
            }

            container.addView(webView);
            // baseUrl resolves relative links in the HTML; the view is added before loading.
            webView.loadDataWithBaseURL(this.response.baseUrl, this.response.html, "text/html", "utf-8", null);
            return webView;
        } else {
            return null;
        }
    }

    static {
        new WeakHashMap<>();
    }

    /**
     * Turns a single tap on a bound view into handleClick, for responses whose clickType is not 0.
     */
    public final class TapListener implements View.OnTouchListener {
        public GestureDetector gestureDetector;

        public TapListener(View view) {
            // Making the view clickable lets its own touch handling consume the down event, which
            // this listener does not claim, so the later up event still arrives.
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            this.gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    NativeAdView.this.handleClick();
                    return true;
                }
            });
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            return this.gestureDetector.onTouchEvent(event);
        }
    }
}
