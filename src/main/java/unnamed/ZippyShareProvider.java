/*
 * Holds a shared static Api reference with a getter and a setter, both of which ignore their $this
 * parameter. The getter throws UninitializedPropertyAccessException until setApi has stored a
 * non-null value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ZippyShareProvider {
    public static Api api;

    public interface Api {
    }

    public static final Api getApi(ZippyShareProvider $this) {
        Api api2 = api;
        if (api2 != null) {
            return api2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("api");
        throw null;
    }

    public static final void setApi(ZippyShareProvider $this, Api api2) {
        api = api2;
    }
}
