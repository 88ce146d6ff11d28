// Backend stand-in for the channel's server: a plain replacement for local runs and tests.
// Starts the HTTP server, routes requests, and serves the config, pages, player, images and weather.
package tv3backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import tv3backend.Req.HttpError;

public final class BackendServer {
    // Paths handed to the app in Config.networkUrls (likeService and commentService are appended to domain).
    static final String FEED = "/api/feed", FEED_ITEM = "/api/feed/item", WIDGETS = "/api/widgets",
            WIDGET_ITEMS = "/api/widgets/items", FAVORITES = "/api/favorites", LIKES = "/api/likes",
            COMMENTS = "/api/comments", HOROSCOPE = "/api/horoscope", SEX_HOROSCOPE = "/api/sexhoroscope",
            WEIRD_FACT = "/api/weirdfact", VIDEO = "/api/video", EPISODES = "/api/video/episodes",
            VIDEO_SEARCH = "/api/video/search", SHOWS = "/api/video/shows", LAST_EPISODES = "/api/video/last",
            SHOW_INFO = "/api/video/show", EPISODE_INFO = "/api/video/episode";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A response that is not JSON (HTML pages, images). */
    static final class Raw {
        final int code;
        final String type;
        final byte[] bytes;

        Raw(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new Gson();
    private static byte[] placeholderPng;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    private BackendServer(int port, Path data) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(data, "http://localhost:" + http.getAddress().getPort());
        new ContentApi(store).register(this);
        new UserApi(store).register(this);
        prefix("GET", "/api/config/", r -> config());
        prefix("GET", "/pages/", this::page);
        prefix("GET", "/share/", this::share);
        prefix("GET", "/player/", this::player);
        prefix("GET", "/fmh/", this::image);
        route("GET", "/weather", this::weather);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.getInteger("backend.port", 8088));
        System.out.println("[backend] listening on " + server.domain() + ", data " + dataPath());
    }

    /** Starts a fresh server (state reloaded from the data file) on localhost; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port, dataPath());
        server.http.start();
        return server;
    }

    /** Stops the server and frees its port. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://localhost:<port>", the Config.domain the app gets. */
    public String domain() {
        return store.domain;
    }

    /** The last confirmation code sent to this e-mail (sign-up or password reset), or null. */
    public String lastCode(String email) {
        synchronized (store) {
            return store.lastCodes.get(email == null ? null : email.trim().toLowerCase());
        }
    }

    /** Push tokens by Device-ID, as registered through /api/device/update. */
    public Map<String, String> pushTokens() {
        synchronized (store) {
            return new LinkedHashMap<>(store.pushTokens);
        }
    }

    static Path dataPath() {
        return Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"));
    }

