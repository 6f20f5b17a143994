package com.kakao.adfit.video;

import android.content.Context;
import android.widget.ImageView;

/**
 * The cover image shown over the player while the video is not playing.
 */
public class MainImageView extends ImageView {
    public MainImageView(Context context) {
        super(context);
    }
}
