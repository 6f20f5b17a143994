/*
 * Base for one network's banner ad: a subclass implements show to place its ad in a RelativeLayout
 * and reports loading, failure, display and clicks through the BannerListener2 given at
 * construction.
 */
package xyz.lorvelin.gotv.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

public abstract class BannerWrapper {
    public BannerListener2 bannerListener;
    public Context context;

    public BannerWrapper(Context context, BannerListener2 bannerListener) {
        // Both arguments are required; Kotlin's null check throws before any field is assigned.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bannerListener, "bannerListener");
        this.context = context;
        this.bannerListener = bannerListener;
    }

    public abstract void show(RelativeLayout relativeViewGroup);

    /**
     * Does nothing unless a subclass overrides it; XyzBanner calls it on every wrapper when
     * tearing down.
     */
    public void destroy() {
    }

    public final BannerListener2 getBannerListener() {
        return bannerListener;
    }

    public final Context getContext() {
        return context;
    }

    public interface BannerListener2 {
        void onBannerLoaded();

        void onBannerFailed();

        void onBannerShown();

        void onBannerClick();
    }

    public enum BannerSize {
        SMALL,LARGE;
    }
}
