package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import io.paperdb.Book;
import io.paperdb.Paper;
import xyz.lorvelin.gotv.model.Anime;

/**
 * The user's own lists, kept in Paper books by anime id: favourites, watch history, subscriptions and
 * the episode last played of each title. Drive sync moves each list as JSON, in a file named for it.
 */
public final class FavouritesRepository {
    public static final String FAVOURITE = "favourite";
    public static final String HISTORY = "history";
    public static final String SUBSCRIBE = "subscribe";
    public static final String EPISODE_PLAYED = "episode_played";

    private static final Type ANIME_MAP = new TypeToken<LinkedHashMap<String, Anime>>() { }.getType();
    private static final Type STRING_MAP = new TypeToken<LinkedHashMap<String, String>>() { }.getType();
    private static FavouritesRepository instance;

    private final Gson gson = new Gson();

    private FavouritesRepository() {
    }

    public static synchronized FavouritesRepository getInstance(Context context) {
        if (instance == null) {
            instance = new FavouritesRepository();
        }
        return instance;
    }

    public void setFavourite(Anime anime, boolean favourite) {
        if (favourite) {
            Paper.book(FAVOURITE).write(key(anime.getAnimeId()), anime);
        } else {
            Paper.book(FAVOURITE).delete(key(anime.getAnimeId()));
        }
    }

    /** Records the episode played last of the title, or, with save false, forgets the title's history. */
    public void saveEpisodeHistory(Anime anime, String episodeId, boolean save) {
        if (save) {
            Paper.book(HISTORY).write(key(anime.getAnimeId()), anime);
            Paper.book(EPISODE_PLAYED).write(key(anime.getAnimeId()), episodeId);
        } else {
            Paper.book(HISTORY).delete(key(anime.getAnimeId()));
            Paper.book(EPISODE_PLAYED).delete(key(anime.getAnimeId()));
        }
    }

    public String getFavourite() {
        return toJson(FAVOURITE);
    }

    public String getHistory() {
        return toJson(HISTORY);
    }

    public String getSubscribe() {
        return toJson(SUBSCRIBE);
    }

    public String getEpisodePlayed() {
        return toJson(EPISODE_PLAYED);
    }

    /** Puts the list given as JSON in place of the local list of that name. */
    public void replace(String name, String json) {
        Map<String, Object> entries = gson.fromJson(json, EPISODE_PLAYED.equals(name) ? STRING_MAP : ANIME_MAP);
        Book book = Paper.book(name);
        book.destroy();
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            book.write(key(entry.getKey()), entry.getValue());
        }
    }

    /** Paper keeps each entry in a file named for its key, and anime ids are URLs. */
    private static String key(String animeId) {
        return URLEncoder.encode(animeId);
    }

    private String toJson(String name) {
        Book book = Paper.book(name);
        Map<String, Object> entries = new LinkedHashMap<>();
        for (String key : book.getAllKeys()) {
            entries.put(URLDecoder.decode(key), book.read(key));
        }
        return gson.toJson(entries);
    }
}
