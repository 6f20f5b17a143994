/*
 * Small helpers around AnimeSource: two single-element lists holding THEMOVIEDB, and the position
 * of the source selected in AdGate within the enum's declaration order.
 */
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class SourceCounter {
    public static final List<AnimeSource> getMovieDbSourceList() {
        return CollectionsKt.listOf(AnimeSource.THEMOVIEDB);
    }

    public static final List<AnimeSource> getMovieDbSourcesAsArray() {
        // Despite its name, this returns a one-element List, just like the method above.
        return CollectionsKt.listOf(new AnimeSource[]{AnimeSource.THEMOVIEDB});
    }

    public static final int indexOfCurrentSource() {
        AnimeSource source = AdGate.getSelectedSource();
        // Returns -1 when the selected source is null or not among the values.
        return ArraysKt.indexOf(AnimeSource.values(), source);
    }
}
