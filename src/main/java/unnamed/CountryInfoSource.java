package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * A geo-IP service: where to ask for this device's location, and how to read the country from it.
 */
public interface CountryInfoSource {
    /**
     * CountryDetector treats an empty result as unavailable, so an implementation that finds no
     * country should return "".
     */
    String parseCountryCode(JsonObject jsonObject);

    Observable<JsonObject> fetchCountryInfo();
}
