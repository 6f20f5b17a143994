/*
 * Finds titles, episode lists and HLS stream links on a remote site through the shared API holder.
 * search calls searchByType once for movies and once for shows. getEpisodes parses a seasons
 * object embedded in a title's page. fetchLinks resolves an id, requests an access token and its
 * expiry, builds a manifest URL and emits one LinkPlay for each quality key it finds. Errors
 * inside the try blocks are logged: fetchLinks then emits nothing, and the methods that return
 * lists return whatever they had collected so far.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;
import xyz.lorvelin.gotv.model.LinkPlay;

public final class LookMovieSource extends AnimeProvider {
    @Override
    public AnimeSource getSource() {
        // The source's code also forms part of the label on every link built in fetchLinks.
        return AnimeSource.LOOKMOVIE;
    }

    @Override
    public Anime getDetails(Anime anime) {
        // No details are fetched; the given object comes back unchanged.
        Intrinsics.checkNotNullParameter(anime, "anime");
        return anime;
    }

    @Override
    public void fetchLinks(Episode episode, Anime anime, ObservableEmitter<List<LinkPlay>> emitter) {
        Intrinsics.checkNotNullParameter(episode, "episode");
        Intrinsics.checkNotNullParameter(anime, "anime");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            String id_movie;
            // A single title needs a numeric id scraped from its page, while other titles use
            // their stored slug, which searchByType fills in.
            if (anime.isSingle()) {
                // Mask 2 leaves the second argument at its default. The page body is read as text,
                // and the first capture group after "id_movie:" and whitespace is taken.
                Object page = LookMovieApiHolder.Api2.DefaultArgs.pageSync$default(LookMovieApiHolder.INSTANCE.getOrCreateApi(), anime.getAnimeId(), null, 2, null).execute().body();
                // A null body throws NullPointerException here, and the catch below logs it.
                Intrinsics.checkNotNull(page);
                id_movie = RegexUtils.findGroup(((ResponseBody) page).string(), "id_movie:\\s(\\d+)", 1);
            } else {
                id_movie = anime.getSlug();
            }
            // Single titles and shows use different storage endpoints: one takes a numeric id
            // query, the other a slug query.
            String storageUrl = anime.isSingle()
                    ? "https://false-promise.lookmovie.io/api/v1/storage/movies?id_movie=" + id_movie
                    : "https://false-promise.lookmovie.io/api/v1/storage/shows/?slug=" + id_movie;
            // Mask 6 leaves the second and third arguments at their defaults.
            Object storage = LookMovieApiHolder.Api2.DefaultArgs.token$default(LookMovieApiHolder.INSTANCE.getOrCreateApi(), storageUrl, null, null, 6, null).execute().body();
            Intrinsics.checkNotNull(storage);
            JSONObject storageJson = new JSONObject(((ResponseBody) storage).string());
            // The token and the expiry both become path segments of the manifest URL. If the
            // response lacks either, getJSONObject or getString throws and nothing is emitted.
            String accessToken = storageJson.getJSONObject("data").getString("accessToken");
            long expires = storageJson.getJSONObject("data").getLong("expires");
            // The segment order differs: single titles use id, expiry, token, while shows use
            // token, expiry, then the episode id.
            String manifestUrl = anime.isSingle()
                    ? LookMovieApiHolder.INSTANCE.getUrl() + "/manifests/movies/json/" + id_movie + '/' + expires + '/' + accessToken + "/master.m3u8"
                    : LookMovieApiHolder.INSTANCE.getUrl() + "/manifests/shows/json/" + accessToken + '/' + expires + '/' + episode.getId() + "/master.m3u8";
            // The title id goes to pageList as its second argument, together with the manifest
            // URL.
            Object manifest = LookMovieApiHolder.INSTANCE.getOrCreateApi().pageList(manifestUrl, anime.getAnimeId()).execute().body();
            Intrinsics.checkNotNull(manifest);
            // The manifest is expected to be a JSON object that maps quality keys to stream URLs.
            JSONObject jsonObject = new JSONObject(((ResponseBody) manifest).string());
            ArrayList<LinkPlay> links = new ArrayList<>();
            // All links share one label: the source code in brackets, followed by [HLS].
            String sourceLabel = "[" + getSource().getAnimeSourceCode() + "][HLS]";
            // Bare keys are checked from 1080 down to 360, then the p-suffixed keys in the same
            // order. If both forms exist for one quality, two links with the same quality number
            // are added.
            if (jsonObject.has("1080")) {
                String url = jsonObject.getString("1080");
                Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(\"1080\")");
                String animeId = anime.getAnimeId();
                String baseUrl = LookMovieApiHolder.INSTANCE.getUrl();
                String header = UserAgentInterceptor.USER_AGENT;
                // Each link gets the stream URL, the label, the numeric quality, the title id, the
                // base URL and the user-agent string; the remaining fields are empty, zero or
                // false.
                links.add(new LinkPlay(url, sourceLabel, 1080, 0, animeId, "", baseUrl, "", false, "", "", "", header));
            }
            if (jsonObject.has("720")) {
                String url = jsonObject.getString("720");
                Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(\"720\")");
                String animeId = anime.getAnimeId();
                String baseUrl = LookMovieApiHolder.INSTANCE.getUrl();
                String header = UserAgentInterceptor.USER_AGENT;
                links.add(new LinkPlay(url, sourceLabel, 720, 0, animeId, "", baseUrl, "", false, "", "", "", header));
            }
            if (jsonObject.has("480")) {
                String url = jsonObject.getString("480");
                Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(\"480\")");
                String animeId = anime.getAnimeId();
                String baseUrl = LookMovieApiHolder.INSTANCE.getUrl();
                String header = UserAgentInterceptor.USER_AGENT;
                links.add(new LinkPlay(url, sourceLabel, 480, 0, animeId, "", baseUrl, "", false, "", "", "", header));
            }
            if (jsonObject.has("360")) {
                String url = jsonObject.getString("360");
                Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(\"360\")");
                String animeId = anime.getAnimeId();
                String baseUrl = LookMovieApiHolder.INSTANCE.getUrl();
                String header = UserAgentInterceptor.USER_AGENT;
                links.add(new LinkPlay(url, sourceLabel, 360, 0, animeId, "", baseUrl, "", false, "", "", "", header));
            }
            // The p-suffixed keys map to the same quality numbers as the bare keys above.
            if (jsonObject.has("1080p")) {
                String url = jsonObject.getString("1080p");
                Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(\"1080p\")");
                String animeId = anime.getAnimeId();
                String baseUrl = LookMovieApiHolder.INSTANCE.getUrl();
                String header = UserAgentInterceptor.USER_AGENT;
                links.add(new LinkPlay(url, sourceLabel, 1080, 0, animeId, "", baseUrl, "", false, "", "", "", header));
            }
            if (jsonObject.has("720p")) {
                String url = jsonObject.getString("720p");
                Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(\"720p\")");
                String animeId = anime.getAnimeId();
                String baseUrl = LookMovieApiHolder.INSTANCE.getUrl();
                String header = UserAgentInterceptor.USER_AGENT;
                links.add(new LinkPlay(url, sourceLabel, 720, 0, animeId, "", baseUrl, "", false, "", "", "", header));
            }
            if (jsonObject.has("480p")) {
                String url = jsonObject.getString("480p");
                Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(\"480p\")");
                String animeId = anime.getAnimeId();
                String baseUrl = LookMovieApiHolder.INSTANCE.getUrl();
                String header = UserAgentInterceptor.USER_AGENT;
                links.add(new LinkPlay(url, sourceLabel, 480, 0, animeId, "", baseUrl, "", false, "", "", "", header));
            }
            if (jsonObject.has("360p")) {
                String url = jsonObject.getString("360p");
                Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(\"360p\")");
                String animeId = anime.getAnimeId();
                String baseUrl = LookMovieApiHolder.INSTANCE.getUrl();
                String header = UserAgentInterceptor.USER_AGENT;
                links.add(new LinkPlay(url, sourceLabel, 360, 0, animeId, "", baseUrl, "", false, "", "", "", header));
            }
            Unit unit = Unit.INSTANCE;
            // A single list is emitted, and it is empty when the manifest has none of the eight
            // keys.
            emitter.onNext(links);
        } catch (Exception e) {
            // Any failure along the chain, such as HTTP, JSON or a null body, is logged, and this
            // call emits nothing.
            ErrorLogger.log(e);
        }
    }

    @Override
    public List<Episode> getEpisodes(Anime anime) {
        Intrinsics.checkNotNullParameter(anime, "anime");
        ArrayList<Episode> episodes = new ArrayList<>();
        // A single title yields exactly one episode, whose id is the title id and whose number is
        // empty. Mask 252 marks the third to eighth arguments as defaulted, so the nulls and zeros
        // passed for them are ignored.
        if (anime.isSingle()) {
            episodes.add(new Episode(anime.getAnimeId(), "", null, null, null, 0, 0, null, 252, null));
        } else {
            try {
                Object page = LookMovieApiHolder.Api2.DefaultArgs.pageSync$default(LookMovieApiHolder.INSTANCE.getOrCreateApi(), anime.getAnimeId(), null, 2, null).execute().body();
                Intrinsics.checkNotNull(page);
                // The seasons data sits in the page text as a quoted JSON literal. The first group
                // of seasons='...'; is taken, and escaped quotes are unescaped before parsing.
                String seasonsRaw = RegexUtils.findGroup(((ResponseBody) page).string(), "seasons='(.+)';", 1);
                String seasons = StringsKt.replace(seasonsRaw, "\\\"", "\"", false);
                JSONObject jsonObject = new JSONObject(seasons);
                // Logs the unescaped seasons text under a fixed tag.
                ErrorLogger.log("LOOKMOVIE", seasons);
                // Each top-level key is a season number that must parse as an int, and each season
                // holds an "episodes" object keyed per episode.
                Iterator<String> keys = jsonObject.keys();
                Intrinsics.checkNotNullExpressionValue(keys, "jsonObject.keys()");
                while (keys.hasNext()) {
                    String season = keys.next();
                    JSONObject jsonSeason = jsonObject.getJSONObject(season);
                    Iterator<String> episodeKeys = jsonSeason.getJSONObject("episodes").keys();
                    Intrinsics.checkNotNullExpressionValue(episodeKeys, "jsonSeason.getJSONObject(\"episodes\").keys()");
                    while (episodeKeys.hasNext()) {
                        String episodeKey = episodeKeys.next();
                        JSONObject jsonEp = jsonSeason.getJSONObject("episodes").getJSONObject(episodeKey);
                        String epId = jsonEp.getString("id_episode");
                        String epNumber = jsonEp.getString("episode_number");
                        String airDate = jsonEp.getString("air_date");
                        Intrinsics.checkNotNullExpressionValue(airDate, "jsonEp.getString(\"air_date\")");
                        // The year is the first run of four digits in the air date, or whatever
                        // RegexUtils.find returns when there is none.
                        String year = RegexUtils.find(airDate, "\\d{4}");
                        Intrinsics.checkNotNullExpressionValue(epNumber, "epNumber");
                        // Episodes with an empty number are skipped. A non-numeric season or
                        // episode number throws NumberFormatException, which ends parsing but
                        // keeps the episodes already added.
                        if (epNumber.length() > 0) {
                            Intrinsics.checkNotNullExpressionValue(epId, "epId");
                            Intrinsics.checkNotNullExpressionValue(season, "season");
                            // Mask 28 marks the third to fifth arguments as defaulted.
                            episodes.add(new Episode(epId, epNumber, null, null, null, Integer.parseInt(season), Integer.parseInt(epNumber), year, 28, null));
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return episodes;
    }

    @Override
    public List<Anime> search(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        ArrayList<Anime> results = new ArrayList<>();
        // Movie results come first, then show results. A failure for one type still returns the
        // results of the other.
        results.addAll(searchByType(keyword, "movies"));
        results.addAll(searchByType(keyword, "shows"));
        return results;
    }

    public final List<Anime> searchByType(String keyword, String type) {
        ArrayList<Anime> results = new ArrayList<>();
        try {
            // Mask 4 leaves the third argument at its default.
            Object response = LookMovieApiHolder.Api2.DefaultArgs.search$default(LookMovieApiHolder.INSTANCE.getOrCreateApi(), type, keyword, null, 4, null).execute().body();
            Intrinsics.checkNotNull(response);
            String body = ((ResponseBody) response).string();
            // The body must be an object with a "result" array whose entries carry title, slug and
            // year.
            JSONArray jsonArray = new JSONObject(body).getJSONArray("result");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.getString("title");
                String slug = jsonObject.getString("slug");
                // Example: type "shows" and slug "abc" give base URL + "/shows/view/abc".
                String url = LookMovieApiHolder.INSTANCE.getUrl() + "/" + type + "/view/" + slug;
                String year = jsonObject.getString("year");
                // The movie flag comes from the search type, not from the response.
                boolean isMovie = Intrinsics.areEqual(type, "movies");
                Intrinsics.checkNotNullExpressionValue(title, "title");
                Intrinsics.checkNotNullExpressionValue(slug, "slug");
                Intrinsics.checkNotNullExpressionValue(year, "year");
                // The slug is stored here because fetchLinks later uses it as the storage query
                // for titles that are not single.
                results.add(new Anime(url, title, "", isMovie, "", "", 0, "", "", "", "", year, "", true, "", "", slug, new ArrayList<>(), new ArrayList<>(), "", new ArrayList<>(), new ArrayList<>(), getSource()));
            }
        } catch (Exception e) {
            // A bad entry partway through the array stops the loop but keeps the entries before
            // it.
            ErrorLogger.log(e);
        }
        return results;
    }
}
