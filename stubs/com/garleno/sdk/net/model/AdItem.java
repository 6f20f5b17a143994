// Stands in for the ad item model of the GarleNo ad SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.garleno.sdk.net.model;

import com.garleno.sdk.AdType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An ad the server sent: the promoted item, its event URLs and the vendors that verify it.
 */
public abstract class AdItem implements Serializable {

    @SerializedName("promotedItem")
    private PromotedItem _promotedItem;

    @SerializedName("verificationVendors")
    private List<VerificationVendor> _verificationVendors;

    public abstract AdType getAdType();

    public abstract CardConfig getCardConfig();

    public abstract EventUrls getEventUrls();

    public PromotedItem getPromotedItem() {
        return _promotedItem;
    }

    public List<VerificationVendor> getVerificationVendors() {
        return _verificationVendors;
    }

    public void addVerificationVendors(List<VerificationVendor> vendors) {
        if (vendors == null) {
            return;
        }
        if (_verificationVendors == null) {
            _verificationVendors = new ArrayList<>();
        }
        _verificationVendors.addAll(vendors);
    }

    /**
     * A measurement vendor: its script URL and the parameters handed to it.
     */
    public static class VerificationVendor implements Serializable {
        @SerializedName("name")
        private String _name;

        @SerializedName("key")
        private String _key;

        @SerializedName("url")
        private String _url;

        @SerializedName("params")
        private String _params;

        @SerializedName("environment")
        private String _environment;

        public void setName(String name) {
            _name = name;
        }

        public void setKey(String key) {
            _key = key;
        }

        public String getUrl() {
            return _url;
        }

        public void setUrl(String url) {
            _url = url;
        }

        public void setParams(String params) {
            _params = params;
        }

        public void setEnvironment(String environment) {
            _environment = environment;
        }
    }
}
