/*
 * Reads a "country_code" string out of a JSON object and gets the country-info stream from the
 * shared CountryInfoClient API.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

public final class CountryCodeParser implements CountryInfoSource {

    @Override
    public String parseCountryCode(JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // A missing key gives an empty string instead of an exception.
        if (!jsonObject.has("country_code")) {
            return "";
        }
        // Gson's getAsString throws when the value is JSON null or an object.
        String asString = jsonObject.get("country_code").getAsString();
        Intrinsics.checkNotNullExpressionValue(asString, "jsonObject.get(\"country_code\").asString");
        return asString;
    }

    @Override
    public Observable<JsonObject> fetchCountryInfo() {
        return CountryInfoClient.INSTANCE.provideApi().getCountryInfo();
    }
}
