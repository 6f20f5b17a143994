/*
 * Collects a required name and listener plus optional extras and flags, then build produces an
 * InstanceConfig from them. The config key is derived from a JSON object holding only the name and
 * the rewarded flag, so the bidding flag and extras do not affect the key. Setters return this for
 * chaining, and the flags can only be switched on.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InstanceBuilder {
    public String name;
    public Map<String, String> extras;
    public InterstitialListener listener;
    public boolean rewarded = false;
    public boolean bidding = false;

    public InstanceBuilder(String instanceName, InterstitialListener listener) throws NullPointerException {
        ArgumentChecks.checkString(instanceName, "Instance name can't be null");
        this.name = instanceName;

        ArgumentChecks.checkNotNull(listener, "InterstitialListener name can't be null");
        this.listener = listener;
    }

    public InstanceConfig build() {
        JSONObject instanceParams = new JSONObject();
        try {
            instanceParams.put("name", this.name);
            instanceParams.put("rewarded", this.rewarded);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String key = InstanceKeys.create(instanceParams);
        return new InstanceConfig(key, this.name, this.rewarded, this.bidding, this.extras, this.listener);
    }

    public InstanceBuilder setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public InstanceBuilder enableBidding() {
        this.bidding = true;
        return this;
    }

    public InstanceBuilder enableRewarded() {
        this.rewarded = true;
        return this;
    }


}
