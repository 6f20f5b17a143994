package unnamed;

import android.view.View;

public interface TrackableAd {
    void load();
    void destroy();

    void startTracking();
    void stopTracking();


    void setListener(Listener listener);

    interface Listener {
        void onAdLoaded(TrackableAd trackableAd);
        void onAdClicked(TrackableAd trackableAd);
        void onAdRendered(TrackableAd trackableAd, View view);


    }
}
