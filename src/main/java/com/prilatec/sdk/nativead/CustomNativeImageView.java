/*
 * Holds the main-image slot of a native ad as a RelativeLayout with three alternatives: a Facebook
 * MediaView, a Google MediaView or a plain ImageView. The fields are public, stay null until
 * assigned, and are returned unchanged by the getters. The constructors pass their arguments to
 * RelativeLayout.
 */
package com.prilatec.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;

public class CustomNativeImageView extends RelativeLayout {

    public MediaView facebookMediaView;
    /**
     * Written with its full package name because the import already binds MediaView to the
     * Facebook class of the same simple name.
     */
    public com.google.android.gms.ads.formats.MediaView googleMediaView;
    public ImageView imageView;

    public CustomNativeImageView(Context context) {
        super(context);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    }

    public CustomNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    }

    public CustomNativeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    }

    public void setHouseImageViewScaleType(ImageView.ScaleType scaleType) {
    }

    public void setHouseImageAdjustViewBound(boolean adjustViewBound) {
    }

    public MediaView getFacebookMediaView() {
        return facebookMediaView;
    }

    public com.google.android.gms.ads.formats.MediaView getGoogleMediaView() {
        return googleMediaView;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
