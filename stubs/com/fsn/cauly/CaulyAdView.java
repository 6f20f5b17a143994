package com.fsn.cauly;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Cauly's banner view (Cauly is not served by the registry). It loads nothing: once
 * attached to a window it tells its listener, on the main thread, that there is no ad.
 */
public class CaulyAdView extends FrameLayout {
    public static final int NO_FILL = 200;

    private CaulyAdInfo info;
    private CaulyAdViewListener listener;

    public CaulyAdView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo info) {
        this.info = info;
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Always reports no fill, unlike Cauly, which requests a banner.
        post(() -> {
            if (listener != null) {
                listener.onFailedToReceiveAd(this, NO_FILL, "No fill");
            }
        });
    }
}
