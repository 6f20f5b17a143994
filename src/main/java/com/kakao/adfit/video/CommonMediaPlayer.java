/*
 * Wraps the platform media player with its own state field, which gates start, pause, seek and
 * prepare and lets failing calls return quietly instead of throwing. The player starts silent and
 * tracks a mute flag. With volume control on, unmuting and starting ask for transient audio focus
 * and fall back to mute if it is refused, while pausing, muting, completion and release give focus
 * back. Playback events fan out to registered listeners, and the state advances through
 * setDataSource, prepareAsync, onPrepared and start.
 */
package com.kakao.adfit.video;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kakao.adfit.error.ErrorReporter;
import com.kakao.adfit.e.AdLogger;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class CommonMediaPlayer extends MediaPlayer implements AudioManager.OnAudioFocusChangeListener {

    public AudioFocusRequest audioFocusRequest;
    public List<PlaybackListener> listeners = new ArrayList<>();
    public int duration;
    public String dataSourcePath;
    /**
     * State as tracked by this wrapper, which the platform player does not expose. It gates start,
     * pause, seekTo, prepareAsync, setMuted and the position and duration getters.
     */
    public PlayerState state = PlayerState.IDLE;

    /**
     * When true, unmuting and starting request transient audio focus and muting abandons it. When
     * false, muting only changes the volume.
     */
    public boolean volumeControl = false;
    public boolean audioFocusHeld = false;
    public boolean muted = true;
    public AudioManager audioManager;

    public OnErrorListener errorListener = new OnErrorListener() {
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            AdLogger.info("onErrorListener : " + what + ", " + extra);
            // This what/extra pair is consumed without changing state. Returning true from either
            // branch also keeps the platform from calling the completion listener after an error.
            if ((what == -38) && (extra == 0)) return true;

            CommonMediaPlayer.this.state = PlayerState.ERROR;
            CommonMediaPlayer.this.cleanupAfterError();
            return true;
        }
    };

    public OnInfoListener infoListener = new OnInfoListener() {
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                AdLogger.info("onInfo : MEDIA_INFO_VIDEO_RENDERING_START");
                for (CommonMediaPlayer.PlaybackListener listener : CommonMediaPlayer.this.listeners) {
                    listener.onRenderingStarted(true);
                }
            } else if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
                AdLogger.info("onInfo : MEDIA_INFO_BUFFERING_START");
            } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                AdLogger.info("onInfo : MEDIA_INFO_BUFFERING_END");
            }
            // Returning false reports the info as not handled; only rendering start reaches the
            // listeners.
            return false;
        }
    };

    public OnCompletionListener completionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Guards against a second completion callback, so listeners get onCompleted only once
            // until playback starts again.
            if (CommonMediaPlayer.this.state == PlayerState.PLAYBACK_COMPLETED) {
                AdLogger.info("onCompletion : onPlayFinished already called");
                return;
            }

            for (CommonMediaPlayer.PlaybackListener listener : CommonMediaPlayer.this.listeners) {
                listener.onCompleted();
            }
            CommonMediaPlayer.this.state = PlayerState.PLAYBACK_COMPLETED;
            // Volume drops to zero before focus is returned, so the player stays silent
            // afterwards.
            if (CommonMediaPlayer.this.audioFocusHeld) {
                CommonMediaPlayer.this.setVolume(0.0F, 0.0F);
                CommonMediaPlayer.this.abandonAudioFocus2();
            }
        }
    };

    public CommonMediaPlayer(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        } else {
            this.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // Starts silent, matching the muted flag's initial true, and then registers the three
        // listeners defined above.
        this.setVolume(0.0f, 0.0f);
        this.setOnErrorListener(this.errorListener);
        this.setOnCompletionListener(this.completionListener);
        this.setOnInfoListener(this.infoListener);
    }

    public void muteIfStarted() {
        // Re-applies zero volume only while muted and started; failures are ignored.
        if (!this.muted || this.state != PlayerState.STARTED) return;

        try {
            this.setVolume(0.0F, 0.0F);
        } catch (Exception e) { ; }
    }

    public void addListener(PlaybackListener listener) {
        // Duplicates are skipped, so a listener registered twice is notified once.
        if (!this.listeners.contains(listener)) this.listeners.add(listener);
    }

    /**
     * This class sets no prepared listener of its own, so callers must invoke this when
     * preparation ends. It moves to PREPARED, caches the duration used by getDuration and
     * getCurrentPosition, and starts at once if asked.
     */
    public void onPrepared(boolean autoStart) {
        this.state = PlayerState.PREPARED;
        this.duration = super.getDuration();

        if (autoStart) this.start();
    }

    public PlayerState getState() { return this.state; }

    public void setVolumeControl(boolean control) { this.volumeControl = control; }

    /**
     * 뮤트 설정
     */
    public final void setMuted(boolean muted) {
        // 상태가 END 혹은 ERROR인 경우 음소거 설정하지 않음
        if (this.state == PlayerState.END || this.state == PlayerState.ERROR) return;

        this.muted = muted;

        // 볼륨 컨트롤 여부
        if (volumeControl) {
            if (muted) {
                this.setVolume(.0f, .0f);
                this.abandonAudioFocus2();
            } else {
                // Unmuting while not started only records the flag and notifies listeners; start
                // later asks for focus and raises the volume.
                if (this.state == PlayerState.STARTED) {
                    // 오디오 포커스 요청 및 볼륨 처리
                    this.requestAudioFocus2();
                    // When focus is refused, mute() sets muted back to true, drops the volume and
                    // notifies true. Returning here skips the false notification below, so
                    // listeners see only the final state.
                    if (!this.audioFocusHeld) {
                        this.mute();
                        return;
                    }
                    this.setVolume(1.0f, 1.0f);
                }
            }
        } else {
            if (muted) {
                this.setVolume(.0f, .0f);
            } else {
                this.setVolume(1.0f, 1.0f);
            }
        }

        // 변경 된 뮤트를 통보
        for (CommonMediaPlayer.PlaybackListener listener : this.listeners) {
            listener.onMuteChanged(muted);
        }
    }

    public boolean isMuted() { return this.muted; }

    public boolean isPlayable() {
        // These are the same four states from which start and seekTo proceed.
        return this.state == PlayerState.PREPARED
                || this.state == PlayerState.STARTED
                || this.state == PlayerState.PAUSED
                || this.state == PlayerState.PLAYBACK_COMPLETED;
    }

    public void mute() { this.setMuted(true); }

    public void unmute() { this.setMuted(false); }

    public int getCurrentPosition() {
        if (this.state == PlayerState.ERROR) return 0;
        try {
            // Clamped to the cached duration: for example, 30012 reported against a 30000 duration
            // gives 30000. Before onPrepared the cache is 0, so this returns at most 0.
            return Math.min(super.getCurrentPosition(), this.duration);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getDuration() {
        // Returns -1 in IDLE, INITIALIZED, PREPARING, ERROR and END; otherwise it returns the
        // value cached by onPrepared.
        if ((this.state != PlayerState.PREPARED) && (this.state != PlayerState.STARTED)
                && (this.state != PlayerState.PAUSED) && (this.state != PlayerState.STOPPED)
                && (this.state != PlayerState.PLAYBACK_COMPLETED)) return -1;

        return this.duration;
    }

    public int getVideoHeight() {
        try {
            // Platform exceptions, such as a call in an invalid state, give 0 instead.
            return super.getVideoHeight();
        } catch (Exception e) {
            return 0;
        }
    }

    public int getVideoWidth() {
        try {
            return super.getVideoWidth();
        } catch (Exception e) {
            return 0;
        }
    }

    public final void abandonAudioFocus2() {
        if (!this.audioFocusHeld) return;

        AdLogger.debug("abandonAudioFocus()");
        // The flag is cleared before the platform call, so a failed abandon still counts as
        // released and is not retried.
        this.audioFocusHeld = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and up, only a request built earlier can be abandoned; without one,
                // nothing is sent.
                if (this.audioFocusRequest != null) {
                    this.audioManager.abandonAudioFocusRequest(this.audioFocusRequest);
                }
            } else {
                this.audioManager.abandonAudioFocus(this);
            }
        } catch (Exception e) {
            AdLogger.error("Failed to abandon audio focus. : " + e);
            ErrorReporter.getInstance().report(e);
        }
    }

    public final void cleanupAfterError() {
        // Listeners hear onReleased even when the player is kept. Release happens only in ERROR,
        // so a failed prepareAsync keeps the player and just drops focus.
        for (CommonMediaPlayer.PlaybackListener listener : this.listeners) listener.onReleased();
        if (this.audioFocusHeld) this.abandonAudioFocus2();
        try {
            if (this.state == PlayerState.ERROR) this.release();
        } catch (Exception e) { ; }
    }

    public boolean isPlaying() {
        if (this.state == PlayerState.ERROR) return false;
        // ERROR short-circuits to false, and an invalid-state exception also reads as not playing.
        try {
            return super.isPlaying();
        } catch (IllegalStateException ise) {
            return false;
        }
    }

    public final void requestAudioFocus2() {
        // Equivalent to checking the running API level against 26 in the abandon step below.
        int sdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.VERSION_CODES.O : Build.VERSION.SDK_INT;

        if (this.audioFocusHeld) return;

        AdLogger.debug("requestAudioFocus()");
        try {
            // Set before asking; every refusal or exception clears it again.
            this.audioFocusHeld = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (this.audioFocusRequest == null) {
                    // Built once and reused, asking for transient gain with this object as the
                    // change listener.
                    this.audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setOnAudioFocusChangeListener(this).build();
                }
                int result = this.audioManager.requestAudioFocus(this.audioFocusRequest);
                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    AdLogger.warning("Failed to request audio focus.");
                    this.audioFocusHeld = false;
                }
            } else {
                int result = this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    AdLogger.warning("Failed to request audio focus.");
                    this.audioFocusHeld = false;
                }
            }
        } catch (Exception e) {
            this.audioFocusHeld = false;
            AdLogger.error("Failed to request audio focus. : " + e);
            ErrorReporter.getInstance().report(e);
        }
        // After a refusal or exception the request is abandoned anyway, and any error from that is
        // ignored.
        if ((!this.audioFocusHeld)) {
            try {
                if (sdk >= Build.VERSION_CODES.O) {
                    this.audioManager.abandonAudioFocusRequest(this.audioFocusRequest);
                } else {
                    this.audioManager.abandonAudioFocus(this);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    public void onAudioFocusChange(int focusChange) {
        AdLogger.debug("onAudioFocusChange : " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                // Loss pauses only audible playback that holds focus. Pause then zeroes the volume
                // and abandons focus, so a later gain finds the flag cleared and does nothing.
                if (this.audioFocusHeld && !this.muted && this.state == PlayerState.STARTED) {
                    this.pause();
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: {
                if (this.audioFocusHeld && !this.muted && this.state == PlayerState.STARTED) {
                    this.setVolume(1.0f, 1.0f);
                }
                break;
            }
        }
    }

    public void pause() {
        AdLogger.info("doPause " + this.state);
        // Pausing is allowed from STARTED and again from PAUSED; in any other state the call is
        // ignored.
        boolean execPause = EnumSet.of(PlayerState.STARTED, PlayerState.PAUSED).contains(this.state);

        if (!execPause) return;

        try {
            super.pause();
            // Listeners are told before the state changes. If the platform throws, the state stays
            // as it was.
            for (CommonMediaPlayer.PlaybackListener listener : this.listeners) listener.onPaused();
            this.state = PlayerState.PAUSED;
        } catch (Exception e) { ; }

        // Focus is given back even when the platform pause threw.
        if (this.audioFocusHeld) {
            this.setVolume(0.0f, 0.0f);
            this.abandonAudioFocus2();
        }
    }

    public void prepareAsync() {
        // A second call after preparation does nothing, and only INITIALIZED or STOPPED may start
        // preparing.
        if (this.state == PlayerState.PREPARED) return;

        AdLogger.info("prepareAsync");
        boolean execPrepareAsync = EnumSet.of(PlayerState.INITIALIZED, PlayerState.STOPPED).contains(this.state);

        if (!execPrepareAsync) return;

        try {
            super.prepareAsync();
            this.state = PlayerState.PREPARING;
        } catch (Exception e) {
            cleanupAfterError();
        }
    }

    public void release() {
        if (this.audioFocusHeld) this.abandonAudioFocus2();
        try {
            AdLogger.info("CommonMediaPlayer , release - START");
            // Listeners are cleared before END and the platform release, so none is notified
            // afterwards. END also makes setMuted ignore later calls.
            this.listeners.clear();
            this.state = PlayerState.END;
            super.release();
            AdLogger.info("CommonMediaPlayer , release - END");
        } catch (IllegalStateException ise) { ; }
    }

    public void reset() {
        super.reset();
        // Back in IDLE, setDataSource must run again before prepareAsync will do anything.
        this.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.state = PlayerState.IDLE;
    }

    public void seekTo(int position) {
        boolean execSeek = EnumSet.of(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.PLAYBACK_COMPLETED).contains(this.state);

        if (!execSeek) return;

        // Seeks outside the four playable states are dropped silently.
        super.seekTo(position);
    }

    public void setDataSource(String filePath) {
        AdLogger.info("setDataSource path : " + filePath);
        // The path is kept even when empty, but only a successful platform call moves the state to
        // INITIALIZED; otherwise prepareAsync will skip.
        this.dataSourcePath = filePath;

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            super.setDataSource(filePath);
            this.state = PlayerState.INITIALIZED;
        } catch (Exception e) { ; }
    }

    public void setDisplay(SurfaceHolder holder) {
        try {
            super.setDisplay(holder);
        } catch (Exception e) { ; }
    }

    public void setLooping(boolean looping) {
        try {
            super.setLooping(looping);
        } catch (Exception e) { ; }
    }

    public void setSurface(Surface surface) {
        try {
            super.setSurface(surface);
        } catch (Exception e) { ; }
    }

    public void start() {
        // Start proceeds only from the four playable states. Volume and focus are settled before
        // the platform start, and without volume control the current volume is left as it is.
        boolean execStart = EnumSet.of(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.PLAYBACK_COMPLETED).contains(this.state);
        if (execStart) {
            AdLogger.info("start " + this.state.toString());
            // 볼륨 컨트롤 관련 처리
            if (this.volumeControl) {
                if (this.muted) {
                    this.setVolume(.0f, .0f);
                } else {
                    this.requestAudioFocus2();
                    if (this.audioFocusHeld) {
                        this.setVolume(1.0f, 1.0f);
                    } else {
                        // A refused focus request turns into a mute, so playback goes on silently
                        // and listeners hear onMuteChanged(true).
                        this.mute();
                    }
                }
            }
            // 시작
            try {
                super.start();
                // The state becomes STARTED, and listeners hear onStarted, only if the platform
                // start did not throw.
                this.state = PlayerState.STARTED;
                for (CommonMediaPlayer.PlaybackListener listener : this.listeners) {
                    listener.onStarted();
                }
            } catch (Exception e) { ; }
        }
    }

    public enum PlayerState {
        /**
         * STOPPED is never assigned in this class but is accepted by prepareAsync and getDuration.
         */
        IDLE, ERROR, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETED, END;
    }

    public interface PlaybackListener {
        void onCompleted();
        void onMuteChanged(boolean muted);
        void onStarted();
        void onPaused();
        void onRenderingStarted(boolean started);
        void onReleased();
    }
}
