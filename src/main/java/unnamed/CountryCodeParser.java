package unnamed;

import com.google.gson.JsonObject;

public final class CountryCodeParser implements CountryInfoSource {

    @Override
    public String parseCountryCode(JsonObject jsonObject) {
        NullChecks.checkParameter(jsonObject, "jsonObject");
        // A missing country_code gives an empty string, not null. A JSON null value would fail in
        // getAsString.
        if (!jsonObject.has("country_code")) {
            return "";
        }
        String asString = jsonObject.get("country_code").getAsString();
        NullChecks.checkExpression(asString, "jsonObject.get(\"country_code\").asString");
        return asString;
    }

    @Override
    public RxStream<JsonObject> fetchCountryInfo() {
        return CountryInfoClient.INSTANCE.provideApi().getCountryInfo();
    }
}
