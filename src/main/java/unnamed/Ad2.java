/*
 * Contract for an ad that is loaded, shown and destroyed, and that reports its lifecycle events to
 * a registered AdListener2.
 */
package unnamed;

public interface Ad2 {

    void load();

    void show();

    void destroy();

    void setListener(AdListener2 adListener2);

    interface AdListener2 {

        void onAdLoaded(Ad2 ad2);

        void onAdShown(Ad2 ad2); 

        void onAdClicked(Ad2 ad2);

        void onAdDismissed(Ad2 ad2);

        void onAdClosed(Ad2 ad2);

    }
}
