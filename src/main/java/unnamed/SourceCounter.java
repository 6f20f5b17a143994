package unnamed;

import java.util.List;

import xyz.lorvelin.gotv.model.AnimeSource;

public final class SourceCounter {
    public static final List<AnimeSource> getMovieDbSourceList() {
        // A one-element list.
        return AdNetworkLogger.listOf(AnimeSource.THEMOVIEDB);
    }

    public static final List<AnimeSource> getMovieDbSourcesAsArray() {
        return ArrayLists.listOf(new AnimeSource[]{AnimeSource.THEMOVIEDB});
    }

    public static final int indexOfCurrentSource() {
        AnimeSource source = AdGate.getSelectedSource();
        // Position of the selected source within AnimeSource.values(), in declaration order.
        return Arrays.indexOf(AnimeSource.values(), source);
    }
}
