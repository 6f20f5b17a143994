/*
 * Callbacks for rewarded ad events: loading, playback, mute, pause, clicks, failure, dismissal and
 * reward. Start, click and failure also receive an ErrorResult.
 */
package unnamed;

public interface RewardedAdListener {
    void onAdLoaded();

    void onAdStarted(ErrorResult result);

    void onAdMuted(boolean muted);

    void onAdPaused();

    void onAdResumed();

    void onAdCompleted();

    void onAdSkipped();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdOpened();

    void onAdDismissed();

    void onAdClicked(ErrorResult result);

    void onAdFailed(ErrorResult result);

    void onAdRewarded();
}
