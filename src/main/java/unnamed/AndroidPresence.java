/*
 * Checks once, when the class is initialised, whether android.os.Build can be loaded, and exposes
 * the answer as a constant flag.
 */
package unnamed;

import kotlin.Result;

public final class AndroidPresence {
    public static final boolean isAndroidBuildPresent;

    static {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(Class.forName("android.os.Build"));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            // Any Throwable from the lookup is caught here, so static initialisation still
            // finishes and the flag is computed from this failure value.
            result = Result.constructor_impl(FailureResult.createFailure(e));
        }

        isAndroidBuildPresent = Result.isSuccess_impl(result);
    }

    public static final boolean hasAndroidBuild() {
        return isAndroidBuildPresent;
    }
}
