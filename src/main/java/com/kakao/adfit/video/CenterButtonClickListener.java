package com.kakao.adfit.video;

/**
 * Takes the taps on the player's center (play) button in place of play/pause.
 */
public interface CenterButtonClickListener {
    void onCenterButtonClick();
}
