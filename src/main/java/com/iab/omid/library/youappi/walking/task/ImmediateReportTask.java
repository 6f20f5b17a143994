/*
 * Publishes JSON data to chosen ad sessions every time, with no comparison. The background step
 * only turns the data into text, and the main-thread step sends it raw, with the weight, to each
 * active session whose id is in the set, then notifies the listener.
 */
package com.iab.omid.library.youappi.walking.task;

import com.iab.omid.library.youappi.adsession.AdSession;
import com.iab.omid.library.youappi.session.SessionManager;

import java.util.HashSet;

import org.json.JSONObject;

public class ImmediateReportTask extends ReportTask {

	public ImmediateReportTask(JsonCallback callback, HashSet<String> sessionIds, JSONObject jsonData, double weight) {
		super(callback, sessionIds, jsonData, weight);
	}

	/**
	 * Returns the text without touching the callback's stored JSON, so this task does not change
	 * what a checked report compares against.
	 */
	public String buildJson(Object... params) {
		return jsonData.toString();
	}

    @Override
    public void notifyListener(String result) {
        notifySessions(result);
        super.notifyListener(result);
    }

    @Override
	public String doInBackground(Object... params) {
		return buildJson(params);
	}

    private void notifySessions(String result) {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null) {
            for (AdSession adSession : sessionManager.getActiveSessions()) {
                if (sessionIds.contains(adSession.getId())) {
                    adSession.getPublisher().publishRaw(result, weight);
                }
            }
        }
    }

    @Override
    public void onPostExecute(String result) {
        notifyListener(result);
    }
}
