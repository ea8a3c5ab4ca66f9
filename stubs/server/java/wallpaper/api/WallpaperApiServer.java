// Stand-in for the wallpaper REST API, which cannot be reached here. It answers every call of
// ICallMyApiForApp from the seed data in wallpaper-seed.json and from what the app stores (PUTs and
// DELETEs are kept in memory), and serves a small plain PNG for every link the data holds.
// Run: WallpaperApiServer <port>; the app reaches it through -Dwallpaper.api.url=http://127.0.0.1:<port>.
package wallpaper.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves the API from seed data loaded once from the classpath, plus what PUT and DELETE store in
 * memory, which is lost when the server stops. Every request goes through handle. It serves
 * generated PNGs directly and otherwise asks answer, under the instance lock, for a JSON reply;
 * null gives a 404 and any runtime failure a 400. Relative /files/ links in replies are made
 * absolute with this server's URL.
 */
public class WallpaperApiServer {
    /** How many images the "new" and "top" lists hold. */
    private static final int LIST_SIZE = 12;
    private static final Pattern ONE_ITEM = Pattern.compile("^/(images|favorites|users)/([^/]+)\\.json$");
    private static final Pattern ALBUM = Pattern.compile("^/album/vonad/([^/]+)$");
    private static final Pattern SEARCH = Pattern.compile("^/search/(.+)$");
    private static final Pattern FILE = Pattern.compile("^/files/([\\w-]+)\\.png$");

    private final Map<String, JsonObject> albums = new LinkedHashMap<>();
    private final Map<String, JsonObject> images = new LinkedHashMap<>();
    private final Map<String, JsonObject> favorites = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final JsonArray keywords;
    private final HttpServer server;

