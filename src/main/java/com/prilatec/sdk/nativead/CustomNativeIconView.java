/*
 * Holds the icon slot of a native ad as a RelativeLayout with two alternatives: a Facebook
 * MediaView or a plain ImageView. Both fields are public and stay null until assigned, and the
 * getters return them unchanged.
 */
package com.prilatec.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;

public class CustomNativeIconView extends RelativeLayout {

    public MediaView facebookIconView;
    public ImageView iconView;

    public CustomNativeIconView(Context context) {
        super(context);
    }

    public CustomNativeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNativeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaView getFacebookIconView() {
        return facebookIconView;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
