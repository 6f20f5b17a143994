package unnamed;

/** What the ADOP reward video screen and its end card report. */
public interface RewardCallback {
    void onShow();

    void onSkip();

    void onClose();

    void onFail();

    /**
     * The end card's events, reported apart from the video's own.
     */
    void onEndCardClicked();

    void onEndCardClosed();

    void onAdFinished();
}
