/*
 * Listens on a loopback HTTP server and sends every request through answer(), which parses the
 * path and query and builds JSON or HTML from the catalogue. List answers are sorted by
 * popularity, highest first, and cut into pages of 20. Any parse or lookup failure comes back as a
 * 400.
 */
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the outside servers that the screens read (the movie database's API, IMDb's chart
 * page, the app's remote settings and the geo-IP service), none of which can be reached here. Every
 * answer is computed from the small catalogue in stubs/site/catalogue.json: a search filters it by
 * the query, a list by its genre, page or list id, details by the title's id.
 */
public final class StandInSite {
    public static final String SETTINGS_PATH = "/app_config";
    private static final int PAGE_SIZE = 20;

    private final JSONObject catalogue;
    private HttpServer server;

    public StandInSite() throws IOException, JSONException {
        this(new String(Files.readAllBytes(Paths.get("stubs/site/catalogue.json")), StandardCharsets.UTF_8));
    }

    public StandInSite(String catalogue) throws JSONException {
        this.catalogue = new JSONObject(catalogue);
    }

    /** Serves on a free port of this machine; returns the base address, without a trailing slash. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Answer answer = answer(exchange.getRequestURI().toString());
            byte[] body = answer.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The answer to one request, by its path and query. */
    public Answer answer(String pathAndQuery) {
        String path = pathAndQuery.split("\\?", 2)[0];
        Map<String, String> query = query(pathAndQuery);
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        try {
            if (path.equals(SETTINGS_PATH)) {
                return json(catalogue.getJSONObject("settings"));
            }
            if (path.equals("/geoip")) {
                return json(new JSONObject().put("country_code", catalogue.getString("country_code")));
            }
            if (path.startsWith("/chart/")) {
                return new Answer(200, "text/html", chartPage());
            }
            // No api_key or other credential is checked, whereas the movie database's API refuses
            // a request that has no valid key.
            if (parts.length < 2 || !parts[0].equals("3")) {
                return new Answer(404, "text/plain", "Not found");
            }
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            if (path.equals("/3/genre/movie/list")) {
                return json(new JSONObject().put("genres", catalogue.getJSONArray("genres")));
            }
            if (path.equals("/3/search/multi")) {
                String words = query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
                // Matches only titles that contain the query, ignoring case. The real multi search
                // also returns people and TV shows and tags each result with media_type, which
                // these results lack.
                return page(movies(m -> m.optString("title").toLowerCase(Locale.ROOT).contains(words)), page);
            }
            if (path.equals("/3/trending/movie/day")) {
                return page(movies(m -> m.optBoolean("trending")), page);
            }
            if (path.equals("/3/discover/movie") || path.equals("/3/movie/popular")) {
                return page(movies(m -> true), page);
            }
            if (parts.length == 4 && parts[1].equals("genre") && parts[3].equals("movies")) {
                int genre = Integer.parseInt(parts[2]);
                return page(movies(m -> contains(m.optJSONArray("genre_ids"), genre)), page);
            }
            if (parts.length == 3 && parts[1].equals("list")) {
                JSONArray ids = catalogue.getJSONObject("lists").optJSONArray(parts[2]);
                if (ids == null) {
                    return new Answer(404, "application/json", "{\"status_message\":\"No such list\"}");
                }
                return json(new JSONObject().put("items", asResults(byIds(ids))));
            }
            if (parts.length >= 3 && parts[1].equals("movie")) {
                JSONObject movie = movie(Integer.parseInt(parts[2]));
                if (movie == null) {
                    return new Answer(404, "application/json", "{\"status_message\":\"No such movie\"}");
                }
                if (parts.length == 3) {
                    return json(details(movie));
                }
                if (parts[3].equals("videos")) {
                    // The key trailer-<id> is not a YouTube video id, unlike the keys the real
                    // videos endpoint gives for site YouTube.
                    return json(new JSONObject().put("results", new JSONArray()
                            .put(new JSONObject().put("key", "trailer-" + movie.getInt("id")).put("site", "YouTube")
                                    .put("type", "Trailer").put("name", movie.getString("title") + " trailer"))));
                }
                if (parts[3].equals("recommendations")) {
                    int genre = movie.getJSONArray("genre_ids").getInt(0);
                    return page(movies(m -> m.optInt("id") != movie.optInt("id") && contains(m.optJSONArray("genre_ids"), genre)), page);
                }
            }
            return new Answer(404, "text/plain", "Not found");
        } catch (JSONException | RuntimeException e) {
            // Errors go out here as plain text, whereas the movie database's API sends its errors
            // as JSON.
            return new Answer(400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    private List<JSONObject> movies(Predicate<JSONObject> filter) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = catalogue.getJSONArray("movies");
        for (int i = 0; i < all.length(); i++) {
            JSONObject movie = all.getJSONObject(i);
            if (filter.test(movie)) {
                found.add(movie);
            }
        }
        found.sort(Comparator.comparingInt((JSONObject m) -> m.optInt("popularity")).reversed());
        return found;
    }

    private JSONObject movie(int id) throws JSONException {
        List<JSONObject> found = movies(m -> m.optInt("id") == id);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JSONObject> byIds(JSONArray ids) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject movie = movie(ids.getInt(i));
            if (movie != null) {
                found.add(movie);
            }
        }
        return found;
    }

    private Answer page(List<JSONObject> movies, int page) throws JSONException {
        int from = Math.min((page - 1) * PAGE_SIZE, movies.size());
        int to = Math.min(from + PAGE_SIZE, movies.size());
        return json(new JSONObject().put("page", page)
                .put("total_pages", Math.max(1, (movies.size() + PAGE_SIZE - 1) / PAGE_SIZE))
                .put("results", asResults(movies.subList(from, to))));
    }

    /** A title as the movie database lists it. */
    private static JSONArray asResults(List<JSONObject> movies) throws JSONException {
        JSONArray results = new JSONArray();
        for (JSONObject m : movies) {
            // original_language is always en, original_title repeats the title and poster_path is
            // built from the id, whereas the real listing gives each title its own values.
            results.put(new JSONObject().put("id", m.getInt("id")).put("title", m.getString("title"))
                    .put("original_title", m.getString("title")).put("original_language", "en")
                    .put("release_date", m.getString("release_date")).put("poster_path", "/" + m.getInt("id") + ".jpg")
                    .put("vote_average", m.getDouble("vote_average")).put("overview", m.getString("overview"))
                    .put("genre_ids", m.getJSONArray("genre_ids")));
        }
        return results;
    }

    private JSONObject details(JSONObject m) throws JSONException {
        JSONArray genres = new JSONArray();
        JSONArray all = catalogue.getJSONArray("genres");
        for (int i = 0; i < all.length(); i++) {
            if (contains(m.getJSONArray("genre_ids"), all.getJSONObject(i).getInt("id"))) {
                genres.put(all.getJSONObject(i));
            }
        }
        return asResults(List.of(m)).getJSONObject(0).put("genres", genres).put("runtime", m.getInt("runtime"))
                .put("vote_count", m.getInt("vote_count"));
    }

    /** IMDb's chart as a page: one row a title, in chart order. */
    private String chartPage() throws JSONException {
        StringBuilder rows = new StringBuilder();
        for (JSONObject m : byIds(catalogue.getJSONArray("chart"))) {
            rows.append("<div class=\"chart-row\"><a href=\"/title/tt").append(m.getInt("id")).append("/\">")
                    .append("<img src=\"/posters/").append(m.getInt("id")).append("_UX86.jpg\" alt=\"")
                    .append(m.getString("title")).append("\"></a><h4>").append(m.getString("title")).append(" (")
                    .append(m.getString("release_date"), 0, 4).append(")</h4><span class=\"imdb-rating\">")
                    .append(m.getDouble("vote_average")).append("</span></div>");
        }
        return "<html><body><section id=\"chart-content\">" + rows + "</section></body></html>";
    }

    private static boolean contains(JSONArray array, int value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optInt(i) == value) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> query(String pathAndQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        String[] split = pathAndQuery.split("\\?", 2);
        if (split.length == 2) {
            for (String pair : split[1].split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static Answer json(JSONObject body) {
        return new Answer(200, "application/json", body.toString());
    }

    /** One answer: status code, content type and body. */
    public static final class Answer {
        public final int code;
        public final String contentType;
        public final String body;

        Answer(int code, String contentType, String body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }
}
