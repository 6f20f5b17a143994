/*
 * Groups the views of a complete native ad template in one RelativeLayout: background color,
 * title, body, call-to-action button, main media, ad-choices area and icon. Media and icon each
 * have a Facebook MediaView and a plain ImageView alternative. Only bgColor has a setter. The view
 * fields are public and are filled by direct assignment elsewhere; until then they stay null.
 */
package com.prilatec.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

public class CustomNativeTemplate extends RelativeLayout {

    /**
     * Plain color int, 0 until setBgColor is called. This class only stores it and does not apply
     * it to its own background.
     */
    public int bgColor;
    public TextView titleView;
    public TextView bodyView;
    public Button ctaBtn;

    public MediaView facebookMediaView;
    public ImageView imageView;

    public RelativeLayout adChoiceView;

    public MediaView facebookIconView;
    public ImageView iconView;

    public CustomNativeTemplate(Context context) {
        super(context);
    }

    public CustomNativeTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNativeTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getBodyView() {
        return bodyView;
    }

    public Button getCtaBtn() {
        return ctaBtn;
    }

    public MediaView getFacebookMediaView() {
        return facebookMediaView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public RelativeLayout getAdChoiceView() {
        return adChoiceView;
    }

    public MediaView getFacebookIconView() {
        return facebookIconView;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
