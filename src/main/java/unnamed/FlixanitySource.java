/*
 * Anime provider bound to AnimeSource.FLIXANITY through getSource. Each lookup method first
 * rejects a null argument through the Kotlin null check before doing anything else.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.NotImplementedError;

import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;

public final class FlixanitySource extends AnimeProvider {

    @Override
    public AnimeSource getSource() {
        // The tag callers can compare against to tell this provider from others.
        return AnimeSource.FLIXANITY;
    }

    @Override
    public List<Anime> search(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        throw new NotImplementedError(new StringBuilder().append("An operation is not implemented: ").append("Not yet implemented").toString());
    }

    @Override
    public List<Episode> getEpisodes(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        throw new NotImplementedError(new StringBuilder().append("An operation is not implemented: ").append("Not yet implemented").toString());
    }

    @Override
    public Anime getDetails(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        throw new NotImplementedError(new StringBuilder().append("An operation is not implemented: ").append("Not yet implemented").toString());
    }

}
