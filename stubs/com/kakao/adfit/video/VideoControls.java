// Stands in for the player-state listener of the Kakao AdFit SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.kakao.adfit.video;

/**
 * What a player view tells the views that show its state: the state code, the progress and the
 * mute state.
 */
public interface VideoControls {
    void onPlayerStateChanged(int state);

    void onPlayProgress(int duration, int currentPosition);

    void onAudioFocusChanged(boolean audioMuted);
}