    public WallpaperApiServer(int port) throws IOException {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                WallpaperApiServer.class.getResourceAsStream("/wallpaper-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement album : seed.getAsJsonArray("albums")) {
            albums.put(album.getAsJsonObject().get("id").getAsString(), album.getAsJsonObject());
        }
        for (JsonElement image : seed.getAsJsonArray("images")) {
            images.put(image.getAsJsonObject().get("id").getAsString(), image.getAsJsonObject());
        }
        keywords = seed.getAsJsonArray("keywords");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        WallpaperApiServer apiServer = new WallpaperApiServer(Integer.parseInt(args[0]));
        apiServer.start();
        System.out.println("Wallpaper API stand-in on " + apiServer.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The favourites and users the app has stored, by id. */
    public synchronized Map<String, JsonObject> getFavorites() {
        return new LinkedHashMap<>(favorites);
    }

    public synchronized Map<String, JsonObject> getUsers() {
        return new LinkedHashMap<>(users);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Matcher file = FILE.matcher(path);
            if (method.equals("GET") && file.matches()) {
                send(exchange, 200, "image/png", png(file.group(1)));
                return;
            }
            JsonElement reply;
            synchronized (this) {
                reply = answer(method, path, query(exchange), exchange);
            }
            if (reply == null) {
                send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", "{\"error\":\"bad request\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String method, String path, Map<String, String> query, HttpExchange exchange) throws IOException {
        Matcher item = ONE_ITEM.matcher(path);
        if (item.matches()) {
            Map<String, JsonObject> table = item.group(1).equals("images") ? images
                    : item.group(1).equals("favorites") ? favorites : users;
            String id = item.group(2);
            // Images are read-only here; a PUT to favorites or users stores the body as sent, with
            // no check of its fields, and replaces any entry with that id.
            if (method.equals("PUT") && table != images) {
                JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                table.put(id, body);
                return body;
            }
            if (method.equals("DELETE") && table == favorites) {
                // Returns the removed favourite, or null, which handle turns into a 404, when the
                // id was not stored.
                return favorites.remove(id);
            }
            return method.equals("GET") ? withLinks(table.get(id)) : null;
        }
        if (!method.equals("GET")) {
            return null;
        }
        Matcher album = ALBUM.matcher(path);
        Matcher search = SEARCH.matcher(path);
        if (path.equals("/album/vonad")) {
            JsonObject all = new JsonObject();
            for (String id : albums.keySet()) {
                all.add(id, withLinks(album(id)));
            }
            return all;
        } else if (album.matches()) {
            return albums.containsKey(album.group(1)) ? byId(imagesWhere("id_album", album.group(1))) : null;
        } else if (path.equals("/newsdate.json")) {
            return byId(first(sorted(Comparator.comparing((JsonObject image) -> image.get("datetime").getAsString()).reversed())));
        } else if (path.equals("/views_top.json")) {
            JsonArray top = new JsonArray();
            for (JsonObject image : first(sorted(Comparator.comparing((JsonObject image) -> -image.get("views").getAsInt())))) {
                top.add(withLinks(image));
            }
            return top;
        } else if (search.matches()) {
            return search(search.group(1));
        } else if (path.equals("/keywordsuggest")) {
            return keywords;
        } else if (path.equals("/favorites.json")) {
            return where(favorites, "id_user", query.get("idUser"));
        } else if (path.equals("/users.json")) {
            return where(users, "android_id", query.get("android_id"));
        }
        return null;
    }

    /** Albums and images whose titles contain the keyword, ignoring case. */
    private JsonObject search(String keyword) {
        String needle = keyword.toLowerCase(Locale.ROOT);
        JsonArray foundAlbums = new JsonArray();
        for (String id : albums.keySet()) {
            JsonObject album = albums.get(id);
            if (album.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                JsonObject found = new JsonObject();
                found.add("id", album.get("id"));
                found.add("title", album.get("title"));
                found.add("link_thumb", album.get("link_thumb"));
                foundAlbums.add(withLinks(found));
            }
        }
        JsonArray foundImages = new JsonArray();
        for (JsonObject image : images.values()) {
            if (image.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                foundImages.add(withLinks(image));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("tag", keyword);
        result.addProperty("popular", foundAlbums.size() + foundImages.size());
        result.add("albums", foundAlbums);
        result.add("suggest", foundImages);
        return result;
    }

    /** An album with its image count. */
    private JsonObject album(String id) {
        JsonObject album = albums.get(id).deepCopy();
        album.addProperty("total_image", imagesWhere("id_album", id).size());
        return album;
    }

    private List<JsonObject> imagesWhere(String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject image : images.values()) {
            if (image.get(field).getAsString().equals(value)) {
                found.add(image);
            }
        }
        return found;
    }

    private List<JsonObject> sorted(Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>(images.values());
        list.sort(order);
        return list;
    }

    private static List<JsonObject> first(List<JsonObject> list) {
        return list.subList(0, Math.min(LIST_SIZE, list.size()));
    }

    private JsonObject byId(List<JsonObject> list) {
        JsonObject map = new JsonObject();
        for (JsonObject object : list) {
            map.add(object.get("id").getAsString(), withLinks(object));
        }
        return map;
    }

    private static JsonObject where(Map<String, JsonObject> table, String field, String value) {
        JsonObject map = new JsonObject();
        for (Map.Entry<String, JsonObject> entry : table.entrySet()) {
            JsonElement own = entry.getValue().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
                map.add(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /** A copy whose links to files on this server are absolute. */
    private JsonObject withLinks(JsonObject object) {
        if (object == null) {
            return null;
        }
        JsonObject copy = object.deepCopy();
        for (String field : new String[]{"link_img", "thumbnail", "link_thumb"}) {
            JsonElement link = copy.get(field);
            if (link != null && !link.isJsonNull() && link.getAsString().startsWith("/files/")) {
                copy.addProperty(field, getUrl() + link.getAsString());
            }
        }
        return copy;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /** A 48x48 image of one colour, taken from the file's name. */
    private static byte[] png(String name) throws IOException {
        // The image is generated, not stored: a flat 48x48 picture whose colour comes from the
        // hash of the file name, so one name always gets the same colour.
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int colour = (name.hashCode() * 0x9E3779B1) >>> 8;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
