// Stands in for the session registry of the Open Measurement SDK (partner build named youappi), which no registry serves; written from the calls of the walking tasks in the app.
package com.iab.omid.library.youappi.session;

import com.iab.omid.library.youappi.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The ad sessions that are running.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final List<AdSession> activeSessions = new ArrayList<>();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized Collection<AdSession> getActiveSessions() {
        return new ArrayList<>(activeSessions);
    }

    public synchronized void addActiveSession(AdSession session) {
        activeSessions.add(session);
    }
}
