/*
 * Layout that shows banner ads as a waterfall across networks. loadBanners turns a JSON array of
 * objects with network and id keys into BannerWrapper instances, in array order, with this layout
 * as their listener. showCurrentBanner shows the entry at currentIndex, and each failure reported
 * back moves to the next entry until the list runs out. destroyBanners tears every wrapper down
 * and clears the child views.
 */
package xyz.lorvelin.gotv.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;
import unnamed.NativeAdFactory;
import kotlin.jvm.internal.Intrinsics;

public final class XyzBanner extends RelativeLayout implements BannerWrapper.BannerListener2 {
    public final ArrayList<BannerWrapper> banners = new ArrayList<>();
    public int currentIndex;
    /**
     * Read only when wrappers are created, so setSize must come before loadBanners to affect them.
     */
    public BannerWrapper.BannerSize size = BannerWrapper.BannerSize.SMALL;

    public XyzBanner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerFailed() {
        ErrorLogger.log("XyzBanner", "onBannerLoadFail " + currentIndex);
        // Stops at the last entry: with three banners, failures at index 0 and 1 move on to 1 and
        // 2, and a failure at 2 leaves no banner shown.
        if (currentIndex < banners.size() - 1) {
            currentIndex++;
            showCurrentBanner();
        }
    }

    @Override
    public void onBannerShown() {
    }

    @Override
    public void onBannerClick() {
    }

    public final void destroyBanners() {
        Iterator<BannerWrapper> it = banners.iterator();
        while (it.hasNext()) {
            it.next().destroy();
        }
        removeAllViews();
    }

    public final void loadBanners(String config) {
        Intrinsics.checkNotNullParameter(config, "config");
        try {
            JSONArray jsonArray = new JSONArray(config);
            int length = jsonArray.length();
            // An empty array keeps the existing wrappers. Malformed JSON or a missing key is
            // logged, and the list keeps whatever entries were built before the bad one while
            // currentIndex keeps its old value.
            if (length > 0) {
                banners.clear();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String network = jsonObject.getString("network");
                    String id = jsonObject.getString("id");
                    Context context = getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    Intrinsics.checkNotNullExpressionValue(network, "network");
                    Intrinsics.checkNotNullExpressionValue(id, "id");
                    BannerWrapper wrapper = NativeAdFactory.createBannerWrapper(context, network, id, this, size);
                    banners.add(wrapper);
                }
                currentIndex = 0;
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    public final void showCurrentBanner() {
        // Needs at least one loaded wrapper; on an empty list get throws
        // IndexOutOfBoundsException.
        banners.get(currentIndex).show(this);
    }

    public final void setSize(BannerWrapper.BannerSize size) {
        Intrinsics.checkNotNullParameter(size, "size");
        this.size = size;
    }
}
