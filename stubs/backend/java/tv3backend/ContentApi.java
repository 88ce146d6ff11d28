// Backend stand-in for the channel's server: a plain replacement for local runs and tests.
// Content endpoints: feed, widgets, favourites, likes, comments, polls, horoscopes, weird facts, videos.
package tv3backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import tv3backend.Req.HttpError;
import tv3backend.Store.Comment;
import tv3backend.Store.User;

import static tv3backend.Store.obj;
import static tv3backend.Store.pick;
import static tv3backend.Store.str;

final class ContentApi {
    static final int PAGE = 10;
    /** The salt the app mixes into poll signatures (ObjectsUtils.getSalt()). */
    static final String SALT = "SALT_PLACEHOLDER";

    private final Store s;

    ContentApi(Store store) {
        this.s = store;
    }

    void register(BackendServer srv) {
        srv.route("GET", BackendServer.FEED, this::feed);
        srv.prefix("GET", BackendServer.FEED_ITEM + "/", this::feedItem);
        srv.route("GET", BackendServer.WIDGETS, r -> widgetsJson());
        srv.route("GET", BackendServer.WIDGET_ITEMS, this::widgetItems);
        srv.route("POST", BackendServer.FAVORITES + "/add", r -> changeFavorite(r, true));
        srv.route("POST", BackendServer.FAVORITES + "/remove", r -> changeFavorite(r, false));
        srv.route("GET", BackendServer.FAVORITES + "/favorites", this::favorites);
        srv.route("POST", BackendServer.LIKES + "/like", r -> like(r, true));
        srv.route("POST", BackendServer.LIKES + "/unlike", r -> like(r, false));
        srv.route("POST", BackendServer.LIKES + "/like-comment", r -> likeComment(r, true));
        srv.route("POST", BackendServer.LIKES + "/unlike-comment", r -> likeComment(r, false));
        srv.route("GET", BackendServer.COMMENTS + "/comments", r ->
                commentFeed(r.requiredLong("entityId"), r.longParam("from"), s.userOf(r)));
        srv.route("POST", BackendServer.COMMENTS + "/comment", this::sendComment);
        srv.route("POST", BackendServer.COMMENTS + "/hide-comment", this::hideComment);
        srv.route("GET", "/api/poll-service/is-voted", this::isVoted);
        srv.route("GET", "/api/poll-service/vote", this::vote);
        srv.route("GET", BackendServer.HOROSCOPE, r -> s.horoscope("horoscope", date(r)));
        srv.route("GET", BackendServer.SEX_HOROSCOPE, r -> s.horoscope("sexhoroscope", date(r)));
        srv.route("GET", BackendServer.WEIRD_FACT, r -> obj("today", s.weirdFact(date(r)), "tomorrow", s.weirdFact(date(r).plusDays(1))));
        srv.route("GET", BackendServer.VIDEO, this::videos);
        srv.route("GET", BackendServer.EPISODES, this::episodes);
        srv.route("GET", BackendServer.VIDEO_SEARCH, this::search);
        srv.route("GET", BackendServer.SHOWS, this::shows);
        srv.route("GET", BackendServer.LAST_EPISODES, this::lastEpisodes);
        srv.route("GET", BackendServer.SHOW_INFO, this::showInfo);
        srv.route("GET", BackendServer.EPISODE_INFO, this::episodeInfo);
    }

    // ---- paging: from is an offset, to is the offset of the next page ----

