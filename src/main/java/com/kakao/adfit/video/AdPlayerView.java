/*
 * Wraps the parent class's video surface with a poster image and a control panel, layered in a
 * FrameLayout, and sizes itself to a fixed aspect ratio. The constructor wires the panel's play
 * and sound buttons back into the player. It also registers the view as its own VideoControls
 * listener, so state, progress and mute changes from the parent reach the panel. onMeasure caps
 * the requested size at maxWidth/maxHeight and at the shorter screen side. It reads the screen
 * size from the Display captured in onAttachedToWindow, and before attach it falls back to the
 * caps alone.
 */
package com.kakao.adfit.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class AdPlayerView extends BasePlayerView implements VideoControls {

    /**
     * Ratio used by onMeasure and passed to the player's video view in createPlayer; if either
     * value is zero or negative, aspect sizing is turned off.
     */
    public int aspectWidth = 16;
    public int aspectHeight = 9;
    /**
     * Upper bounds in pixels, applied through resolveMeasureSpec; zero means no bound.
     */
    public int maxWidth = 0;
    public int maxHeight = 0;
    /**
     * Reused and refilled from display on each aspect measure pass instead of being allocated each
     * time.
     */
    public DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Set while the view is attached and null otherwise; onMeasure needs it for the screen size.
     */
    public Display display = null;

    public MainImageView mainImageView;
    public VideoPanelView controlView;
    public CenterButtonClickListener centerButtonListener;

    public AdPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Video Image View
        mainImageView = new MainImageView(context);
        mainImageView.setBackgroundColor(Color.TRANSPARENT);
        mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mainImageView, new LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Video Control View
        controlView = new VideoPanelView(context);
        // With a listener set, the click is handed off entirely. Otherwise the button toggles
        // between pause and a start that only happens once the player reports it can play.
        controlView.getPlayImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (centerButtonListener != null) {
                    centerButtonListener.onCenterButtonClick();
                } else {
                    if (isPlaying()) {
                        pause();
                    } else {
                        playIfReady();
                    }
                }
            }
        });
        controlView.getSoundImageView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through setMuted, so an override such as the one in BaseMediaView also runs
                // on button clicks.
                AdPlayerView.this.setMuted(!player.isMuted());
            }
        });
        addView(controlView);
        // Puts this view in the parent's listener list, which is how state, progress and audio
        // changes reach the control panel.
        addListener(this);
    }

    /**
     * Caps a measure spec at max without overriding an exact size. Example with max 600: AT_MOST
     * 800 becomes AT_MOST 600, UNSPECIFIED becomes AT_MOST 600, and AT_MOST 400 stays as it is.
     * EXACTLY 800, or any spec with max 0, comes back unchanged.
     */
    public final int resolveMeasureSpec(int src, int mode, int max) {
        int result = src;
        if (max > 0 && mode != MeasureSpec.EXACTLY) {
            int size = mode == MeasureSpec.AT_MOST ? Math.min(max, MeasureSpec.getSize(src)) : max;
            result = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        return result;
    }

    public void setPlayEnabled(boolean enabled) {
        // Drives the panel's loading indicator.
        controlView.setLoadingVisible(enabled);
    }

    public void setReplayEnabled(boolean enabled) {
        controlView.setPlayButtonVisible(enabled);
    }

    public ImageView getMainImageView() {
        return mainImageView;
    }

    public void setShareEnabled(boolean enabled) {
        controlView.setMuteButtonVisible(enabled);
    }

    public void setSkipEnabled(boolean enabled) {
        controlView.setTimeTextVisible(enabled);
    }

    @Override
    public void createPlayer() {
        super.createPlayer();
        // Pushes the current ratio to the new player's video view, since each createPlayer call
        // builds a fresh player.
        player.setVideoSize(aspectWidth, aspectHeight);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // View.getDisplay exists only from API 17; older versions fall back to the window
        // manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display = getDisplay();
        } else {
            display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the reference makes onMeasure skip aspect sizing until the view is attached
        // again.
        display = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Both dimensions are fixed by the parent, so no ratio or cap is applied.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int tWidthMeasureSpec = resolveMeasureSpec(widthMeasureSpec, widthMode, maxWidth);
        int tHeightMeasureSpec = resolveMeasureSpec(heightMeasureSpec, heightMode, maxHeight);
        // Modes are read again because resolveMeasureSpec may have turned UNSPECIFIED into
        // AT_MOST.
        widthMode = MeasureSpec.getMode(tWidthMeasureSpec);
        heightMode = MeasureSpec.getMode(tHeightMeasureSpec);
        int widthSize;
        int heightSize;

        int aspectWidth = this.aspectWidth;
        int aspectHeight = this.aspectHeight;

        if (aspectWidth > 0 && aspectHeight > 0) {
            if (display == null) {
                super.onMeasure(tWidthMeasureSpec, tHeightMeasureSpec);
                return;
            }
            display.getMetrics(metrics);
            // Starts from the shorter screen side, so portrait and landscape give the same width,
            // then narrows that to any bounded width. Example: a 1080x1920 screen with AT_MOST
            // 1000 and a 16:9 ratio gives a width of 1000 and a height of 1000*9/16 = 562.
            int maxSize = Math.min(metrics.widthPixels, metrics.heightPixels);
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                maxSize = Math.min(maxSize, MeasureSpec.getSize(tWidthMeasureSpec));
            }
            widthSize = maxSize;
            heightSize = widthSize * aspectHeight / aspectWidth;
            // If the ratio height overflows a bounded height, the height wins and the width is
            // recomputed. With an AT_MOST 400 height, the example above becomes 400 high and
            // 400*16/9 = 711 wide.
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                int size = MeasureSpec.getSize(tHeightMeasureSpec);
                if (heightSize > size) {
                    heightSize = size;
                    widthSize = heightSize * aspectWidth / aspectHeight;
                }
            }

            // Exact dimensions pass through untouched; the others become AT_MOST limits, so
            // children can still measure smaller.
            if (widthMode != MeasureSpec.EXACTLY) {
                tWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            }
            if (heightMode != MeasureSpec.EXACTLY) {
                tHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            }
            super.onMeasure(tWidthMeasureSpec, tHeightMeasureSpec);
            return;
        }

        super.onMeasure(tWidthMeasureSpec, tHeightMeasureSpec);
    }

    /**
     * Makes the panel and its play, mute and time elements visible in one call.
     */
    public void showControls() {
        controlView.setVisibility(View.VISIBLE);
        controlView.setPlayButtonVisible(true);
        controlView.setMuteButtonVisible(true);
        controlView.setTimeTextVisible(true);
    }

    @Override
    public void onPlayerStateChanged(int state) {
        // The panel sees every state before the poster's visibility is decided.
        controlView.onPlayerStateChanged(state);
        // The main image is hidden while the video is started, paused or resumed
        switch (state) {
            case 2:
            case 3:
            case 4:
                mainImageView.setVisibility(View.GONE);
                break;
            default:
                mainImageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayProgress(int duration, int currentPosition) {
        controlView.onPlayProgress(duration, currentPosition);
    }

    @Override
    public void onAudioFocusChanged(boolean audioMuted) {
        controlView.onAudioFocusChanged(audioMuted);
    }

    /**
     * BaseMediaView overrides this and calls through before it fires its mute or unmute tracking.
     */
    public void setMuted(boolean muted) {
        if (muted) {
            mute();
        } else {
            unmute();
        }
    }

    public void setOnCenterButtonClickListener(CenterButtonClickListener listener) {
        this.centerButtonListener = listener;
    }
}
