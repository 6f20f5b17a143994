/*
 * Publishes JSON data to chosen ad sessions only when it differs from the state held by the
 * callback. The background step compares the two, stores the new JSON and returns its text, or
 * returns null when they are the same. The main-thread step then publishes that text with the
 * weight to every active session whose id is in the task's set, and finally notifies the listener.
 */
package com.iab.omid.library.youappi.walking.task;

import android.text.TextUtils;

import com.iab.omid.library.youappi.adsession.AdSession;
import com.iab.omid.library.youappi.session.SessionManager;
import com.iab.omid.library.youappi.util.JsonComparator;

import java.util.HashSet;

import org.json.JSONObject;

public class CheckedReportTask extends ReportTask {

	public CheckedReportTask(JsonCallback callback, HashSet<String> sessionIds, JSONObject jsonData, double weight) {
		super(callback, sessionIds, jsonData, weight);
	}

	public String validateAndBuildJson(Object... params) {
		// nothing to publish when the data equals the last stored state
		if (JsonComparator.isSame(jsonData, callback.getJson())) {
			return null;
		}
		// Storing the JSON before returning means a later task with equal data returns null and
		// publishes nothing.
		callback.setJson(jsonData);
		return jsonData.toString();
	}

    @Override
    public void notifyListener(String result) {
        // A null or empty result skips publishing, but the listener is still told the task
        // finished.
        if (!TextUtils.isEmpty(result)) {
            notifySessions(result);
        }
        super.notifyListener(result);
    }

    @Override
	public String doInBackground(Object... params) {
		return validateAndBuildJson(params);
	}

    private void notifySessions(String result) {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null) {
            for (AdSession adSession : sessionManager.getActiveSessions()) {
                if (sessionIds.contains(adSession.getId())) {
                    adSession.getPublisher().publish(result, weight);
                }
            }
        }
    }

    @Override
    public void onPostExecute(String result) {
        notifyListener(result);
    }
}
