/*
 * Hosts a TextureVideoPlayer and turns its callbacks into one integer player state that is
 * broadcast to registered VideoControls listeners. The callbacks set these states: -1 after
 * createPlayer or a reset, 0 once a source is initialized and preparing, 1 on prepare, 2 on a
 * start, 4 on a start after a pause, 3 on pause, 6 on completion and 7 on release. While the state
 * is 1, 2 or 4, a main-thread handler polls position and duration, and it repeats every 100 ms
 * only in states 2 and 4. The screen is kept on from a start until the next pause, completion or
 * release.
 */
package com.kakao.adfit.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kakao.adfit.e.AdLogger;

import java.util.ArrayList;

public class BasePlayerView extends FrameLayout implements CommonMediaPlayer.PlaybackListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    public TextureVideoPlayer player;
    /**
     * Starts at -1, before any data source is set.
     */
    public int playerState = -1;
    public final ArrayList<VideoControls> listeners = new ArrayList<VideoControls>();

    /**
     * Bound to the main looper, so progress callbacks reach listeners on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int currentPosition = player.getCurrentPosition();
            int duration = player.getDuration();
            for (VideoControls c : listeners) {
                c.onPlayProgress(duration, currentPosition);
            }
            // Keep polling the progress while started or resumed
            if (playerState == 2
                    || playerState == 4) {
                sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    public boolean audioFocusPolicyEnabled = false;

    /**
     * createPlayer runs here, during construction, so an override runs before the subclass's own
     * field initializers.
     */
    public BasePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createPlayer();
    }

    private void setPlayerState(int playerState) {
        AdLogger.info("Player state is changed: " + this.playerState + " -> " + playerState);
        this.playerState = playerState;
        switch (playerState) {
            case 4:
            case 2:
            case 1:
                // The hasMessages check avoids a second polling chain when, for example, state 1
                // is followed by 2 before the first message has run.
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessage(0);
                }
                break;
            default:
                // Any other state stops polling, so no progress ticks arrive while paused,
                // completed or released.
                handler.removeMessages(0);
                break;
        }
        for (VideoControls c : listeners) {
            c.onPlayerStateChanged(playerState);
        }
    }

    @Override
    public void onCompleted() {
        setKeepScreenOn(false);
        setPlayerState(6);
    }

    /**
     * Duplicate registrations are ignored, so a listener is notified once per event.
     */
    public void addListener(VideoControls listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    @Override
    public void onMuteChanged(boolean audioMuted) {
        for (VideoControls c : listeners) {
            c.onAudioFocusChanged(audioMuted);
        }
    }

    @Override
    public void onStarted() {
        setKeepScreenOn(true);
        // A start while paused is reported as 4 rather than 2, so listeners can tell a resume from
        // a fresh start; a start after completion gives 2 again.
        if (playerState == 3) {
            setPlayerState(4);
        } else {
            setPlayerState(2);
        }
    }

    @Override
    public void onPaused() {
        setKeepScreenOn(false);
        setPlayerState(3);
    }

    @Override
    public void onReleased() {
        setKeepScreenOn(false);
        setPlayerState(7);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getPlayerState() {
        return playerState;
    }

    @Override
    public void onRenderingStarted(boolean muted) {
    }

    public void mute() {
        player.mute();
    }

    public void pause() {
        player.pause();
    }

    public void playIfReady() {
        if (player.canPlay()) {
            player.start();
        }
    }

    public void createPlayer() {
        // Clears the previous player's prepared and seek listeners, releases it and removes it
        // from the view before a new one is built.
        if (player != null) {
            player.setVisibility(View.GONE);
            player.setOnPlayListener(null);
            player.setOnPreparedListener(null);
            player.setOnSeekCompleteListener(null);
            player.release();
            removeView(player);
        }
        player = new TextureVideoPlayer(getContext());
        player.setOnPlayListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setAudioFocusPolicyEnabled(audioFocusPolicyEnabled);
        // Index 0 puts the video beneath overlays added later, since a FrameLayout draws children
        // in order.
        addView(player, 0);
        setPlayerState(-1);
    }

    public void unmute() {
        player.unmute();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayerState(1);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    public void setDataSource(String url) {
        AdLogger.info("setDataSource : " + url);
        // A player that is not idle is reset first, and listeners see -1 before the new source is
        // applied.
        if (player.getState() != CommonMediaPlayer.PlayerState.IDLE) {
            player.reset();
            setPlayerState(-1);
        }
        player.setDataSource(url);
        // Preparation starts only if the new source left the player initialized; its result
        // arrives through onPrepared, which moves the state to 1.
        if (player.getState() == CommonMediaPlayer.PlayerState.INITIALIZED) {
            setPlayerState(0);
            player.mediaPlayer.prepareAsync();
        }
    }
}
