/*
 * Base for background tasks that produce a String off the main thread and then, back on the main
 * thread, report completion to an optional listener. Subclasses read and replace a shared JSON
 * state through the JsonCallback given at construction.
 */
package com.iab.omid.library.youappi.walking.task;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class CallbackTask extends AsyncTask<Object, Void, String> {
    private CompletionListener listener;

    public final JsonCallback callback;

    public CallbackTask(JsonCallback callback) {
        this.callback = callback;
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    /**
     * The result is not used here. The listener receives the task itself, and nothing happens when
     * no listener was set.
     */
    public void notifyListener(String result) {
        if (listener != null) {
            listener.onCompleted(this);
        }
    }

    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    @Override
    public void onPostExecute(String result) {
        notifyListener(result);
    }

    public interface JsonCallback {
        JSONObject getJson();
        void setJson(JSONObject json);
    }

    public interface CompletionListener {
        void onCompleted(CallbackTask task);
    }
}
