/*
 * Holds one static Api2 reference that getApi reads and setApi writes; both ignore their holder
 * argument, and reading before any value is set throws.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ApiHolder2 {

    public static Api2 api;

    public static final Api2 getApi(ApiHolder2 apiHolder) {
        Api2 api = ApiHolder2.api;
        if (api == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return api;
    }

    public static final void setApi(ApiHolder2 apiHolder, Api2 api) {
        ApiHolder2.api = api;
    }

    public interface Api2 {
    }
}
