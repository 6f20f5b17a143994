/*
 * AnimeProvider that reports SOLARMOVIE as its source. Its detail, search and episode methods
 * first reject a null argument through Intrinsics, which throws before any other work. They then
 * throw NotImplementedError, so callers receive an Error and no result. Only getSource returns a
 * value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.NotImplementedError;

import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;

public final class SolarMovieAnimeSource extends AnimeProvider {
    @Override
    public AnimeSource getSource() {
        return AnimeSource.SOLARMOVIE;
    }

    @Override
    public Anime getDetails(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public List<Anime> search(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public List<Episode> getEpisodes(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
