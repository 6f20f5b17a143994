/*
 * Loads and shows an interstitial ad, tracking progress in the inherited state field: 1 while a
 * load runs, 2 after a successful one, 3 once show has begun, and 0 as the only state load accepts
 * and the one a failed load returns to. load passes the request to AdLoader, whose callback stores
 * the result in adData; show adds a host view to the window and posts presentAd, which builds the
 * InterstitialView and wires an AdListenerAdapter back to this ad. Failures reach listener through
 * notifyError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import com.tnkfactory.ad.AdError;

public final class TnkInterstitialAd extends AdBase {
    public NativeAdAdapter listener;

    public TnkInterstitialAd(AdSource source, String placementId) {
        super(placementId);
        this.listener = (NativeAdAdapter) source;
    }

    @Override
    public final void load(final Context context) {
        AdError error;
        // The checks run in order: no placement id, then any state but 0, so a load while loading,
        // loaded or shown is refused, then canLoad; each refusal reaches the single notifyError at
        // the end.
        if (!hasPlacementId()) {
            error = AdError.FAIL_NO_PLACEMENT_ID;
        } else if (this.state != 0) {
            error = AdError.FAIL_DUP_LOAD;
        } else if (canLoad(context)) {
            // Set before the asynchronous request starts, so an overlapping load is refused as a
            // duplicate.
            this.state = 1;
            AdViewUtils.Settings settings = AdViewUtils.getSettings(context);
            final AdLoader adLoader = new AdLoader(context);
            adLoader.load(placementId, settings.mode == 0 ? 0 : 1, new LoadCallback() {
                @Override
                public final void onSuccess(Object result) {
                    AdData data = (AdData) result;
                    // adData is kept even for a null or failed result, while state drops back to 0
                    // so that load can be retried.
                    TnkInterstitialAd.this.adData = data;
                    if (data != null && !data.failed) {
                        TnkInterstitialAd.this.state = 2;
                        TnkInterstitialAd.this.notifyLoaded(TnkInterstitialAd.this.listener);
                        return;
                    }
                    TnkInterstitialAd.this.state = 0;
                    AdError loadError = data == null ? AdError.FAIL_NO_AD : data.getError();
                    TnkInterstitialAd.this.notifyError(TnkInterstitialAd.this.listener, loadError);
                }

                @Override
                public final void onFailure(Throwable e) {
                    TnkInterstitialAd.this.state = 0;
                    AdLog.error("error #2102 : " + e.toString());
                    TnkInterstitialAd.this.notifyError(TnkInterstitialAd.this.listener, AdError.FAIL_SYSTEM);
                }
            });
            // Only refused loads reach the trailing notifyError; this path reports its outcome
            // through the callback.
            return;
        } else {
            error = AdError.FAIL_CANCELED;
        }
        notifyError(this.listener, error);
    }

    @Override
    public final void show(Context context) {
        // Only state 2 gets past these checks, and it moves to 3 at once, so a later show is
        // refused as a duplicate even if this one fails below.
        if (this.state == 3) {
            notifyError(this.listener, AdError.FAIL_DUP_SHOW);
        } else if (this.state == 0 || this.state == 1) {
            notifyError(this.listener, AdError.FAIL_SHOW_BEFORE_LOAD);
        } else {
            this.state = 3;
            final com.tnkfactory.ad.pub.al view = new com.tnkfactory.ad.pub.al(context);
            boolean fullScreen = adData.fullScreen;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1);
            params.type = 2;
            params.format = -3;
            if (fullScreen) {
                // Full screen additionally hides the status bar
                params.flags = 66816;
            } else {
                params.flags = 65792;
                Resources r = view.getContext().getResources();
                // getIdentifier returns 0 when the dimension is absent, so the view's a field is
                // set only when the id is found, and only in the non-full-screen case.
                int resourceId = r.getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    view.a = view.getContext().getResources().getDimensionPixelSize(resourceId);
                }
            }

            view.setFitsSystemWindows(true);
            view.setBackgroundColor(-1610612736);
            view.setOnClickListener(new com.tnkfactory.ad.pub.al.a(view));

            boolean added = false;
            WindowManager windowManager;
            // Adding needs an Activity context that is not finishing and an available window
            // service; if any of these fails, nothing is added and FAIL_FINISHED_ACTIVITY is
            // reported with state still 3.
            if (view.getContext() instanceof Activity
                    && !((Activity) view.getContext()).isFinishing()
                    && (windowManager = (WindowManager) view.getContext().getSystemService("window")) != null) {
                windowManager.addView(view, params);
                added = true;
            }
            if (added) {
                // presentAd runs later from the view's message queue rather than inside show,
                // after addView has returned.
                view.post(new Runnable() {

                    @Override
                    public final void run() {
                        TnkInterstitialAd.presentAd(TnkInterstitialAd.this, view);
                    }
                });
                return;
            }
            notifyError(this.listener, AdError.FAIL_FINISHED_ACTIVITY);
        }
    }

    /**
     * Builds the InterstitialView from the two values of getViewSize and adData. A null or invalid
     * result calls view.a(), releases the ad and reports FAIL_AD_FRAME; otherwise the adapter is
     * set before the view is attached, and onPresented follows.
     */
    public static void presentAd(final TnkInterstitialAd tnkInterstitialAd, final com.tnkfactory.ad.pub.al view) {
        final Context context = view.getContext();
        final int[] viewSize = view.getViewSize();
        final InterstitialView interstitialView = InterstitialView.create(context, viewSize[0], viewSize[1], tnkInterstitialAd.adData);

        if (interstitialView != null && interstitialView.valid) {
            interstitialView.setListener(new AdListenerAdapter(tnkInterstitialAd));
            tnkInterstitialAd.setAdView(interstitialView);
            interstitialView.attachTo(view);
            tnkInterstitialAd.onPresented(context);
            return;
        }
        view.a();
        tnkInterstitialAd.release();
        tnkInterstitialAd.notifyError(tnkInterstitialAd.listener, AdError.FAIL_AD_FRAME);
    }
}
