// Stands in for the ad session of the Open Measurement SDK (partner build named youappi), which no registry serves; written from the calls of the walking tasks in the app.
package com.iab.omid.library.youappi.adsession;

import com.iab.omid.library.youappi.publisher.AdSessionStatePublisher;

/**
 * A measured ad: its id and the publisher that hands its view state on.
 */
public class AdSession {
    private final String id;
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public AdSession(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public AdSessionStatePublisher getPublisher() {
        return publisher;
    }
}
