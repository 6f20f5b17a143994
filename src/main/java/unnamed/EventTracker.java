/*
 * Sends an ad tracking request off the main thread. track builds a TrackingTask from the shared
 * static entry and the given type. doInBackground formats a request URL from the entry's getters
 * and passes it to AdLogger.sendRequest, and onPostExecute logs whatever result came back.
 */
package unnamed;

import android.os.AsyncTask;

import com.prilatec.sdk.reward.atom.RewardAdopEntry;

public class EventTracker {
    /**
     * Shared by every track call and read only when the task runs. It must be set beforehand,
     * since a null entry makes the getters throw and the task falls into its catch branch.
     */
    public static RewardAdopEntry entry;
    public static void track(String type) {
        // A new task is created on each call, because an AsyncTask instance can be executed only
        // once.
        new EventTracker.TrackingTask(entry, type).execute();
    }

    public static class TrackingTask extends AsyncTask<Void, Void, String> {
        public RewardAdopEntry entry;
        public String type;

        public TrackingTask(RewardAdopEntry entry, String type) {
            this.entry = entry;
            this.type = type;
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                String trackingUrl = null;

                // Both branches build the same URL with type as its last parameter, so the value
                // of type changes only that parameter.
                switch (type) {
                    case "imp":
                        trackingUrl = String.format("https://atomvideolog.adop.cc/imp_v?u=%s&g=%s&c=%s&cm=%s&ta=%s&i=%s&ig=%s&ar=%s&tp=%s&pa=%s&pf=%s&pp=%s&rg=%s&ty=%s",
                                entry.getUi(), entry.getGi(), entry.getCi(), entry.getCmi(), entry.getTi(), entry.getIi(), entry.getIgi(), entry.getArea_idx(),
                                entry.getTp(), entry.getTar_price_agency(), entry.getTar_price_fee(), entry.getTar_price_adop(), entry.getTr(),
                                type);
                        break;
                    default:
                        trackingUrl = String.format("https://atomvideolog.adop.cc/imp_v?u=%s&g=%s&c=%s&cm=%s&ta=%s&i=%s&ig=%s&ar=%s&tp=%s&pa=%s&pf=%s&pp=%s&rg=%s&ty=%s",
                                entry.getUi(), entry.getGi(), entry.getCi(), entry.getCmi(), entry.getTi(), entry.getIi(), entry.getIgi(), entry.getArea_idx(),
                                entry.getTp(), entry.getTar_price_agency(), entry.getTar_price_fee(), entry.getTar_price_adop(), entry.getTr(),
                                type);
                        break;
                }
                return AdLogger.sendRequest(trackingUrl);
            } catch (Exception e) {
                ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "ADOP Atom Reward Tracking url encode error : " + e.toString());
                // Any exception while building or sending, including a null entry, is logged and
                // reported as the string 400, which onPostExecute then logs like any other result.
                return "400";
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground. The result is only logged and never
            // returned to the caller of track.
            ErrorLogger.log("143e7311-4538-11e9-9e1d-02c31b446301", "ADOP Atom Reward Tracking result : " + this.type + " : " + result);
        }
    }

}
