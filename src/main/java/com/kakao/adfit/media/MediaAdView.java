/*
 * An ad view on top of a base media view that takes its max media width and height from XML
 * attributes and drives its overlay buttons from player state. In media type 2, a tap shows the
 * controls and the play button and schedules each to hide after five seconds through a main-looper
 * handler. In other types, the tap goes to the listener the app set. Player state codes decide
 * which of the controls, mute button and play button are shown.
 */
package com.kakao.adfit.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.adfit.ads.R;
import com.kakao.adfit.e.AdLogger;
import com.kakao.adfit.video.BaseMediaView;

public class MediaAdView extends BaseMediaView {

    public View.OnClickListener clickListener;
    public int mediaType = 1;

    // message 0 hides the controls, message 1 hides the play button
    public final Handler controlsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Posting to the main looper keeps delayed hides on the UI thread. Each hide is
            // dropped if the view is no longer ready.
            switch (msg.what) {
                case 0:
                    if (isReady()) setControlsVisible(false);
                    break;
                case 1:
                    if (isReady()) setPlayButtonVisible(false);
                    break;
            }
        }
    };

    public MediaAdView(Context context) { this(context, null); }

    public MediaAdView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MediaAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.readStyledAttributes(context, attrs, defStyle);

        // Registered through super because this class overrides setOnClickListener to only store
        // the app's listener. That listener is called here for types other than 2 and never for
        // type 2.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MediaAdView.this.mediaType == 2) {
                    MediaAdView.this.hideControlsDelayed();
                    MediaAdView.this.showPlayButtonDelayed();
                }
                else if (MediaAdView.this.clickListener != null) {
                    MediaAdView.this.clickListener.onClick(view);
                }
            }
        });
        // All overlays start hidden until the player reports a state.
        this.setControlsVisible(false);
        this.setMuteButtonVisible(false);
        this.setPlayButtonVisible(false);
    }

    public int getMediaType() { return this.mediaType; }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only type 2 releases the player when the view leaves the window.
        if (this.mediaType == 2) this.releasePlayer();
    }

    @Override
    public void onPlayerStateChanged(int state) {
        super.onPlayerStateChanged(state);
        this.setLoadingVisible(false);
        AdLogger.info("onPlayerStateChanged : " + state);
        // State 0 calls resetState and shows everything, 3 and 6 show everything, 2 and 4 hide the
        // controls and show the play button for five seconds, and 7 hides all three. Any other
        // state only hides the loading view.
        switch (state) {
            case 0: {
                this.resetState();
                this.setControlsVisible(true);
                this.setMuteButtonVisible(true);
                this.setPlayButtonVisible(true);
                break;
            }
            case 3:
            case 6: {
                this.setControlsVisible(true);
                this.setMuteButtonVisible(true);
                this.setPlayButtonVisible(true);
                break;
            }
            case 2:
            case 4: {
                this.setControlsVisible(false);
                this.setMuteButtonVisible(true);
                this.showPlayButtonDelayed();
                break;
            }
            case 7: {
                this.setControlsVisible(false);
                this.setMuteButtonVisible(false);
                this.setPlayButtonVisible(false);
                break;
            }
        }
    }

    public void setMediaMaxHeight(int height) {
        this.mediaMaxHeight = height;
        this.requestLayout();
    }
    public void setMediaMaxWidth(int width) {
        this.mediaMaxWidth = width;
        this.requestLayout();
    }

    /**
     * Values other than 1 and 2 are logged but keep the previous type.
     */
    public void setMediaType(int type) {
        if (type == 1 || type == 2)
            this.mediaType = type;
        AdLogger.info("setMediaType - " + type);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    private void hideControlsDelayed() {
        if (this.isReady()) {
            // Despite the name, this shows the controls now. Removing any pending message 0 first
            // makes repeated taps restart the five-second timer instead of stacking hides.
            this.setControlsVisible(true);
            this.controlsHandler.removeMessages(0);
            this.controlsHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    public final void readStyledAttributes(Context context, AttributeSet set, int defStyle) {
        if (set != null) {
            // Missing attributes keep the current limits. Recycling in finally frees the array
            // even if reading throws.
            TypedArray arr = context.obtainStyledAttributes(set, R.styleable.MediaAdView, defStyle, 0);
            try {
                this.mediaMaxWidth = arr.getDimensionPixelOffset(R.styleable.MediaAdView_adfit_mediaMaxWidth, this.mediaMaxWidth);
                this.mediaMaxHeight = arr.getDimensionPixelOffset(R.styleable.MediaAdView_adfit_mediaMaxHeight, this.mediaMaxHeight);
            } finally {
                arr.recycle();
            }
        }
    }
    public final void showPlayButtonDelayed() {
        if (this.isReady()) {
            this.setPlayButtonVisible(true);
            this.controlsHandler.removeMessages(1);
            this.controlsHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }
}
