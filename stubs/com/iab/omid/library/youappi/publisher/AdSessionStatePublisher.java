// Stands in for the session-state publisher of the Open Measurement SDK (partner build named youappi), which no registry serves; written from the calls of the walking tasks in the app.
package com.iab.omid.library.youappi.publisher;

/**
 * Holds the view state last published for a session and the time it was taken at.
 */
public class AdSessionStatePublisher {
    private String state;
    private double timestamp;

    /** Publishes a state that changed since the last one. */
    public void publish(String state, double timestamp) {
        publishRaw(state, timestamp);
    }

    /** Publishes the state as given. */
    public void publishRaw(String state, double timestamp) {
        this.state = state;
        this.timestamp = timestamp;
    }

    public String getState() {
        return state;
    }

    public double getTimestamp() {
        return timestamp;
    }
}
