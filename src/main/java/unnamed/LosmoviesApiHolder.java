/*
 * Keeps one static Api2 instance for the process: setApi stores it and getApi returns it, so
 * setApi must run before any getApi call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class LosmoviesApiHolder {

    public static Api2 api;

    static {
        AnimeSource.LOSMOVIES.getUrl();
    }

    public interface Api2 {
    }

    /**
     * A null field, whether never set or set to null, raises Kotlin's uninitialized-property
     * exception instead of returning null.
     */
    public static final Api2 getApi(LosmoviesApiHolder $this) {
        Api2 it = api;
        if (it == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return it;
    }

    public static final void setApi(LosmoviesApiHolder $this, Api2 api) {
        LosmoviesApiHolder.api = api;
    }
}
