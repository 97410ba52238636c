/*
 * Stands in for the app's backend: a small HTTP server on loopback that answers the endpoints of
 * the api package from the data file it ships (backend/data.json), serves the audio and image
 * files under backend/media/ and the terms page, and records the analytics events the app posts.
 */
package backend;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renravo.relaxradio.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code StubServer.start(context)} listens on the host and port of the {@code api_base_url}
 * string resource (the same setting {@code api.ApiClient} calls), so the app reaches it as its
 * backend; starting it again while it runs does nothing. {@code stop()} closes it, and also does
 * nothing when it is not running. {@code getEvents()} returns the bodies of the analytics events
 * posted since the last start, oldest first. {@code failNext(path)} makes the next request for
 * that path answer 503, as a server that is briefly down would.
 *
 * <p>Endpoints, relative to the base URL:
 * <ul>
 * <li>{@code GET tracks}, filtered by {@code ?ids=1&ids=2} (or {@code ids=1,2}) and/or
 * {@code ?tags=1,3} (tracks of albums carrying any of those tags); {@code GET tracks/new}, the
 * newest tracks by release date;</li>
 * <li>{@code GET tags}, {@code GET tags/{id}/tracks},
 * {@code GET tags/{id}/tracks/paged?page=N};</li>
 * <li>{@code GET albums?page=N}, {@code GET notices?page=N}, {@code GET channels},
 * {@code GET home};</li>
 * <li>{@code GET media/{file}}, the files under backend/media/; {@code GET terms}, the terms
 * page (backend/terms.html) that the app's web view opens;</li>
 * <li>{@code POST analytics/events}, which records the body.</li>
 * </ul>
 * Pages start at 1 and carry {@code total_pages}, {@code total_count} and {@code results}; a page
 * out of range has no results, and an unknown id matches nothing. A missing or non-numeric
 * number answers 400, an unknown path 404.
 */
public final class StubServer {
    private static final int NEW_TRACK_COUNT = 6;
    private static final String NOT_FOUND = "{\"detail\":\"Not found.\"}";
    private static final Pattern TAG_TRACKS = Pattern.compile("tags/(\\d+)/tracks(/paged)?");

    private static final List<String> events = new ArrayList<>();
    private static final Set<String> failing = new HashSet<>();
    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject data;

    public static synchronized void start(Context context) throws IOException {
        if (server != null) {
            return;
        }
        baseUrl = context.getString(R.string.api_base_url);
        URI uri = URI.create(baseUrl);
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
        synchronized (events) {
            events.clear();
        }
        synchronized (failing) {
            failing.clear();
        }
        server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
        server.createContext(uri.getPath(), StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void failNext(String path) {
        synchronized (failing) {
            failing.add(path);
        }
    }

    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().substring(URI.create(baseUrl).getPath().length());
        try {
            synchronized (failing) {
                if (failing.remove(path)) {
                    sendJson(exchange, 503, "{\"detail\":\"Unavailable.\"}");
                    return;
                }
            }
            if (exchange.getRequestMethod().equals("POST") && path.equals("analytics/events")) {
                synchronized (events) {
                    events.add(new String(exchange.getRequestBody().readAllBytes(),
                            StandardCharsets.UTF_8));
                }
                sendJson(exchange, 200, "{}");
            } else if (exchange.getRequestMethod().equals("GET")
                    && (path.startsWith("media/") || path.equals("terms"))) {
                String file = path.equals("terms") ? "terms.html" : path;
                try (InputStream in = StubServer.class.getResourceAsStream(file)) {
                    if (in == null) {
                        sendJson(exchange, 404, NOT_FOUND);
                    } else {
                        send(exchange, 200, file.endsWith(".png") ? "image/png"
                                : file.endsWith(".wav") ? "audio/wav" : "text/html; charset=utf-8",
                                in.readAllBytes());
                    }
                }
            } else {
                JsonElement answer = exchange.getRequestMethod().equals("GET")
                        ? answer(path, query(uri.getRawQuery())) : null;
                sendJson(exchange, answer == null ? 404 : 200,
                        answer == null ? NOT_FOUND : answer.toString());
            }
        } catch (NumberFormatException e) {
            sendJson(exchange, 400, "{\"detail\":\"Invalid number.\"}");
        }
    }

    /**
     * The JSON answer for a GET path, or null when no endpoint has that path.
     */
    private static JsonElement answer(String path, Map<String, List<String>> query) {
        Matcher tagTracks = TAG_TRACKS.matcher(path);
        switch (path) {
            case "tracks":
                Set<Integer> ids = ints(query, "ids");
                Set<Integer> tags = ints(query, "tags");
                JsonArray tracks = new JsonArray();
                for (JsonElement track : tracks(tags)) {
                    if (ids == null || ids.contains(track.getAsJsonObject().get("id").getAsInt())) {
                        tracks.add(track);
                    }
                }
                return tracks;
            case "tracks/new":
                List<JsonElement> newest = new ArrayList<>();
                tracks(null).forEach(newest::add);
                newest.sort((a, b) -> b.getAsJsonObject().get("release_date").getAsString()
                        .compareTo(a.getAsJsonObject().get("release_date").getAsString()));
                JsonArray newTracks = new JsonArray();
                newest.subList(0, Math.min(NEW_TRACK_COUNT, newest.size())).forEach(newTracks::add);
                return newTracks;
            case "tags":
                return tags(null);
            case "albums":
                JsonArray albums = new JsonArray();
                for (JsonObject album : albums(null)) {
                    albums.add(album(album));
                }
                return page(albums, query, "albums");
            case "notices":
                return page(data.getAsJsonArray("notices"), query, "notices");
            case "channels":
                JsonArray channels = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("channels")) {
                    JsonObject channel = element.getAsJsonObject().deepCopy();
                    if (channel.has("stream")) {
                        channel.addProperty("stream_url", media(channel.remove("stream")));
                    }
                    channel.add("cover_image", image(channel.remove("image")));
                    channels.add(channel);
                }
                return channels;
            case "home":
                JsonObject home = data.getAsJsonObject("home").deepCopy();
                JsonArray themeAlbums = new JsonArray();
                for (JsonObject album : albums(null)) {
                    if (home.getAsJsonArray("recommend_theme_albums").contains(album.get("id"))) {
                        themeAlbums.add(album(album));
                    }
                }
                home.add("recommend_theme_albums", themeAlbums);
                home.add("recommend_tags", tags(home.getAsJsonArray("recommend_tags")));
                home.add("display_tags", tags(home.getAsJsonArray("display_tags")));
                JsonArray sections = new JsonArray();
                sections.add(home);
                return sections;
            default:
                if (!tagTracks.matches()) {
                    return null;
                }
                Set<Integer> tag = Collections.singleton(Integer.parseInt(tagTracks.group(1)));
                return tagTracks.group(2) == null
                        ? tracks(tag) : page(tracks(tag), query, "tracks");
        }
    }

