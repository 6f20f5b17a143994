/*
 * A frame layout that inflates the video overlay and updates its play/pause icon, mute icon,
 * remaining-time label and loading indicator from player callbacks. Progress updates show the time
 * left as mm:ss and remember the duration, which the state 6 callback uses to show the full
 * length. When touch exploration is on, the play button is forced visible and is not hidden.
 */
package com.kakao.adfit.video;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.movies.free.app.download.R;

import java.util.Formatter;

public class VideoPanelView extends FrameLayout implements VideoControls {

    public final ImageView muteButton;
    public final ImageView playButton;
    public final TextView remainingTimeText;
    public final TimeFormatter timeFormatter = new TimeFormatter();
    public final View loadingView;
    /**
     * Holds the last duration in ms reported by onPlayProgress, used to show the full length
     * when the state is 6.
     */
    public int remainingTime = 0;

    public VideoPanelView(Context context) { this(context, null); }

    public VideoPanelView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public VideoPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.adfit_video_panel_view, this, true);

        this.playButton = (ImageView) this.findViewById(R.id.adfit_video_play_button);

        // With touch exploration enabled, a play button that the layout hides starts visible
        // instead.
        if (this.playButton.getVisibility() != VISIBLE) {
            AccessibilityManager am = (AccessibilityManager) this.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

            // TalkBack 사용 시
            if (am.isEnabled() && am.isTouchExplorationEnabled()) this.playButton.setVisibility(VISIBLE);
        }

        this.muteButton = (ImageView) this.findViewById(R.id.adfit_video_mute_image);

        this.remainingTimeText = (TextView) this.findViewById(R.id.adfit_video_reamin_time_text);
        // The time label is kept out of focus and, from API 16, marked not important for
        // accessibility.
        this.remainingTimeText.setFocusable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) this.remainingTimeText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        this.loadingView = this.findViewById(R.id.adfit_video_loading);
    }

    /**
     * Reuses one builder and one formatter, so each instance must be used from one thread at a
     * time; the builder is emptied before each format.
     */
    public static final class TimeFormatter {
        public final StringBuilder builder = new StringBuilder();
        public final Formatter formatter = new Formatter(this.builder);

        public String formatTime(int time) {
            // Milliseconds truncate to whole seconds, and minutes do not wrap at an hour: 125000
            // gives 02:05 and 3725000 gives 62:05.
            int sec = time / 1000;
            int min = sec / 60;
            sec %= 60;
            this.builder.setLength(0);
            return this.formatter.format("%02d:%02d", new Object[]{min, sec}).toString();
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {
        // States -1, 1 and 3 show the play icon, 6 also resets the label, and 2 and 4 show the
        // pause icon. Any other state leaves the panel as it is.
        switch (state) {
            case -1:
            case 1:
            case 3:
                this.playButton.setImageResource(R.drawable.adfit_selector_cover_play);
                this.playButton.setContentDescription(this.getContext().getString(R.string.adfit_play_btn_description));
                break;
            case 6:
                this.playButton.setImageResource(R.drawable.adfit_selector_cover_play);
                this.playButton.setContentDescription(this.getContext().getString(R.string.adfit_play_btn_description));
                // With a stored duration of 30000 the label reads 00:30; with none yet, it is
                // cleared.
                if (remainingTime > 0) {
                    String timeText = timeFormatter.formatTime(remainingTime);
                    this.remainingTimeText.setText(timeText);
                } else {
                    this.remainingTimeText.setText("");
                }
                break;
            case 2:
                this.playButton.setImageResource(R.drawable.adfit_selector_cover_pause);
                this.playButton.setContentDescription(this.getContext().getString(R.string.adfit_pause_btn_description));
                break;
            case 4:
                this.playButton.setImageResource(R.drawable.adfit_selector_cover_pause);
                this.playButton.setContentDescription(this.getContext().getString(R.string.adfit_pause_btn_description));
                break;
        }
    }

    @Override
    public void onPlayProgress(int duration, int position) {
        // Remembered for the state 6 case. For example, duration 30000 at position 12500 leaves
        // 17500, shown as 00:17.
        this.remainingTime = duration;
        String timeText = timeFormatter.formatTime(duration - position);
        this.remainingTimeText.setText(timeText);
    }

    public void setLoadingVisible(boolean visible) {
        // Null checks cover a layout without the matching id, since findViewById returns null
        // then.
        if (this.loadingView == null) return;

        if (visible) this.loadingView.setVisibility(VISIBLE);
        else this.loadingView.setVisibility(GONE);
    }

    @Override
    public void onAudioFocusChanged(boolean muted) {
        // Muted shows the sound-off icon paired with the sound-on description, and unmuted shows
        // the reverse.
        if (muted) {
            this.muteButton.setImageResource(R.drawable.adfit_btn_sound_off);
            this.muteButton.setContentDescription(this.getContext().getString(R.string.adfit_sound_on_description));
        } else {
            this.muteButton.setImageResource(R.drawable.adfit_btn_sound_on);
            this.muteButton.setContentDescription(this.getContext().getString(R.string.adfit_sound_off_description));
        }
    }

    public void setPlayButtonVisible(boolean visible) {
        if (this.playButton == null) return;

        if (visible) this.playButton.setVisibility(VISIBLE);
        else {
            // talkback 사용시에는 setVisibility(View.GONE)을 호출하지 않음
            if (this.playButton.getVisibility() == View.VISIBLE) {
                AccessibilityManager am = (AccessibilityManager) this.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

                // TalkBack 사용 시
                if (am.isEnabled() && am.isTouchExplorationEnabled()) return;
            }
            // Reached when the button is already not visible or touch exploration is off.
            this.playButton.setVisibility(GONE);
        }
    }

    public void setMuteButtonVisible(boolean visible) {
        if (this.muteButton == null) return;

        // INVISIBLE keeps the mute button's space in the layout, unlike the play button and time
        // label, which use GONE.
        if (visible) this.muteButton.setVisibility(VISIBLE);
        else this.muteButton.setVisibility(INVISIBLE);
    }

    public void setTimeTextVisible(boolean visible) {
        if (this.remainingTimeText == null) return;

        if (visible) this.remainingTimeText.setVisibility(VISIBLE);
        else this.remainingTimeText.setVisibility(GONE);
    }

    public View getLoadingView() { return this.loadingView; }

    public ImageView getPlayImageView() { return this.playButton; }

    public ImageView getSoundImageView() { return this.muteButton; }

    public TextView getTimeText() { return this.remainingTimeText; }
}
