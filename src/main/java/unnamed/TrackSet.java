/*
 * AutoValue type holding a list of xy0. create returns its py0 implementation, and defaultOptions
 * configures and builds an lo4.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class TrackSet {
    public static TrackSet create(List<xy0> list) {
        return new py0(list);
    }

    public static lo4 defaultOptions() {
        xo4 builder = new xo4();
        builder.g(ny0.a_4);
        builder.h(true);
        return builder.f();
    }

    public abstract List<xy0> getTracks();
}
