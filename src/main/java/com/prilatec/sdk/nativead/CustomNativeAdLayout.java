/*
 * Wraps a native ad container as a FrameLayout with three alternative inner layouts: a plain
 * FrameLayout, an AdMob UnifiedNativeAdView and a Facebook NativeAdLayout. The fields are public
 * and stay null until some code assigns them. The getters return them as they are, and the
 * constructors only call the FrameLayout ones.
 */
package com.prilatec.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class CustomNativeAdLayout extends FrameLayout {
    public FrameLayout defaultLayout;
    public UnifiedNativeAdView admobLayout;
    public NativeAdLayout facebookLayout;

    public CustomNativeAdLayout(Context context) {
        super(context);
    }

    public CustomNativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNativeAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UnifiedNativeAdView getAdmobLayout() {
        return admobLayout;
    }

    public FrameLayout getDefaultLayout() {
        return defaultLayout;
    }

    public NativeAdLayout getFacebookLayout() {
        return facebookLayout;
    }
}
