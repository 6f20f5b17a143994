/*
 * Chooses an events formatter from the type string first and the ad unit number second. It logs
 * and returns null when neither matches.
 */
package unnamed;

import com.ironsource.mediationsdk.logger.IronSourceLogger;

public class EventsFormatterFactory {
    public static ty4 create(String auidType, int adUnit) {
        if ("ironbeast".equals(auidType)) {
            return new xy4(adUnit);
        }
        if ("outcome".equals(auidType)) {
            return new yy4(adUnit);
        }
        // Only reached when the type matches neither name, including a null type. For example,
        // create("other", 3) returns a yy4 and create("other", 5) returns null.
        if (adUnit == 2) {
            return new xy4(adUnit);
        }
        if (adUnit == 3) {
            return new yy4(adUnit);
        }
        ez4.i().d(IronSourceLogger.IronSourceTag.NATIVE, "EventsFormatterFactory failed to instantiate a formatter (type: " + auidType + ", adUnit: " + adUnit + ")", 2);
        return null;
    }
}
