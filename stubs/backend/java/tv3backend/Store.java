// Backend stand-in for the channel's server: a plain replacement for local runs and tests.
// Content loaded from the data file plus all mutable state (users, tokens, likes, comments, votes...).
package tv3backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final class User {
        long id, birthDate;
        String email, password, name, city, avatar;
        boolean confirmed;
    }

    static final class Comment {
        long id, entityId, authorId, date;
        Long parentId;
        String parentName, text;
        boolean published = true;
    }

    /** A pending e-mail code: kind is "register" or "reset". */
    static final class Session {
        String email, kind, code;
    }

    final String domain;
    final JsonObject data;
    final SecureRandom random = new SecureRandom();

    // content
    final Map<Long, JsonObject> posts = new LinkedHashMap<>();
    final List<JsonObject> widgets = new ArrayList<>();
    final Map<Long, JsonObject> widgetItems = new LinkedHashMap<>();
    final Map<Long, Long> widgetOfItem = new HashMap<>();
    final List<JsonObject> shows = new ArrayList<>();
    final Map<Long, JsonObject> showById = new HashMap<>(), seasonById = new HashMap<>(), episodeById = new LinkedHashMap<>();
    final Map<Long, Long> seasonOfEpisode = new HashMap<>(), showOfSeason = new HashMap<>();
    final Map<Long, JsonObject> polls = new HashMap<>();
    final Map<Long, Long> pollOfOption = new HashMap<>();
    final Map<String, String> videoTitles = new HashMap<>(); // rutubeId -> title, for the player page

    // state
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> tokenDevice = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<Long, Integer> likeBase = new HashMap<>();
    final Map<Long, Set<Long>> likes = new HashMap<>();        // entityId -> user ids
    final Map<Long, Set<Long>> commentLikes = new HashMap<>(); // commentId -> user ids
    final Map<Long, LinkedHashMap<Long, Boolean>> favorites = new HashMap<>(); // userId -> entity ids, oldest first
    final List<Comment> comments = new ArrayList<>();
    final Map<Long, Map<String, Long>> votes = new HashMap<>(); // pollId -> device id -> option id
    final Map<Long, Integer> voteBase = new HashMap<>();         // option id -> votes seeded in data
    final Map<String, Long> uploadSigs = new HashMap<>();        // one-time upload signature -> user id
    final Map<String, Long> imageOwner = new HashMap<>();        // uploaded image id -> user id
    final Map<String, byte[]> images = new HashMap<>();          // "up/<user>/<n>" -> bytes
    final Map<String, String> pushTokens = new LinkedHashMap<>();
    long nextUserId = 1, nextCommentId = 1, nextImage = 1, lastCommentDate;

    Store(Path dataFile, String domain) throws IOException {
        this.domain = domain;
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8).replace("{domain}", domain);
        data = new JsonParser().parse(text).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            posts.put(p.get("id").getAsLong(), p);
            if (p.has("voting")) addPoll(p.getAsJsonObject("voting"));
            indexVideo(p, "title");
            if (p.has("data")) for (JsonElement d : p.getAsJsonArray("data")) indexVideo(d.getAsJsonObject(), "title");
        }
        for (JsonElement e : data.getAsJsonArray("widgets")) {
            JsonObject w = e.getAsJsonObject();
            widgets.add(w);
            for (JsonElement i : w.getAsJsonArray("items")) {
                long id = i.getAsJsonObject().get("id").getAsLong();
                widgetItems.put(id, i.getAsJsonObject());
                widgetOfItem.put(id, w.get("id").getAsLong());
            }
        }
        for (JsonElement e : data.getAsJsonArray("shows")) {
            JsonObject show = e.getAsJsonObject();
            shows.add(show);
            showById.put(show.get("id").getAsLong(), show);
            for (JsonElement s : show.getAsJsonArray("seasons")) {
                JsonObject season = s.getAsJsonObject();
                seasonById.put(season.get("id").getAsLong(), season);
                showOfSeason.put(season.get("id").getAsLong(), show.get("id").getAsLong());
                for (JsonElement ep : season.getAsJsonArray("episodes")) {
                    long id = ep.getAsJsonObject().get("id").getAsLong();
                    episodeById.put(id, ep.getAsJsonObject());
                    seasonOfEpisode.put(id, season.get("id").getAsLong());
                    indexVideo(ep.getAsJsonObject(), "title");
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("likes").entrySet()) {
            likeBase.put(Long.parseLong(e.getKey()), e.getValue().getAsInt());
        }
        Gson gson = new Gson();
        for (JsonElement e : data.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.email = u.email.toLowerCase();
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            Comment c = gson.fromJson(e, Comment.class);
            for (Comment p : comments) if (c.parentId != null && p.id == c.parentId) c.parentName = users.get(p.authorId).name;
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
            lastCommentDate = Math.max(lastCommentDate, c.date);
        }
    }

    private void addPoll(JsonObject voting) {
        long id = voting.get("id").getAsLong();
        polls.put(id, voting);
        votes.put(id, new HashMap<>());
        for (String side : new String[]{"up", "down"}) {
            JsonObject opt = voting.getAsJsonObject(side);
            pollOfOption.put(opt.get("id").getAsLong(), id);
            voteBase.put(opt.get("id").getAsLong(), opt.has("votes") ? opt.get("votes").getAsInt() : 0);
        }
    }

    private void indexVideo(JsonObject o, String titleKey) {
        String rid = str(o, "rutubeId");
        if (rid != null && !rid.isEmpty()) videoTitles.put(rid, str(o, titleKey));
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    /** The listed members of a JSON object. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    String randomToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    // ---- users ----

    User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** The user of the raw token in the Authorization header, or null (anonymous or unknown token). */
    User userOf(Req r) {
        String token = r.header("Authorization");
        Long id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    User requireUser(Req r) {
        User u = userOf(r);
        if (u == null) throw new Req.HttpError(401, "authorization required");
        return u;
    }

    String signIn(User u, String deviceId) {
        String token = randomToken();
        tokens.put(token, u.id);
        if (deviceId != null) tokenDevice.put(token, deviceId);
        return token;
    }

    // ---- entities: posts, widget items and episodes share one id space for likes and comments ----

    JsonObject feedEntity(long id) {
        JsonObject p = posts.get(id);
        return p != null ? p : widgetItems.get(id);
    }

    boolean entityExists(long id) {
        return feedEntity(id) != null || episodeById.containsKey(id);
    }

    int likeCount(long id) {
        return likeBase.getOrDefault(id, 0) + likes.getOrDefault(id, new HashSet<>()).size();
    }

    boolean liked(long id, User u) {
        return u != null && likes.getOrDefault(id, new HashSet<>()).contains(u.id);
    }

    List<Comment> visibleComments(long entityId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.published && c.entityId == entityId) out.add(c);
        out.sort((a, b) -> Long.compare(a.date, b.date));
        return out;
    }

    boolean commented(long entityId, User u) {
        if (u == null) return false;
        for (Comment c : visibleComments(entityId)) if (c.authorId == u.id) return true;
        return false;
    }

    boolean favorite(long id, User u) {
        return u != null && favorites.getOrDefault(u.id, new LinkedHashMap<>()).containsKey(id);
    }

    JsonObject likeJson(long id, User u) {
        return obj("id", id, "count", likeCount(id), "isLiked", liked(id, u));
    }

    JsonObject commentCountJson(long id, User u) {
        return obj("id", id, "count", visibleComments(id).size(), "isCommented", commented(id, u));
    }

    JsonObject favoriteJson(long id, User u) {
        return obj("id", id, "isFavorite", favorite(id, u));
    }

    // ---- dated content ----

    static int daysSinceEpoch(LocalDate d) {
        return (int) d.toEpochDay();
    }

    /** A HoroscopeResponse for the given day: each sign gets today, tomorrow and (when present) month. */
    JsonObject horoscope(String kind, LocalDate date) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(kind).entrySet()) {
            JsonObject src = e.getValue().getAsJsonObject();
            JsonArray days = src.getAsJsonArray("days");
            int d = daysSinceEpoch(date);
            JsonObject sign = new JsonObject();
            sign.add("today", days.get(Math.floorMod(d, days.size())).deepCopy());
            sign.add("tomorrow", days.get(Math.floorMod(d + 1, days.size())).deepCopy());
            if (src.has("months")) {
                JsonArray months = src.getAsJsonArray("months");
                sign.add("month", months.get((date.getYear() * 12 + date.getMonthValue()) % months.size()).deepCopy());
            }
            out.add(e.getKey(), sign);
        }
        return out;
    }

    private JsonObject day(LocalDate date) {
        JsonArray facts = data.getAsJsonArray("weirdfacts");
        return obj("t", facts.get(Math.floorMod(daysSinceEpoch(date), facts.size())));
    }

    /** A WeirdFact: the fact of the day and of the next day. */
    JsonObject weirdFact(LocalDate date) {
        return obj("today", day(date), "tomorrow", day(date.plusDays(1)));
    }

    // ---- polls ----

    int optionVotes(long pollId, long optionId) {
        int n = voteBase.getOrDefault(optionId, 0);
        for (Long v : votes.get(pollId).values()) if (v == optionId) n++;
        return n;
    }

    /** Percentage of one option, 0 when the poll hides results or nobody voted yet. */
    float percent(long pollId, String side) {
        JsonObject poll = polls.get(pollId);
        if (poll.has("showResults") && !poll.get("showResults").getAsBoolean()) return 0f;
        long up = poll.getAsJsonObject("up").get("id").getAsLong(), down = poll.getAsJsonObject("down").get("id").getAsLong();
        int total = optionVotes(pollId, up) + optionVotes(pollId, down);
        if (total == 0) return 0f;
        int mine = optionVotes(pollId, "up".equals(side) ? up : down);
        return Math.round(mine * 1000f / total) / 10f;
    }

    /** The Voting JSON of a poll as the feed shows it (VoteType: id, image, percent, text). */
    JsonObject votingJson(long pollId) {
        JsonObject v = polls.get(pollId).deepCopy();
        v.remove("showResults");
        for (String side : new String[]{"up", "down"}) {
            JsonObject opt = v.getAsJsonObject(side);
            opt.remove("votes");
            opt.addProperty("percent", percent(pollId, side));
        }
        v.addProperty("voted", false);
        v.addProperty("votedId", 0);
        return v;
    }
}
