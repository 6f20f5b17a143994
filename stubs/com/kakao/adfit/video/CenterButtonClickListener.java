// Stands in for the player's center-button listener of the Kakao AdFit SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.kakao.adfit.video;

/**
 * Takes the taps on the player's center (play) button in place of play/pause.
 */
public interface CenterButtonClickListener {
    void onCenterButtonClick();
}