    /**
     * Every track in album order, each with its album's artist, cover and release date; with tag
     * ids given, only the tracks of albums carrying any of them.
     */
    private static JsonArray tracks(Set<Integer> tagIds) {
        JsonArray tracks = new JsonArray();
        for (JsonObject album : albums(tagIds)) {
            album(album).getAsJsonArray("track").forEach(tracks::add);
        }
        return tracks;
    }

    /**
     * The albums of the data file, as stored; with tag ids given, those carrying any of them.
     */
    private static List<JsonObject> albums(Set<Integer> tagIds) {
        List<JsonObject> albums = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("albums")) {
            boolean tagged = tagIds == null;
            for (JsonElement tag : element.getAsJsonObject().getAsJsonArray("tags")) {
                tagged |= tagIds != null && tagIds.contains(tag.getAsInt());
            }
            if (tagged) {
                albums.add(element.getAsJsonObject());
            }
        }
        return albums;
    }

    private static JsonObject album(JsonObject source) {
        JsonObject album = source.deepCopy();
        JsonElement image = album.remove("image");
        album.add("cover_image", image(image));
        album.add("theme_album_image", image(image));
        album.add("tags", tags(source.getAsJsonArray("tags")));
        long albumSecs = 0;
        for (JsonElement element : album.getAsJsonArray("track")) {
            JsonObject track = element.getAsJsonObject();
            long secs = track.remove("secs").getAsLong();
            albumSecs += secs;
            track.addProperty("duration", duration(secs));
            track.add("cover_image", image(image));
            track.add("artist", source.get("artist"));
            track.add("release_date", source.get("release_date"));
            JsonObject file = new JsonObject();
            file.addProperty("url", media(track.get("audio")));
            JsonArray files = new JsonArray();
            files.add(file);
            JsonObject transcodes = new JsonObject();
            transcodes.add("transcoded_filename", track.remove("audio"));
            transcodes.add("transcode_file", files);
            track.add("transcodes", transcodes);
        }
        album.addProperty("duration", duration(albumSecs));
        album.addProperty("duration_secs", albumSecs);
        return album;
    }

    /**
     * The tags of the data file whose ids are given (all when null), each with its track count.
     */
    private static JsonArray tags(JsonArray ids) {
        JsonArray tags = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("tags")) {
            JsonObject tag = element.getAsJsonObject().deepCopy();
            if (ids == null || ids.contains(tag.get("tag_id"))) {
                int trackCount = 0;
                Set<Integer> only = Collections.singleton(tag.get("tag_id").getAsInt());
                for (JsonObject album : albums(only)) {
                    trackCount += album.getAsJsonArray("track").size();
                }
                tag.addProperty("background_image_url", media(tag.remove("image")));
                tag.addProperty("track_count", trackCount);
                tags.add(tag);
            }
        }
        return tags;
    }

    private static JsonObject page(JsonArray items, Map<String, List<String>> query, String kind) {
        int size = data.getAsJsonObject("page_size").get(kind).getAsInt();
        List<String> pages = query.get("page");
        int page = Integer.parseInt(pages == null ? "" : pages.get(0));
        int totalPages = (items.size() + size - 1) / size;
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; page >= 1 && i < Math.min(page * size, items.size()); i++) {
            results.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_pages", totalPages);
        answer.addProperty("total_count", items.size());
        answer.add("results", results);
        return answer;
    }

    private static JsonObject image(JsonElement file) {
        JsonObject image = new JsonObject();
        image.addProperty("image_path", media(file));
        image.addProperty("thumbnail_url", media(file));
        return image;
    }

    private static String media(JsonElement file) {
        return baseUrl + "media/" + file.getAsString();
    }

    private static String duration(long secs) {
        return String.format("%02d:%02d", secs / 60, secs % 60);
    }

    /**
     * Numbers of a query key, from repeated keys and comma-joined values, or null when absent.
     */
    private static Set<Integer> ints(Map<String, List<String>> query, String key) {
        if (!query.containsKey(key)) {
            return null;
        }
        Set<Integer> numbers = new HashSet<>();
        for (String value : query.get(key)) {
            for (String number : value.split(",")) {
                numbers.add(Integer.parseInt(number.trim()));
            }
        }
        return numbers;
    }

    private static Map<String, List<String>> query(String rawQuery) throws IOException {
        Map<String, List<String>> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.computeIfAbsent(URLDecoder.decode(parts[0], "UTF-8"), k -> new ArrayList<>())
                    .add(parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int code, String body)
            throws IOException {
        send(exchange, code, "application/json; charset=utf-8",
                body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
