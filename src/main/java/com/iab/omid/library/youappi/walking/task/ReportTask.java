/*
 * Common state for report tasks: the target session ids, the JSON to report and the weight passed
 * along when publishing.
 */
package com.iab.omid.library.youappi.walking.task;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class ReportTask extends CallbackTask {
    public final HashSet<String> sessionIds;

    public final JSONObject jsonData;

    public final double weight;

    public ReportTask(JsonCallback callback, HashSet<String> sessionIds, JSONObject jsonData, double weight) {
        super(callback);
        // Copying the set keeps later changes to the caller's set out of this task.
        this.sessionIds = new HashSet<>(sessionIds);
        this.jsonData = jsonData;
        this.weight = weight;
    }
}