    void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    void prefix(String method, String prefix, Handler h) {
        prefixes.put(method + " " + prefix, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        try {
            Req r = new Req(ex);
            Handler h = find(r);
            synchronized (store) {
                result = h.handle(r);
            }
        } catch (HttpError e) {
            JsonObject o = Store.obj("status", "error", "message", e.getMessage());
            result = new Raw(e.code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            result = new Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = result instanceof Raw ? (Raw) result
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    private Handler find(Req r) {
        Handler h = routes.get(r.method + " " + r.path);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if ((r.method + " " + r.path).startsWith(e.getKey())) return e.getValue();
        }
        boolean otherMethod = false;
        for (String key : routes.keySet()) otherMethod |= key.endsWith(" " + r.path);
        for (String key : prefixes.keySet()) otherMethod |= r.path.startsWith(key.substring(key.indexOf(' ') + 1));
        throw new HttpError(otherMethod ? 405 : 404, otherMethod ? "method not allowed" : "not found");
    }

    // ---- config ----

    private JsonObject config() {
        JsonObject c = store.data.getAsJsonObject("config").deepCopy();
        String d = store.domain;
        c.addProperty("domain", d);
        for (String flag : new String[]{"useCommit", "useLikes", "useComments", "useFavorites", "useMyTv3",
                "useCommentLikes", "useCommentAnswer", "useCommentDelete", "useVideoNew"}) {
            c.addProperty(flag, true);
        }
        c.add("networkUrls", Store.obj("feed", FEED, "feedItem", FEED_ITEM, "video", VIDEO, "episode", EPISODES,
                "lastEpisodes", LAST_EPISODES, "showInfo", SHOW_INFO, "episodeInfo", EPISODE_INFO, "getShows", SHOWS,
                "videoSearch", VIDEO_SEARCH, "horoscope", HOROSCOPE, "weirdFact", WEIRD_FACT, "sexhoroscope", SEX_HOROSCOPE,
                "rutubePlayer", d + "/player/", "acceptRules", d + "/pages/rules", "likeService", LIKES,
                "commentService", COMMENTS, "favoriteService", FAVORITES, "widgets", WIDGETS, "widgetItems", WIDGET_ITEMS));
        return c;
    }

    // ---- HTML: pages from the data file, share pages of posts, the episode player ----

    private static Raw html(int code, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        return new Raw(code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String tail(Req r, String prefix) {
        return r.path.substring(prefix.length());
    }

    private Object page(Req r) {
        JsonObject pages = store.data.getAsJsonObject("pages");
        String name = tail(r, "/pages/");
        if (!pages.has(name)) return html(404, "Не найдено", "<p>Страница не найдена.</p>");
        JsonObject p = pages.getAsJsonObject(name);
        return html(200, Store.str(p, "title"), "<p>" + esc(Store.str(p, "text")) + "</p>");
    }

    private Object share(Req r) {
        JsonObject p = null;
        try {
            p = store.posts.get(Long.parseLong(tail(r, "/share/")));
        } catch (NumberFormatException ignored) {
        }
        if (p == null) return html(404, "Не найдено", "<p>Публикация не найдена.</p>");
        String text = Store.str(p, "text");
        return html(200, Store.str(p, "title"), "<p>" + esc(text == null || text.isEmpty() ? Store.str(p, "shortText") : text) + "</p>");
    }

    private Object player(Req r) {
        String id = tail(r, "/player/");
        String title = store.videoTitles.get(id);
        if (title == null) return html(404, "Видео не найдено", "<p>Нет видео " + esc(id) + ".</p>");
        return html(200, title, "<video controls width=\"100%\" poster=\"" + store.domain
                + "/fmh/player/" + esc(id) + "/poster.png\" data-video-id=\"" + esc(id) + "\"></video>");
    }

    // ---- images: uploads under /fmh/up/<user>/<n>/..., a placeholder PNG for everything else ----

    private Object image(Req r) {
        String[] parts = tail(r, "/fmh/").split("/");
        if (parts.length >= 3 && "up".equals(parts[0])) {
            byte[] upload = store.images.get("up/" + parts[1] + "/" + parts[2]);
            if (upload != null) return new Raw(200, guessType(upload), upload);
        }
        return new Raw(200, "image/png", placeholder());
    }

    private static String guessType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "image/png";
    }

    private static synchronized byte[] placeholder() {
        if (placeholderPng == null) {
            BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) img.setRGB(x, y, 0x7a2bc4);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    // ---- weather for the weather-library stand-in: by place name, or the nearest city to lat/lon ----

    private Object weather(Req r) {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("weather")) cities.add(e.getAsJsonObject());
        JsonObject city = null;
        String place = r.param("place");
        if (place != null) {
            for (JsonObject c : cities) {
                for (JsonElement n : c.getAsJsonArray("names")) {
                    if (n.getAsString().equalsIgnoreCase(place.trim())) city = c;
                }
            }
            if (city == null) throw new HttpError(404, "unknown place " + place);
        } else if (r.param("lat") != null && r.param("lon") != null) {
            double lat, lon, best = Double.MAX_VALUE;
            try {
                lat = Double.parseDouble(r.param("lat"));
                lon = Double.parseDouble(r.param("lon"));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "lat and lon must be numbers");
            }
            for (JsonObject c : cities) {
                double dl = c.get("lat").getAsDouble() - lat, dn = c.get("lon").getAsDouble() - lon;
                if (dl * dl + dn * dn < best) {
                    best = dl * dl + dn * dn;
                    city = c;
                }
            }
        } else {
            throw new HttpError(400, "place or lat and lon required");
        }
        JsonArray forecast = new JsonArray();
        LocalDate day = LocalDate.now();
        for (JsonElement e : city.getAsJsonArray("forecast")) {
            JsonObject f = Store.obj("day", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            for (String k : new String[]{"code", "high", "low", "text"}) f.add(k, e.getAsJsonObject().get(k));
            forecast.add(f);
            day = day.plusDays(1);
        }
        JsonObject o = Store.pick(city, "city", "lat", "lon", "code", "temperature", "text");
        o.add("forecast", forecast);
        return o;
    }
}
