package com.adcolony.sdk;

/** Stand-in for AdColony's banner listener (AdColony is not served by the registry). */
public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyAdView ad) {
    }

    public void onClosed(AdColonyAdView ad) {
    }

    public void onLeftApplication(AdColonyAdView ad) {
    }

    public void onClicked(AdColonyAdView ad) {
    }
}
