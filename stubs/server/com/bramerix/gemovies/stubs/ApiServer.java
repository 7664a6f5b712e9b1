package com.bramerix.gemovies.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server (stubs/): the JDK's HttpServer on 127.0.0.1 answering the
 * app's routes from stubs/server/data.json and the request (UUID-MOBILE header, query, body).
 * Per-caller state (bookmarks, likes, watch positions, account) is kept in memory.
 */
public final class ApiServer {
  private static final ObjectMapper JSON = new ObjectMapper();
  private static final Pattern TITLE_ROUTE = Pattern.compile("/(movie|series)/(\\d+)/(\\w+/)?");

  private final JsonNode data;
  private final HttpServer server;
  private final Map<String, String> regions = new ConcurrentHashMap<>();
  private final Map<String, User> users = new ConcurrentHashMap<>();
  private final List<String> requests = new ArrayList<>();

  /** What the server keeps for one caller, keyed by its UUID-MOBILE token. */
  public static final class User {
    public boolean login;
    public boolean premium;
    public int remainedDays;
    public final Set<Long> bookmarks = new LinkedHashSet<>();
    public final Map<Long, Boolean> likes = new HashMap<>();
    public final Map<String, long[]> lastWatch = new HashMap<>();
  }

  public ApiServer(File dataFile) throws IOException {
    data = JSON.readTree(dataFile);
    data.path("regions").fields().forEachRemaining(e -> regions.put(e.getKey(), e.getValue().asText()));
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
  }

  public ApiServer start() {
    server.start();
    return this;
  }

  public void stop() {
    server.stop(0);
  }

