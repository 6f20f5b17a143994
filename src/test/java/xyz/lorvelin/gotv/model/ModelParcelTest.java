/*
 * Checks that Anime and LinkPlay come back from a Parcel equal to what was written, with their
 * nested lists and the values the screens derive from them. roundTrip writes the value, rewinds,
 * and reads it back with the type's CREATOR, and it fails unless the reader consumes exactly the
 * bytes the writer produced. Each test builds its values, round-trips them and compares fields.
 */
package xyz.lorvelin.gotv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without the rewind, reading would start at the end of the written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // A mismatch means writeToParcel and createFromParcel disagree on a field, even where
        // equals still passes.
        assertEquals("every byte written is read back", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    private static Anime series(String id) {
        // The (TV) and [BD] tags in the name are expected to be dropped by getDisplayTitle,
        // leaving Show; the false movie flag gives the media type tv.
        Anime anime = new Anime(id, "Show (TV) [BD]", "https://img/" + id, false, "8.1");
        anime.setCurrentEpisode(5);
        anime.setTotalEpisode("12");
        anime.setYear("2019");
        anime.setDescription("plot");
        anime.setUrlLoadEpisode("https://site/" + id + "/episodes");
        // series() leaves the related-seasons list unset, and the second test relies on that to
        // tell null apart from empty.
        anime.setAnimeSource(AnimeSource.FLIXTORIS);
        return anime;
    }

    @Test
    public void aTitleSurvivesItsParcelWithEverythingItsScreensRead() {
        Anime anime = series("a1");
        anime.setCategories(new ArrayList<>(Arrays.asList(new Category("28", "Action", new ColorCategory(1, 2), AnimeSource.THEMOVIEDB))));
        anime.setSeasons(new ArrayList<>(Arrays.asList(new Season("s1", "Season 1", true))));
        LinkPlay link = new LinkPlay("https://cdn/v.m3u8", "[FTI][HLS]", 1080, 0, "https://site/a1");
        ArrayList<LinkPlay> links = new ArrayList<>(Arrays.asList(link));
        anime.setEpisodes(new ArrayList<>(Arrays.asList(new Episode("e1", "1", "u", links, "d", 1, 1, "2019"))));
        anime.setSuggestions(new ArrayList<>(Arrays.asList(series("a2"))));
        anime.setSeasonsReleated(new ArrayList<>(Arrays.asList(series("a3"))));
        anime.setLastChanged(42L);

        Anime copy = roundTrip(anime, Anime.CREATOR);

        assertEquals(anime, copy);
        assertEquals(5, copy.getCurrentEpisode());
        assertEquals("tv", copy.getMediaType());
        assertEquals("Show", copy.getDisplayTitle());
        assertEquals("https://cdn/v.m3u8", copy.getEpisodes().get(0).getLinks().get(0).getLink());
        assertEquals(AnimeSource.FLIXTORIS, copy.getSuggestions().get(0).getAnimeSource());
        // No trailer was set, so it must read back as null.
        assertNull(copy.getTrailer());
    }

    @Test
    public void aMovieIsPinnedToItsOnlyEpisodeAndAnEmptyRelatedListStaysApartFromNone() {
        // Movie flag true: the current episode set to 9 below is expected back as 1.
        Anime movie = new Anime("m1", "Film", "", true, "7");
        movie.setCurrentEpisode(9);
        movie.setSeasonsReleated(new ArrayList<>());
        movie.setTrailer("yt");

        Anime copy = roundTrip(movie, Anime.CREATOR);

        assertEquals(1, copy.getCurrentEpisode());
        assertEquals("movie", copy.getMediaType());
        assertEquals(0, copy.getSeasonsReleated().size());
        assertEquals("yt", copy.getTrailer());
        // A title never given a related list must read back null, unlike the empty list the movie
        // kept.
        assertNull(roundTrip(series("a4"), Anime.CREATOR).getSeasonsReleated());
    }

    @Test
    public void aLinkKeepsItsPlaybackHeadersAndEmbedFlag() {
        // The long constructor fills every playback field, the embed flag set true, so all of them
        // pass through the parcel.
        LinkPlay link = new LinkPlay("https://host/e/1", "[AH]", 480, 700, "https://ref/", "c=1", "https://origin",
                "https://sub.vtt", true, "vtt", "bytes=0-", "m3u8", "agent");
        assertEquals(link, roundTrip(link, LinkPlay.CREATOR));
    }
}
