/*
 * Builds an "outcome" mediation request: each given event is converted to JSON, the results are
 * gathered into an array, and the array is passed to build with the base data stored on the
 * instance. The endpoint comes from a fixed URL.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutcomeMediationRequest extends MediationRequest
{
    public  OutcomeMediationRequest(final int adUnit) {
        super();
        // The ad unit is kept in the inherited field.
        this.adUnit = adUnit;
    }

    @Override
    public String buildRequest(final ArrayList<EventItem> arrayList, final JSONObject baseData) {
        // A null argument is replaced with an empty JSONObject, so the field is non-null after
        // this call.
        if (baseData == null) {
            this.baseData = new JSONObject();
        }
        else {
            this.baseData = baseData;
        }
        final JSONArray jsonArray = new JSONArray();
        // A null or empty list gives an empty array, and events that toJson turns into null are
        // dropped.
        if (arrayList != null && !arrayList.isEmpty()) {
            final Iterator<EventItem> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                final JSONObject jsonObject = this.toJson(iterator.next());
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
        }
        return this.build(jsonArray);
    }

    @Override
    public String getUrl() {
        return "https".concat("://outcome-ssp.supersonicads.col/mediation?adUnit=3");
    }
    
    @Override
    public String getType() {
        return "outcome";
    }
}