  /** The base URL that the app's base_url setting takes: http://127.0.0.1:port/api/ */
  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
  }

  /** Sets the country that whereami answers for a caller's address. */
  public void setCountry(String address, String countryCode) {
    regions.put(address, countryCode);
  }

  /** The newest version that gemovies_app_version/ offers; a test may change it. */
  public ObjectNode version() {
    return (ObjectNode) data.path("version");
  }

  /** The caller's state, made on first use: not logged in and not premium. */
  public User user(String token) {
    return users.computeIfAbsent(token, t -> new User());
  }

  /** Every request so far, as "METHOD path?query token". */
  public synchronized List<String> requests() {
    return new ArrayList<>(requests);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String token = String.valueOf(exchange.getRequestHeaders().getFirst("UUID-MOBILE"));
    String path = exchange.getRequestURI().getPath().replaceFirst("^/api", "");
    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
    JsonNode body = readBody(exchange);
    synchronized (this) {
      requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + token);
    }
    Object answer;
    int status = 200;
    try {
      answer = route(exchange.getRequestMethod(), path, query, body, token, exchange);
      if (answer instanceof Status) {
        status = ((Status) answer).code;
        answer = ((Status) answer).body;
      }
    } catch (RuntimeException e) {
      status = 500;
      answer = Map.of("message", String.valueOf(e));
    }
    byte[] bytes = answer instanceof byte[] ? (byte[]) answer : JSON.writeValueAsBytes(answer);
    exchange.getResponseHeaders().add("Content-Type", answer == SILENCE ? "audio/wav" : answer instanceof byte[] ? "text/plain" : "application/json");
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static final class Status {
    final int code;
    final Object body;

    Status(int code, Object body) {
      this.code = code;
      this.body = body;
    }
  }

  private Object route(String method, String path, Map<String, String> q, JsonNode body, String token,
      HttpExchange exchange) {
    User user = user(token);
    switch (path) {
      case "/users/whereami/":
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        return Map.of("ip", address, "country_code", regions.getOrDefault(address, "US"));
      case "/gemovies_app_version/":
        return data.path("version");
      case "/system_message/":
        return Map.of("results", data.path("messages"));
      case "/home_page/mobile_app/":
        return homeRows(q.getOrDefault("movie_type", "movie"));
      case "/search/movie/query_search/":
        return search(q.getOrDefault("q", ""), Integer.parseInt(q.getOrDefault("page", "1")));
      case "/discovery/":
        return Map.of("results", data.path("discovery"));
      case "/channel/":
        List<Object> channels = new ArrayList<>();
        for (JsonNode channel : data.path("channels")) {
          ObjectNode each = channel.deepCopy();
          each.set("stream", JSON.valueToTree(Map.of("url", baseUrl() + channel.path("stream").asText())));
          channels.add(each);
        }
        return Map.of("results", channels);
      case "/home_page/bookmarks/":
        List<Object> bookmarks = new ArrayList<>();
        for (Long id : user.bookmarks) bookmarks.add(card(title(id)));
        return Map.of("results", bookmarks);
      case "/users/me/":
        return me(token, user);
      case "/lastwatch/":
        long[] position = {body.path("media_duration").asLong(), body.path("last_watch").asLong()};
        user.lastWatch.put(watchKey(body.path("movie").asLong(), body.path("episode").asLong(0)), position);
        return Map.of("ok", true);
      default:
    }
    if (path.startsWith("/list/")) return list(path, Integer.parseInt(q.getOrDefault("page", "1")));
    if (path.startsWith("/people/")) return person(Long.parseLong(path.split("/")[2]));
    if (path.startsWith("/genre/")) return genre(Long.parseLong(path.split("/")[2]));
    if (path.startsWith("/media/")) return path.endsWith(".srt") ? srt(path) : SILENCE;
    Matcher m = TITLE_ROUTE.matcher(path);
    if (!m.matches()) return new Status(404, Map.of("message", "no route " + path));
    long id = Long.parseLong(m.group(2));
    JsonNode title = title(id);
    if (title == null) return new Status(404, Map.of("message", "no title " + id));
    String action = m.group(3) == null ? "" : m.group(3);
    switch (action) {
      case "":
        return detail(title, user);
      case "recommend/":
        return Map.of("results", recommend(title));
      case "episodes/":
        return title.path("seasons");
      case "toggle_bookmark/":
        if (!user.bookmarks.remove(id)) user.bookmarks.add(id);
        return new Status(200, new byte[0]);
      case "toggle_action/":
        if (body.path("like").asBoolean()) user.likes.put(id, true);
        else if (body.path("dislike").asBoolean()) user.likes.put(id, false);
        else user.likes.remove(id);
        return Map.of("like", Boolean.TRUE.equals(user.likes.get(id)), "dislike", Boolean.FALSE.equals(user.likes.get(id)));
      case "app_links/":
        if (!user.login) return new Status(401, Map.of("title", "Not logged in", "message", "Log in to watch"));
        if (!user.premium) return new Status(403, Map.of("title", "Subscription", "message", "Buy a subscription to watch"));
        return links(title, q);
      case "lastwatch/":
        long[] watch = user.lastWatch.getOrDefault(watchKey(id, episodeId(title, q)), new long[] {0, 0});
        return Map.of("media_duration", watch[0], "last_watch", watch[1]);
      case "subtitle/":
        return media(title, "subtitles");
      case "double/":
        return media(title, "doubles");
      default:
        return new Status(404, Map.of("message", "no route " + path));
    }
  }

  private static String watchKey(long imdbId, long episodeId) {
    return imdbId + ":" + episodeId;
  }

  private JsonNode title(long id) {
    for (JsonNode title : data.path("titles")) {
      if (title.path("imdb_id").asLong() == id) return title;
    }
    return null;
  }

  private static boolean isMovie(JsonNode title) {
    return "movie".equals(title.path("movie_type").asText());
  }

  private Map<String, Object> card(JsonNode title) {
    Map<String, Object> card = new LinkedHashMap<>();
    for (String field : new String[] {"imdb_id", "title", "cover", "backdrop", "plot", "rate", "year", "duration",
        "is_softsub", "is_dubbed"}) {
      card.put(field, title.get(field));
    }
    card.put("movie_type", Map.of("name", title.path("movie_type").asText()));
    return card;
  }

  private List<JsonNode> titlesOf(String kind, long id) {
    List<JsonNode> found = new ArrayList<>();
    for (JsonNode title : data.path("titles")) {
      if (contains(title.path("genre".equals(kind) ? "genres" : "cast"), id)) found.add(title);
    }
    return found;
  }

  /** The data's cover, or one that this server serves. */
  private String cover(JsonNode node, String name) {
    String cover = node.path("cover").asText();
    return cover.isEmpty() ? baseUrl() + "media/" + name + ".jpg" : cover;
  }

  private static boolean contains(JsonNode ids, long id) {
    for (JsonNode each : ids) if (each.asLong() == id) return true;
    return false;
  }

  /** A page of a list: /list/{genre|person}/{id}/?page=n, with next pointing at the following page. */
  private Map<String, Object> list(String path, int page) {
    String[] parts = path.split("/");
    List<JsonNode> all = titlesOf(parts[2], Long.parseLong(parts[3]));
    int size = data.path("page_size").asInt(4);
    List<Object> results = new ArrayList<>();
    for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) results.add(card(all.get(i)));
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("next", page * size < all.size() ? baseUrl() + path.substring(1) + "?page=" + (page + 1) : null);
    answer.put("count", all.size());
    answer.put("results", results);
    return answer;
  }

  private Map<String, Object> homeRows(String movieType) {
    List<Object> rows = new ArrayList<>();
    for (JsonNode genre : data.path("genres")) {
      List<Object> firstPage = new ArrayList<>();
      String kindId = "genre/" + genre.path("id").asLong();
      for (JsonNode title : titlesOf("genre", genre.path("id").asLong())) {
        if (movieType.equals(title.path("movie_type").asText())) firstPage.add(card(title));
      }
      if (firstPage.isEmpty()) continue;
      rows.add(Map.of("type", movieType, "title", genre.path("name").asText(), "url", "list/" + kindId + "/",
          "first_page", Map.of("results", firstPage)));
    }
    return Map.of(movieType, rows);
  }

  private Map<String, Object> search(String text, int page) {
    List<Object> found = new ArrayList<>();
    for (JsonNode title : data.path("titles")) {
      if (!text.isEmpty() && title.path("title").asText().toLowerCase().contains(text.toLowerCase())) {
        found.add(card(title));
      }
    }
    int size = data.path("page_size").asInt(4);
    int from = Math.min(found.size(), (page - 1) * size);
    return Map.of("results", found.subList(from, Math.min(found.size(), from + size)));
  }

  private ObjectNode detail(JsonNode title, User user) {
    long id = title.path("imdb_id").asLong();
    ObjectNode detail = (ObjectNode) title.deepCopy();
    detail.remove(List.of("seasons", "links", "subtitles", "doubles", "genres", "cast"));
    detail.put("like", Boolean.TRUE.equals(user.likes.get(id)));
    detail.put("dislike", Boolean.FALSE.equals(user.likes.get(id)));
    detail.set("watchlist", JSON.valueToTree(Map.of("is_bookmarked", user.bookmarks.contains(id))));
    long likes = 0;
    long dislikes = 0;
    for (User each : users.values()) {
      Boolean like = each.likes.get(id);
      if (like != null && like) likes++;
      if (like != null && !like) dislikes++;
    }
    double ratio = likes + dislikes == 0 ? 0 : 100.0 * likes / (likes + dislikes);
    detail.set("users_action", JSON.valueToTree(Map.of("likes", likes, "dislikes", dislikes, "likes_ratio", ratio,
        "dislikes_ratio", likes + dislikes == 0 ? 0 : 100 - ratio)));
    long[] watch = user.lastWatch.getOrDefault(watchKey(id, 0), new long[] {0, 0});
    detail.set("lastwatch", JSON.valueToTree(Map.of("media_duration", watch[0], "last_watch", watch[1])));
    ArrayNode genres = detail.putArray("genre");
    for (JsonNode genre : data.path("genres")) {
      if (contains(title.path("genres"), genre.path("id").asLong())) {
        genres.add(JSON.valueToTree(Map.of("id", genre.path("id"), "name", genre.path("name"),
            "retrieve_url", baseUrl() + "genre/" + genre.path("id").asLong() + "/")));
      }
    }
    ArrayNode cast = detail.putArray("cast");
    for (JsonNode person : data.path("people")) {
      if (contains(title.path("cast"), person.path("id").asLong())) {
        cast.add(JSON.valueToTree(Map.of("people_id", person.path("id"), "people_name", person.path("name"),
            "character_name", person.path("character"), "cover", cover(person, "people-" + person.path("id").asLong()))));
      }
    }
    detail.set("country", JSON.valueToTree(List.of(Map.of("name", title.path("country").asText()))));
    return detail;
  }

  /** Titles of the same kind that share a genre with this one. */
  private List<Object> recommend(JsonNode title) {
    List<Object> found = new ArrayList<>();
    for (JsonNode other : data.path("titles")) {
      if (other == title || isMovie(other) != isMovie(title)) continue;
      for (JsonNode genre : title.path("genres")) {
        if (contains(other.path("genres"), genre.asLong())) {
          found.add(card(other));
          break;
        }
      }
    }
    return found;
  }

  /** A genre, as the detail's retrieve_url hands it out: its name and the list of its titles. */
  private Object genre(long id) {
    for (JsonNode genre : data.path("genres")) {
      if (genre.path("id").asLong() == id) {
        return Map.of("name", genre.path("name").asText(), "retrieve_movies_url", baseUrl() + "list/genre/" + id + "/");
      }
    }
    return new Status(404, Map.of("message", "no genre " + id));
  }

  /** A person's page, with the list of their titles. */
  private Object person(long id) {
    for (JsonNode person : data.path("people")) {
      if (person.path("id").asLong() == id) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", id);
        answer.put("name", person.path("name").asText());
        answer.put("birth_date", person.path("birth_date").asText());
        answer.put("biography", person.path("biography").asText());
        answer.put("cover", person.path("cover").asText());
        answer.put("retrieve_movies_url", baseUrl() + "list/person/" + id + "/");
        return answer;
      }
    }
    return new Status(404, Map.of("message", "no person " + id));
  }

  private long episodeId(JsonNode title, Map<String, String> q) {
    if (!q.containsKey("episode_no")) return 0;
    for (JsonNode season : title.path("seasons")) {
      if (!q.get("season_no").equals(season.path("index").asText())) continue;
      for (JsonNode episode : season.path("episodes")) {
        if (q.get("episode_no").equals(episode.path("index").asText())) return episode.path("id").asLong();
      }
    }
    return -1;
  }

  private Map<String, Object> links(JsonNode title, Map<String, String> q) {
    String which = q.containsKey("episode_no") ? "s" + q.get("season_no") + "e" + q.get("episode_no") : "movie";
    List<Object> links = new ArrayList<>();
    if (episodeId(title, q) >= 0) {
      for (JsonNode link : title.path("links")) {
        String file = "media/" + title.path("imdb_id").asLong() + "-" + which + "-" + link.path("resolution").asText() + ".mp4";
        links.add(Map.of("title", link.path("title"), "size", link.path("size"), "resolution", link.path("resolution"),
            "main_url", baseUrl() + file, "online_url", baseUrl() + file, "is_softsub", true));
      }
    }
    return Map.of("count", links.size(), "results", links);
  }

  private List<Object> media(JsonNode title, String kind) {
    List<Object> found = new ArrayList<>();
    for (JsonNode each : title.path(kind)) {
      String uri = "media/" + title.path("imdb_id").asLong() + "-" + each.path("language").asText()
          + ("subtitles".equals(kind) ? ".srt" : ".m4a");
      // A subtitle's uri is read as a whole URL; a dub's uri is joined to its main_url.
      found.add(Map.of("title", each.path("title"), "language", each.path("language"), "main_url", baseUrl(),
          "uri", "subtitles".equals(kind) ? baseUrl() + uri : uri));
    }
    return found;
  }

  /** Every video, dub and live stream is two minutes of silence: a WAV file that players can read. */
  private static final byte[] SILENCE = wav(8000, 120);

  private static byte[] wav(int rate, int seconds) {
    int size = rate * seconds;
    java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
    wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
        .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
    wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
    while (wav.hasRemaining()) wav.put((byte) 0x80);
    return wav.array();
  }

  private static byte[] srt(String path) {
    return ("1\n00:00:01,000 --> 00:00:04,000\n" + path.substring(path.lastIndexOf('/') + 1) + "\n")
        .getBytes(StandardCharsets.UTF_8);
  }

  private Map<String, Object> me(String token, User user) {
    Map<String, Object> detail = new LinkedHashMap<>();
    detail.put("is_login", user.login);
    detail.put("is_premium", user.premium);
    detail.put("account_info", Map.of("type", user.premium ? "premium" : "free", "remained_days", user.remainedDays));
    List<Object> sessions = new ArrayList<>();
    if (user.login) {
      sessions.add(Map.of("device_name", "Phone", "is_phone", true, "status", "active", "app_type", 1, "token", token));
      sessions.add(Map.of("device_name", "Tv", "is_phone", false, "status", "active", "app_type", 2, "token", token + "-tv"));
    }
    detail.put("app_token", sessions);
    return Map.of("user", detail);
  }

  private static JsonNode readBody(HttpExchange exchange) throws IOException {
    byte[] bytes = exchange.getRequestBody().readAllBytes();
    return bytes.length == 0 ? JSON.createObjectNode() : JSON.readTree(bytes);
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> query = new HashMap<>();
    if (raw == null) return query;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return query;
  }
}
