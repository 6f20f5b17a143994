package com.mobon.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mobon.sdk.callback.iBannerCallback;

/**
 * Stand-in for Mobon's banner view (Mobon is not served by the registry). It loads nothing: a load
 * is answered, on the main thread, with "No fill".
 */
public class RectBannerView extends FrameLayout {
    final String bannerType;
    private String unitId;
    private iBannerCallback listener;

    public RectBannerView(Context context, String bannerType) {
        super(context);
        this.bannerType = bannerType;
    }

    public void setBannerUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(iBannerCallback listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLoadResult(false, "No fill");
            }
        });
    }

    public void destroyAd() {
        listener = null;
    }
}
