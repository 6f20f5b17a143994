package com.appnext.banners;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for Appnext's banner view (Appnext is not served by the registry): it holds what it is
 * given and loads nothing.
 */
public class BannerView extends RelativeLayout {
    private String placementId;
    private BannerSize bannerSize;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void destroy() {
        bannerListener = null;
    }
}
