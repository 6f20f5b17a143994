// Stands in for the player's cover image view of the Kakao AdFit SDK, which no registry serves; written from the calls of the SDK's files in the app.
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
