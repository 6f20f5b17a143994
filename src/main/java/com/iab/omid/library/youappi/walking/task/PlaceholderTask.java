/*
 * Clears the callback's stored JSON in the background and returns null; completion still notifies
 * the listener.
 */
package com.iab.omid.library.youappi.walking.task;

public class PlaceholderTask extends CallbackTask {

	public PlaceholderTask(JsonCallback jsonCallback) {
		super(jsonCallback);
	}
	
	public String runTask(Object... params) {
		callback.setJson(null);
		return null;
	}
	
	@Override
	public String doInBackground(Object... params) {
		return runTask(params);
	}

}