    private static long from(Req r) {
        String v = r.param("from");
        long f;
        try {
            // The video search sends an empty from for its first page.
            f = v == null || v.trim().isEmpty() ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "parameter from must be a number");
        }
        if (f < 0) throw new HttpError(400, "parameter from must not be negative");
        return f;
    }

    private static <T> List<T> slice(List<T> all, long from) {
        int a = (int) Math.min(from, all.size());
        return all.subList(a, Math.min(all.size(), a + PAGE));
    }

    /** Adds from/to/last/count/total (and page when the model has it), typed as each model reads them. */
    private static void paging(JsonObject out, long from, int returned, int total, boolean fromToAsText, boolean countsAsText) {
        long to = from + returned;
        out.add("from", fromToAsText ? new JsonPrimitive(String.valueOf(from)) : new JsonPrimitive(from));
        out.add("to", fromToAsText ? new JsonPrimitive(String.valueOf(to)) : new JsonPrimitive(to));
        out.add("count", countsAsText ? new JsonPrimitive(String.valueOf(returned)) : new JsonPrimitive(returned));
        out.add("total", countsAsText ? new JsonPrimitive(String.valueOf(total)) : new JsonPrimitive(total));
        if (countsAsText) out.addProperty("page", String.valueOf(from / PAGE + 1));
        out.addProperty("last", to >= total);
    }

    private static <T> JsonArray map(List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    private static LocalDate date(Req r) {
        String d = r.param("date");
        if (d == null) return LocalDate.now();
        try {
            return LocalDate.parse(d.trim(), DateTimeFormatter.ofPattern("dd.MM.yy"));
        } catch (DateTimeParseException e) {
            throw new HttpError(400, "date must look like dd.MM.yy");
        }
    }

    // ---- feed ----

    /** A feed entry as the app's Feed model reads it, with embedded horoscope/weird fact and live poll numbers. */
    private JsonObject renderFeed(JsonObject p) {
        JsonObject o = p.deepCopy();
        String embed = str(o, "embed");
        o.remove("embed");
        LocalDate today = LocalDate.now();
        if ("horoscope".equals(embed)) o.add("horoscope", s.horoscope("horoscope", today));
        if ("sexhoroscope".equals(embed)) o.add("sexhoroscope", s.horoscope("sexhoroscope", today));
        if ("weirdfact".equals(embed)) o.add("weirdfact", s.weirdFact(today));
        if (o.has("voting")) o.add("voting", s.votingJson(o.getAsJsonObject("voting").get("id").getAsLong()));
        return o;
    }

    /** FeedResponse: one page of entries with per-entry likes, comment counts and favourite flags. */
    private JsonObject feedResponse(List<JsonObject> all, long from, User u) {
        List<JsonObject> page = slice(all, from);
        JsonObject out = obj("list", map(page, this::renderFeed), "likes", map(page, p -> s.likeJson(id(p), u)),
                "comments", map(page, p -> s.commentCountJson(id(p), u)), "favorites", map(page, p -> s.favoriteJson(id(p), u)));
        paging(out, from, page.size(), all.size(), false, true);
        return out;
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private Object feed(Req r) {
        long from = from(r);
        JsonObject out = feedResponse(new ArrayList<>(s.posts.values()), from, s.userOf(r));
        if (from == 0) {
            out.add("new", map(newestEpisodes(5), e -> pick(e, "cover", "rutubeId", "title")));
            out.add("interactive", widgetsJson());
        }
        return out;
    }

    private Object feedItem(Req r) {
        long id = r.requiredLong("id");
        JsonObject p = s.feedEntity(id);
        if (p == null) throw new HttpError(404, "no such item");
        User u = s.userOf(r);
        JsonObject o = renderFeed(p);
        o.add("likes", s.likeJson(id, u));
        o.add("comments", commentFeed(id, null, u));
        o.add("favorite", s.favoriteJson(id, u));
        return o;
    }

    private JsonArray widgetsJson() {
        return map(s.widgets, w -> {
            JsonObject o = w.deepCopy();
            o.remove("items");
            return o;
        });
    }

    private Object widgetItems(Req r) {
        long parent = r.requiredLong("parentId");
        JsonObject widget = null;
        for (JsonObject w : s.widgets) if (id(w) == parent) widget = w;
        if (widget == null) throw new HttpError(404, "no such widget");
        String text = r.param("text"), letter = r.param("letter");
        Locale ru = new Locale("ru");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : widget.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String title = String.valueOf(str(item, "title")).toLowerCase(ru);
            String body = title + " " + str(item, "shortText") + " " + str(item, "text");
            if (text != null && !body.toLowerCase(ru).contains(text.trim().toLowerCase(ru))) continue;
            if (letter != null && !title.startsWith(letter.trim().toLowerCase(ru))) continue;
            all.add(item);
        }
        return feedResponse(all, from(r), s.userOf(r));
    }

    // ---- favourites ----

    private Object changeFavorite(Req r, boolean add) {
        User u = s.requireUser(r);
        long id = r.requiredLong("entityId");
        if (s.feedEntity(id) == null) throw new HttpError(404, "no such item");
        LinkedHashMap<Long, Boolean> favs = s.favorites.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (add) favs.put(id, true);
        else favs.remove(id);
        return s.favoriteJson(id, u);
    }

    private Object favorites(Req r) {
        User u = s.requireUser(r);
        List<JsonObject> all = new ArrayList<>();
        for (Long id : s.favorites.getOrDefault(u.id, new LinkedHashMap<>()).keySet()) all.add(s.feedEntity(id));
        Collections.reverse(all); // newest favourite first
        return feedResponse(all, from(r), u);
    }

    // ---- likes ----

    private Object like(Req r, boolean on) {
        User u = s.requireUser(r);
        long id = r.requiredLong("entityId");
        if (!s.entityExists(id)) throw new HttpError(404, "no such item");
        if (on) s.likes.computeIfAbsent(id, k -> new HashSet<>()).add(u.id);
        else s.likes.computeIfAbsent(id, k -> new HashSet<>()).remove(u.id);
        return obj("count", s.likeCount(id));
    }

    private Comment comment(long entityId, long commentId) {
        for (Comment c : s.comments) {
            if (c.id == commentId && c.entityId == entityId && c.published) return c;
        }
        throw new HttpError(404, "no such comment");
    }

    private Object likeComment(Req r, boolean on) {
        User u = s.requireUser(r);
        Comment c = comment(r.requiredLong("entityId"), r.requiredLong("commentId"));
        if (on) s.commentLikes.computeIfAbsent(c.id, k -> new HashSet<>()).add(u.id);
        else s.commentLikes.computeIfAbsent(c.id, k -> new HashSet<>()).remove(u.id);
        return obj("count", s.commentLikes.get(c.id).size());
    }

    // ---- comments ----

    private JsonObject commentJson(Comment c) {
        User a = s.users.get(c.authorId);
        return obj("id", c.id, "published", c.published, "date", c.date, "entityId", c.entityId, "authorId", c.authorId,
                "name", a == null ? "" : a.name, "avatar", a == null ? null : a.avatar,
                "parentName", c.parentName, "parentId", c.parentId, "text", c.text);
    }

    /**
     * CommentFeed: the ten newest visible comments dated before {@code before} (all when null), oldest
     * first; {@code to} is the date of the oldest one returned, the cursor for the earlier page.
     */
    JsonObject commentFeed(long entityId, Long before, User u) {
        if (!s.entityExists(entityId)) throw new HttpError(404, "no such item");
        List<Comment> all = s.visibleComments(entityId), older = new ArrayList<>();
        for (Comment c : all) if (before == null || c.date < before) older.add(c);
        List<Comment> page = older.subList(Math.max(0, older.size() - PAGE), older.size());
        return obj("last", older.size() <= PAGE, "from", before == null ? "" : String.valueOf(before),
                "to", page.isEmpty() ? null : String.valueOf(page.get(0).date), "count", all.size(),
                "isCommented", s.commented(entityId, u), "list", map(page, this::commentJson),
                "likes", map(page, c -> obj("id", c.id, "count", s.commentLikes.getOrDefault(c.id, new HashSet<>()).size(),
                        "isLiked", u != null && s.commentLikes.getOrDefault(c.id, new HashSet<>()).contains(u.id))));
    }

    private Object sendComment(Req r) {
        User u = s.requireUser(r);
        long entityId = r.requiredLong("entityId");
        if (!s.entityExists(entityId)) throw new HttpError(404, "no such item");
        String text = r.param("text");
        if (text == null) throw new HttpError(400, "comment text is empty");
        Comment c = new Comment();
        c.parentId = r.longParam("parentId");
        if (c.parentId != null) {
            Comment parent = comment(entityId, c.parentId);
            String name = r.param("parentName");
            c.parentName = name != null ? name : s.users.get(parent.authorId).name;
        }
        c.id = s.nextCommentId++;
        c.entityId = entityId;
        c.authorId = u.id;
        c.text = text.trim();
        c.date = s.lastCommentDate = Math.max(System.currentTimeMillis(), s.lastCommentDate + 1);
        s.comments.add(c);
        return obj("id", c.id, "count", s.visibleComments(entityId).size());
    }

    private Object hideComment(Req r) {
        User u = s.requireUser(r);
        long entityId = r.requiredLong("entityId");
        Comment c = comment(entityId, r.requiredLong("commentId"));
        if (c.authorId != u.id) throw new HttpError(403, "only the author can delete a comment");
        c.published = false;
        return obj("count", s.visibleComments(entityId).size(), "isCommented", s.commented(entityId, u));
    }

    // ---- polls: sig = md5(did + id + salt), one vote per poll per device ----

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String signedDevice(Req r, String idParam) {
        String did = r.required("did"), id = r.required(idParam), sig = r.required("sig");
        if (!md5(did + id + SALT).equalsIgnoreCase(sig.trim())) throw new HttpError(403, "bad signature");
        return did;
    }

    private JsonObject voteJson(String status, long pollId, Long optionId) {
        return obj("status", status, "voted", optionId != null, "optionId", optionId == null ? 0 : optionId,
                "up", s.percent(pollId, "up"), "down", s.percent(pollId, "down"));
    }

    private Object isVoted(Req r) {
        String did = signedDevice(r, "pollId");
        long pollId = r.requiredLong("pollId");
        if (!s.polls.containsKey(pollId)) throw new HttpError(404, "no such poll");
        return voteJson("ok", pollId, s.votes.get(pollId).get(did));
    }

    private Object vote(Req r) {
        String did = signedDevice(r, "optionId");
        long optionId = r.requiredLong("optionId");
        Long pollId = s.pollOfOption.get(optionId);
        if (pollId == null) throw new HttpError(404, "no such poll option");
        Map<String, Long> byDevice = s.votes.get(pollId);
        if (byDevice.containsKey(did)) {
            JsonObject o = voteJson("error", pollId, byDevice.get(did));
            o.addProperty("error", "Вы уже голосовали в этом опросе");
            return o;
        }
        byDevice.put(did, optionId);
        return voteJson("ok", pollId, optionId);
    }

    // ---- videos ----

    private List<JsonObject> newestEpisodes(int n) {
        List<JsonObject> all = new ArrayList<>(s.episodeById.values());
        all.sort((a, b) -> Long.compare(id(b), id(a))); // higher id = published later
        return all.subList(0, Math.min(n, all.size()));
    }

    private JsonObject episodeItem(JsonObject e) {
        long seasonId = s.seasonOfEpisode.get(id(e));
        return obj("cover", e.get("cover"), "duration", e.get("duration"), "rutubeId", e.get("rutubeId"),
                "seasonId", seasonId, "season", s.seasonById.get(seasonId).get("number"), "id", id(e),
                "showId", s.showOfSeason.get(seasonId), "title", e.get("title"));
    }

    private Object videos(Req r) {
        long from = from(r);
        List<JsonObject> page = slice(s.shows, from);
        JsonObject out = obj("list", map(page, sh -> pick(sh, "image", "smallImage", "id")));
        if (from == 0) {
            out.add("new", map(newestEpisodes(5), this::episodeItem));
            List<JsonObject> best = new ArrayList<>();
            for (JsonObject e : s.episodeById.values()) if (s.likeCount(id(e)) > 0) best.add(e);
            best.sort((a, b) -> s.likeCount(id(b)) != s.likeCount(id(a))
                    ? s.likeCount(id(b)) - s.likeCount(id(a)) : Long.compare(id(b), id(a)));
            out.add("best", map(best.subList(0, Math.min(5, best.size())), this::episodeItem));
        }
        paging(out, from, page.size(), s.shows.size(), true, false);
        return out;
    }

    private static List<JsonObject> seasonEpisodes(JsonObject season) {
        return toList(season.getAsJsonArray("episodes"));
    }

    /** Episodes of one season: by episodeId (its season), seasonId, or showId (the latest season). */
    private Object episodes(Req r) {
        Long episodeId = r.longParam("episodeId"), seasonId = r.longParam("seasonId"), showId = r.longParam("showId");
        JsonObject season;
        if (episodeId != null) {
            if (!s.episodeById.containsKey(episodeId)) throw new HttpError(404, "no such episode");
            season = s.seasonById.get(s.seasonOfEpisode.get(episodeId));
        } else if (seasonId != null) {
            season = s.seasonById.get(seasonId);
            if (season == null) throw new HttpError(404, "no such season");
        } else if (showId != null) {
            JsonObject show = s.showById.get(showId);
            if (show == null) throw new HttpError(404, "no such show");
            season = null;
            for (JsonElement e : show.getAsJsonArray("seasons")) {
                JsonObject c = e.getAsJsonObject();
                if (season == null || c.get("number").getAsInt() > season.get("number").getAsInt()) season = c;
            }
            if (season == null) throw new HttpError(404, "show has no seasons");
        } else {
            throw new HttpError(400, "one of episodeId, seasonId, showId is required");
        }
        User u = s.userOf(r);
        JsonObject show = s.showById.get(s.showOfSeason.get(id(season)));
        long from = from(r);
        List<JsonObject> all = seasonEpisodes(season), page = slice(all, from);
        List<JsonObject> counted = new ArrayList<>(page);
        // The app looks up the like and comment entry of the episode it opened, even when it is on a later page.
        if (episodeId != null && !page.contains(s.episodeById.get(episodeId))) counted.add(s.episodeById.get(episodeId));
        JsonObject out = obj("list", map(page, this::episodeItem),
                "seasons", map(toList(show.getAsJsonArray("seasons")), se -> pick(se, "number", "id", "title")),
                "likes", map(counted, e -> s.likeJson(id(e), u)), "comments", map(counted, e -> s.commentCountJson(id(e), u)),
                "show", pick(show, "id", "title", "image", "smallImage", "text", "age"), "seasonNumber", season.get("number"));
        paging(out, from, page.size(), all.size(), false, false);
        return out;
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** SearchResponse: shows then episodes whose title contains the text, ten per page. */
    private Object search(Req r) {
        String text = r.param("text");
        List<JsonObject> hits = new ArrayList<>();
        Locale ru = new Locale("ru");
        if (text != null) {
            String q = text.trim().toLowerCase(ru);
            for (JsonObject sh : s.shows) {
                if (!str(sh, "title").toLowerCase(ru).contains(q)) continue;
                hits.add(obj("id", sh.get("id"), "title", sh.get("title"), "type", "Show",
                        "cover", sh.get("image"), "smallCover", sh.get("smallImage")));
            }
            for (JsonObject e : s.episodeById.values()) {
                if (!str(e, "title").toLowerCase(ru).contains(q)) continue;
                hits.add(obj("id", e.get("id"), "rutubeId", e.get("rutubeId"), "title", e.get("title"), "type", "Episode",
                        "cover", e.get("cover"), "smallCover", e.get("cover")));
            }
        }
        long from = from(r);
        List<JsonObject> page = slice(hits, from);
        JsonObject out = obj("list", map(page, o -> o));
        paging(out, from, page.size(), hits.size(), true, true);
        return out;
    }

    private Object shows(Req r) {
        long from = from(r);
        List<JsonObject> page = slice(s.shows, from);
        JsonObject out = obj("list", map(page, sh -> pick(sh, "image", "id")));
        paging(out, from, page.size(), s.shows.size(), true, true);
        return out;
    }

    private Object lastEpisodes(Req r) {
        long from = from(r);
        List<JsonObject> all = newestEpisodes(s.episodeById.size()), page = slice(all, from);
        JsonObject out = obj("list", map(page, e -> pick(episodeItem(e), "id", "title", "cover", "season", "rutubeId", "seasonId")));
        paging(out, from, page.size(), all.size(), true, true);
        return out;
    }

    /** Episode model of the episode screen: id, title, cover, season, rutubeId, duration. */
    private JsonObject plainEpisode(JsonObject e) {
        return pick(episodeItem(e), "id", "title", "cover", "season", "rutubeId", "duration");
    }

    private Object showInfo(Req r) {
        JsonObject sh = s.showById.get(r.requiredLong("id"));
        if (sh == null) throw new HttpError(404, "no such show");
        JsonObject o = pick(sh, "title", "text", "age", "smallImage");
        List<JsonObject> eps = new ArrayList<>();
        for (JsonObject season : toList(sh.getAsJsonArray("seasons"))) eps.addAll(seasonEpisodes(season));
        o.add("episodes", map(eps, this::plainEpisode));
        return o;
    }

    private Object episodeInfo(Req r) {
        long id = r.requiredLong("id");
        JsonObject e = s.episodeById.get(id);
        if (e == null) throw new HttpError(404, "no such episode");
        JsonObject season = s.seasonById.get(s.seasonOfEpisode.get(id));
        JsonObject sh = s.showById.get(s.showOfSeason.get(id(season)));
        return obj("age", sh.get("age"), "title", e.get("title"), "showTitle", sh.get("title"),
                "showSmallImage", sh.get("smallImage"), "cover", e.get("cover"), "showText", sh.get("text"),
                "rutubeId", e.get("rutubeId"), "season", season.get("number"),
                "episodes", map(seasonEpisodes(season), this::plainEpisode));
    }
}
