// Stand-in for Pinterest's servers (www.pinterest.com, widgets.pinterest.com, pin.it and the
// pinimg.com media hosts): a local HTTP server that answers from the pins a run or test adds.
package pinterest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the Pinterest endpoints the app calls, with no network: a
 * {@code com.sun.net.httpserver} server bound to 127.0.0.1 on a free port, and an "https"
 * {@link java.net.URLStreamHandlerFactory} that sends https URLs of the Pinterest hosts
 * (*.pinterest.com, pin.it, *.pinimg.com) to it as {@code http://127.0.0.1:PORT/HOST/PATH?QUERY}.
 * The app's URLs stay as written; other https URLs go to the JDK's own handler.
 *
 * <p>A run or test adds what the servers should know, then uses the app:
 * <pre>
 * PinterestServer.start();
 * PinterestServer.addPin("123").pinner("Ann").description("Lemon cake")
 *         .item("https://i.pinimg.com/736x/a.png", 736, 1104, null)
 *         .item("https://i.pinimg.com/736x/b.png", 736, 1104, "https://v.pinimg.com/b.mp4")
 *         .story();                                  // or .carousel(), or neither: a single pin
 * PinterestServer.addShortLink("abc", "123");       // https://pin.it/abc
 * PinterestServer.addMedia("https://i.pinimg.com/736x/a.png", pngBytes);
 * </pre>
 * Answers are computed per request from the pins held:
 * <ul>
 * <li>{@code https://www.pinterest.com/resource/PinResource/get/?source_url=/pin/ID/&data=...}:
 *     {@code {"resource_response":{"data":{...}}}} with images/videos/pinner/description for a
 *     single pin (its first item), {@code story_pin_data.pages} for a story pin,
 *     {@code carousel_data.carousel_slots} for a carousel. Unknown id: 404; a pin marked with
 *     {@link Pin#resourceFails()}: 500; with {@link Pin#resourceHasNoMedia()}: a story answer
 *     with no pages.</li>
 * <li>{@code https://widgets.pinterest.com/v3/pidgets/pins/info/?pin_ids=ID}:
 *     {@code {"data":[{images, videos, embed, pinner, description}]}} from the pin's first item.</li>
 * <li>{@code https://pin.it/CODE}: 301 to {@code https://www.pinterest.com/pin/ID/}, which answers
 *     200 with a small HTML page.</li>
 * <li>any media URL added with {@link #addMedia}: its bytes with Content-Length.</li>
 * </ul>
 * Anything else is 404. A video URL containing ".mp4" is listed in {@code videos.video_list};
 * any other video URL (a GIF) is given as {@code embed.src} (single pins and the widget only).
 *
 * <p>{@code URL.setURLStreamHandlerFactory} works once per JVM, while Robolectric loads this
 * class again in each sandbox: the installed handler therefore reads the port of the server to
 * use from the system property {@value #PORT_PROPERTY}, which every {@link #start()} sets.
 */
public final class PinterestServer {

    /** System property holding the port of the server that routed URLs go to. */
    public static final String PORT_PROPERTY = "pinterest.stub.port";
    // Set once the routing is installed in this JVM, by whichever copy of this class did it.
    private static final String ROUTING_PROPERTY = "pinterest.stub.routing";

    private static HttpServer server;
    private static final Map<String, Pin> pins = new HashMap<>();
    private static final Map<String, String> shortLinks = new HashMap<>();
    private static final Map<String, byte[]> media = new HashMap<>();
    private static final List<String> requests = new ArrayList<>();

    private PinterestServer() {}

    /** Starts this class loader's server once and points the routing at it; returns the port. */
    public static synchronized int start() {
        if (server == null) {
            installRouting();
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the Pinterest stand-in", e);
            }
            server.createContext("/", PinterestServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "pinterest-stub");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        return port;
    }

    /** Adds (or replaces) a pin and returns it for describing its content. */
    public static synchronized Pin addPin(String id) {
        Pin pin = new Pin(id);
        pins.put(id, pin);
        return pin;
    }

    /** Makes https://pin.it/CODE redirect to the pin's page; returns that short link. */
    public static synchronized String addShortLink(String code, String pinId) {
        shortLinks.put(code, pinId);
        return "https://pin.it/" + code;
    }

    /** Serves these bytes at an https media URL (its host must be a routed one, e.g. i.pinimg.com). */
    public static synchronized void addMedia(String url, byte[] bytes) {
        try {
            if (!isRouted(new URL(url))) {
                throw new IllegalArgumentException("not a routed Pinterest host: " + url);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(url, e);
        }
        media.put(url, bytes);
    }

    /** The https URLs asked so far, in order. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Forgets all pins, short links, media and recorded requests. */
    public static synchronized void clear() {
        pins.clear();
        shortLinks.clear();
        media.clear();
        requests.clear();
    }

    /** A pin as the servers know it: built with chained calls after {@link #addPin}. */
    public static final class Pin {
        final String id;
        String pinner;
        String description;
        String kind = "pin";
        boolean resourceFails;
        boolean resourceHasNoMedia;
        final List<Item> items = new ArrayList<>();

        Pin(String id) {
            this.id = id;
        }

        public Pin pinner(String fullName) {
            synchronized (PinterestServer.class) { pinner = fullName; }
            return this;
        }

        public Pin description(String text) {
            synchronized (PinterestServer.class) { description = text; }
            return this;
        }

        /** Adds a media item: one image size, and a video (mp4) or GIF URL, or null. */
        public Pin item(String imageUrl, int width, int height, String videoUrl) {
            synchronized (PinterestServer.class) {
                Item item = new Item(videoUrl);
                item.sizes.add(new Size(imageUrl, width, height));
                items.add(item);
            }
            return this;
        }

        /** Adds another image size to the last item (the app picks the largest one). */
        public Pin size(String imageUrl, int width, int height) {
            synchronized (PinterestServer.class) {
                items.get(items.size() - 1).sizes.add(new Size(imageUrl, width, height));
            }
            return this;
        }

        /** Answers the resource endpoint as a story pin, one page per item. */
        public Pin story() {
            synchronized (PinterestServer.class) { kind = "story"; }
            return this;
        }

        /** Answers the resource endpoint as a carousel, one slot per item (images only). */
        public Pin carousel() {
            synchronized (PinterestServer.class) { kind = "carousel"; }
            return this;
        }

        /** Makes the resource endpoint answer 500 for this pin (the widget still answers). */
        public Pin resourceFails() {
            synchronized (PinterestServer.class) { resourceFails = true; }
            return this;
        }

        /** Makes the resource endpoint answer a story with no pages (no media) for this pin. */
        public Pin resourceHasNoMedia() {
            synchronized (PinterestServer.class) { resourceHasNoMedia = true; }
            return this;
        }
    }

    static final class Item {
        final List<Size> sizes = new ArrayList<>();
        final String videoUrl;

        Item(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        Size largest() {
            Size best = sizes.get(0);
            for (Size s : sizes) {
                if ((long) s.width * s.height > (long) best.width * best.height) best = s;
            }
            return best;
        }
    }

    static final class Size {
        final String url;
        final int width, height;

        Size(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    // ---- routing ------------------------------------------------------------------------------

    private static void installRouting() {
        if (System.getProperty(ROUTING_PROPERTY) != null) {
            return;
        }
        try {
            // Made before the factory exists, so it carries the JDK's own https handler.
            URL jdkHttps = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Routing(jdkHttps) : null);
            System.setProperty(ROUTING_PROPERTY, "installed");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (Error e) {
            throw new IllegalStateException("another URLStreamHandlerFactory is installed", e);
        }
    }

    static boolean isRouted(URL url) {
        String host = url.getHost().toLowerCase();
        return host.equals("pin.it") || host.equals("pinterest.com") || host.endsWith(".pinterest.com")
                || host.equals("pinimg.com") || host.endsWith(".pinimg.com");
    }

    // Opens routed https URLs on the local server named by PORT_PROPERTY, others as usual.
    static final class Routing extends URLStreamHandler {
        private final URL jdkHttps;

        Routing(URL jdkHttps) {
            this.jdkHttps = jdkHttps;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!isRouted(url)) {
                return new URL(jdkHttps, url.toExternalForm()).openConnection();
            }
            String port = System.getProperty(PORT_PROPERTY);
            if (port == null) {
                throw new IOException("Pinterest stand-in not started: " + url);
            }
            URL local = new URL("http", "127.0.0.1", Integer.parseInt(port), "/" + url.getHost() + url.getFile());
            // Proxy.NO_PROXY bypasses any proxy the JVM is set to use, which a connection to
            // Pinterest's real hosts would go through.
            return local.openConnection(Proxy.NO_PROXY);
        }
    }

    // ---- answers ------------------------------------------------------------------------------

    private static final Pattern PIN_PAGE = Pattern.compile("^/pin/([^/]+)/.*");
    private static final Pattern SOURCE_PIN = Pattern.compile("^/pin/([^/]+)/?$");
    private static final Pattern DATA_ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"");

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Reply(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        static Reply json(JSONObject value) {
            return new Reply(200, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply status(int status) {
            return new Reply(status, "text/plain", (status + "\n").getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // The path is /HOST/PATH: the host the app asked for comes first.
        String raw = exchange.getRequestURI().getRawPath();
        int slash = raw.indexOf('/', 1);
        String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
        String path = slash < 0 ? "/" : raw.substring(slash);
        String query = exchange.getRequestURI().getRawQuery();
        String asked = "https://" + host + path + (query == null ? "" : "?" + query);
        Reply reply;
        synchronized (PinterestServer.class) {
            requests.add(asked);
            try {
                reply = answer(host, path, query == null ? "" : query, asked);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply answer(String host, String path, String query, String asked) throws JSONException {
        // Media is found only by the exact https URL given to addMedia, query included, so the
        // same file asked with an extra parameter gets 404; Pinterest's media hosts serve their
        // files with no such registration.
        byte[] bytes = media.get(asked);
        if (bytes != null) {
            return new Reply(200, mediaType(path), bytes, null);
        }
        Map<String, String> params = parseQuery(query);
        if (host.equals("www.pinterest.com") && path.startsWith("/resource/PinResource/get")) {
            return resource(params);
        }
        if (host.equals("widgets.pinterest.com") && path.startsWith("/v3/pidgets/pins/info")) {
            return widget(params);
        }
        if (host.equals("pin.it")) {
            String pinId = shortLinks.get(path.replace("/", ""));
            if (pinId == null) return Reply.status(404);
            return new Reply(301, "text/plain", new byte[0], "https://www.pinterest.com/pin/" + pinId + "/");
        }
        Matcher page = PIN_PAGE.matcher(path);
        if (host.equals("www.pinterest.com") && page.matches() && pins.containsKey(page.group(1))) {
            // The page is a bare shell holding only a title with the pin id, e.g. "Pin 123";
            // Pinterest's real pin pages carry the pin's markup and embedded data, none of which
            // appears here.
            String html = "<html><head><title>Pin " + page.group(1) + "</title></head><body></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }
        return Reply.status(404);
    }

    private static Reply resource(Map<String, String> params) throws JSONException {
        // The id comes from data's options.id, else from source_url=/pin/ID/.
        String id = null;
        Matcher dataId = DATA_ID.matcher(params.getOrDefault("data", ""));
        if (dataId.find()) {
            id = dataId.group(1);
        } else {
            Matcher source = SOURCE_PIN.matcher(params.getOrDefault("source_url", ""));
            if (source.matches()) id = source.group(1);
        }
        Pin pin = id == null ? null : pins.get(id);
        if (pin == null) return Reply.status(404);
        if (pin.resourceFails) return Reply.status(500);

        JSONObject data = new JSONObject().put("id", pin.id).put("description", pin.description).put("pinner", pinner(pin));
        if (pin.resourceHasNoMedia) {
            data.put("story_pin_data", new JSONObject().put("type", "story").put("pages", new JSONArray()));
        } else if (pin.kind.equals("story")) {
            JSONArray pages = new JSONArray();
            for (Item item : pin.items) {
                JSONObject page = new JSONObject().put("type", "story_pin_page").put("image", new JSONObject().put("images", images(item)));
                JSONObject block = new JSONObject().put("block_type", "image").put("image", new JSONObject().put("images", images(item)));
                if (isMp4(item)) {
                    page.put("videos", new JSONObject().put("video_list", videoList(item)));
                    block = new JSONObject().put("block_type", "video").put("video", new JSONObject().put("video_list", videoList(item)));
                }
                page.put("blocks", new JSONArray().put(block));
                pages.put(page);
            }
            data.put("story_pin_data", new JSONObject().put("type", "story").put("pages", pages));
        } else if (pin.kind.equals("carousel")) {
            JSONArray slots = new JSONArray();
            for (Item item : pin.items) {
                slots.put(new JSONObject().put("images", images(item)));
            }
            data.put("carousel_data", new JSONObject().put("type", "carousel").put("carousel_slots", slots));
        } else {
            putFirstItem(data, pin);
        }
        return Reply.json(new JSONObject().put("resource_response", new JSONObject().put("status", "success").put("data", data)));
    }

    private static Reply widget(Map<String, String> params) throws JSONException {
        JSONArray data = new JSONArray();
        for (String id : params.getOrDefault("pin_ids", "").split(",")) {
            Pin pin = pins.get(id);
            if (pin == null) continue;
            JSONObject entry = new JSONObject().put("id", pin.id).put("description", pin.description).put("pinner", pinner(pin));
            putFirstItem(entry, pin);
            data.put(entry);
        }
        if (data.length() == 0) return Reply.status(404);
        return Reply.json(new JSONObject().put("status", "success").put("data", data));
    }

    // images, and videos or embed, of a pin's first item
    private static void putFirstItem(JSONObject target, Pin pin) throws JSONException {
        if (pin.items.isEmpty()) return;
        Item item = pin.items.get(0);
        target.put("images", images(item));
        if (isMp4(item)) {
            target.put("videos", new JSONObject().put("video_list", videoList(item)));
        } else if (item.videoUrl != null) {
            target.put("embed", new JSONObject().put("type", "gif").put("src", item.videoUrl));
        }
    }

    private static JSONObject pinner(Pin pin) throws JSONException {
        return pin.pinner == null ? null : new JSONObject().put("full_name", pin.pinner);
    }

    private static JSONObject images(Item item) throws JSONException {
        JSONObject images = new JSONObject();
        for (Size s : item.sizes) {
            // Keys are the width plus "x", e.g. width 736 gives "736x", and a second size of that
            // width takes "736x1104" (a third with the same width and height overwrites it); no
            // "orig" key is made, while Pinterest's image maps also list the original under
            // "orig".
            String key = images.has(s.width + "x") ? s.width + "x" + s.height : s.width + "x";
            images.put(key, new JSONObject().put("url", s.url).put("width", s.width).put("height", s.height));
        }
        return images;
    }

    private static JSONObject videoList(Item item) throws JSONException {
        Size size = item.largest();
        // Only a V_720P entry is given, its width, height and thumbnail taken from the item's
        // largest image rather than from the video; Pinterest's video_list can name several
        // encodings, each with its own size.
        return new JSONObject().put("V_720P", new JSONObject().put("url", item.videoUrl)
                .put("width", size.width).put("height", size.height).put("thumbnail", size.url));
    }

    private static boolean isMp4(Item item) {
        return item.videoUrl != null && item.videoUrl.contains(".mp4");
    }

    private static String mediaType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
