/*
 * Combines a VideoTextureView for display with a CommonMediaPlayer for playback inside a black
 * FrameLayout. The media player renders into a Surface built from the texture view's
 * SurfaceTexture. That Surface is rebuilt when the texture becomes available or changes size, and
 * released when the texture is destroyed or the player is released. A start requested before a
 * valid Surface exists is remembered in startWhenReady and carried out once the texture is
 * available. Prepared and seek-complete callbacks are handled here first and then passed to one
 * outside listener each.
 */
package com.kakao.adfit.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.kakao.adfit.e.AdLogger;

public final class TextureVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

    public final VideoTextureView videoView;
    public Surface surface;
    public final CommonMediaPlayer mediaPlayer;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    /**
     * Set by start when no usable Surface exists; cleared when the start is finally issued.
     */
    public boolean startWhenReady = false;

    public TextureVideoPlayer(Context context) {
        this(context, null);
    }

    public TextureVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
        // The attrs and style given to this view are reused for the inner texture view.
        videoView = new VideoTextureView(context, attrs, defStyle);
        videoView.setSurfaceTextureListener(this);
        addView(videoView, new LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mediaPlayer = new CommonMediaPlayer(context);
        // With looping off, playback ends and can report completion instead of restarting.
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
    }

    public void setVideoSize(int width, int height) {
        videoView.setSize(width, height);
    }

    /**
     * Releases the previous Surface before wrapping the new texture, so only one Surface is held
     * at a time.
     */
    public final void bindSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }

    public boolean isMuted() {
        return mediaPlayer.isMuted();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public boolean canPlay() {
        return mediaPlayer.isPlayable();
    }

    public void mute() {
        mediaPlayer.mute();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public CommonMediaPlayer.PlayerState getState() {
        return mediaPlayer.getState();
    }

    public void release() {
        // The media player is released first, then the Surface is dropped.
        mediaPlayer.release();
        releaseSurface();
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void start() {
        // A missing or invalid Surface defers the start rather than starting the media player with
        // nothing to render into.
        if (surface == null || !surface.isValid()) {
            // Start as soon as the surface texture becomes available
            startWhenReady = true;
            AdLogger.info("Failed to start player :: Surface is not available");
            return;
        }
        startWhenReady = false;
        mediaPlayer.start();
    }

    public void unmute() {
        mediaPlayer.unmute();
    }

    public final void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AdLogger.debug("Player is prepared :: " + mediaPlayer.getState());
        // The media player's own onPrepared(false) runs before the outside listener is told.
        mediaPlayer.onPrepared(false);
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        AdLogger.debug("Seek operation is completed :: " + mediaPlayer.getCurrentPosition());
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(mp);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        AdLogger.debug("onSurfaceTextureAvailable() :: " + width + "x" + height);
        // Binds first, so the deferred start below has a Surface to render into.
        bindSurfaceTexture(surface);
        if (startWhenReady) {
            startWhenReady = false;
            mediaPlayer.start();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        AdLogger.debug("onSurfaceTextureDestroyed()");
        // Returning true lets the TextureView release the SurfaceTexture itself; only the Surface
        // wrapper is released here.
        releaseSurface();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        AdLogger.debug("onSurfaceTextureSizeChanged() :: " + width + "x" + height);
        // The Surface is rebuilt on every size change, not only when the texture first appears.
        bindSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Called for each new frame, so muteIfStarted runs once per rendered frame.
        mediaPlayer.muteIfStarted();
    }

    public void setAudioFocusPolicyEnabled(boolean enabled) {
        // The audio-focus flag is passed on as the media player's volume control setting.
        mediaPlayer.setVolumeControl(enabled);
    }

    public void setDataSource(String dataSource) {
        mediaPlayer.setDataSource(dataSource);
    }

    public void setOnPlayListener(CommonMediaPlayer.PlaybackListener listener) {
        mediaPlayer.addListener(listener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        // Only one prepared listener is kept; a later call, or null, replaces it.
        preparedListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }
}
