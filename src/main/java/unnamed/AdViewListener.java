package unnamed;

/** What a banner of the ADOP SDK (BaseAdView) tells the app. */
public interface AdViewListener {
    /**
     * Called once the banner has an ad to show.
     */
    void onLoadAd();

    void onFailedAd();

    void onClickAd();
}
