package unnamed;

import kotlin.jvm.internal.Intrinsics;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class ApiHolder3 {

    public static Api2 api;

    static {
        // Reading this url during class initialisation forces the source enum to load first.
        AnimeSource.LOSMOVIES.getUrl();
    }

    public interface Api2 {
    }

    /**
     * Throws instead of returning null when no api has been set yet.
     */
    public static final Api2 getApi(ApiHolder3 $this) {
        Api2 it = api;
        if (it == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return it;
    }

    public static final void setApi(ApiHolder3 $this, Api2 api) {
        ApiHolder3.api = api;
    }
}
