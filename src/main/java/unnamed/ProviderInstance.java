/*
 * Wraps a ProviderSource together with its JSON config, reading the instance type, bidder flag and
 * per-session ad cap once at construction; the name and id getters delegate to the provider.
 */
package unnamed;

import org.json.JSONObject;

public class ProviderInstance {
    public JSONObject config;
    public int instanceType;
    public boolean isBidder;
    public int maxAdsPerSession;
    public ProviderSource provider;

    public ProviderInstance(ProviderSource provider, JSONObject config) {
        this.provider = provider;
        this.config = config;
        this.instanceType = config.optInt("instanceType");
        // Type 2 is the one value that marks a bidder; a missing instanceType reads as 0, so the
        // instance is not a bidder.
        this.isBidder = this.instanceType == 2;
        // Falls back to 99 when the key is absent or not a number.
        this.maxAdsPerSession = config.optInt("maxAdsPerSession", 99);
    }

    public String getName() {
        return this.provider.getName();
    }

    public JSONObject getConfig() {
        return this.config;
    }

    public int getInstanceType() {
        return this.instanceType;
    }

    public int getMaxAdsPerSession() {
        return this.maxAdsPerSession;
    }

    public String getProviderId() {
        return this.provider.getProviderId();
    }

    public String getInstanceId() {
        return this.provider.getInstanceId();
    }

    public ProviderSource getProvider() {
        return this.provider;
    }

    public String getDisplayName() {
        return this.provider.getDisplayName();
    }

    public boolean isBidder() {
        return this.isBidder;
    }
}
