/*
 * Stand-in server for the hosts the code names (*.example). One local HTTP server on 127.0.0.1;
 * the JVM's http.proxyHost/http.proxyPort point at it, so the code keeps its own URLs and each
 * request is answered by the service registered for its Host. Any other *.example host gets a
 * blank page, or a blank PNG for an image path.
 */
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {

    /** Answers the requests of one host. */
    public interface Service {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            URI uri = exchange.getRequestURI();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            String h = uri.getHost() != null ? uri.getHost() : hostHeader;
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = uri.getPath();
            byte[] body = readAll(exchange.getRequestBody());
            parseForm(uri.getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(JSONObject json) {
            return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String html) {
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Response png(byte[] png) {
            return new Response(200, "image/png", png);
        }

        public static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StubServer instance;

    private final HttpServer server;
    private final Map<String, Service> services = new ConcurrentHashMap<>();
    /** Every request served, as "host path?query", for a run or a test to look at. */
    public final List<String> hits = new CopyOnWriteArrayList<>();
    /** The nicknames of signed-in users by token: the sign-in stand-in puts them, the others read them. */
    public final Map<String, String> nicknames = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts the server once for this class loader (each Robolectric sandbox loads its own) and points the JVM's
     * HTTP proxy at it, so the test that calls this reaches the server it holds.
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            instance.register("ads.example", new AdService());
            instance.register("comment.example", new CommentService());
            instance.register("toutiao.example", new ArticleService());
            instance.register("account.example", new AccountService());
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return instance;
    }

    public void register(String host, Service service) {
        services.put(host, service);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            String query = exchange.getRequestURI().getRawQuery();
            hits.add(request.host + request.path + (query == null ? "" : "?" + query));
            Service service = services.get(request.host);
            response = service != null ? service.handle(request) : blank(request);
            if (response == null) {
                response = Response.notFound();
            }
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static Response blank(Request request) throws IOException {
        if (!request.host.endsWith(".example")) {
            return Response.notFound();
        }
        String path = request.path.toLowerCase();
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
            return Response.png(data("blank.png"));
        }
        return Response.html("<html><head><title>" + request.host + "</title></head><body></body></html>");
    }

    /** The envelope of every JSON answer. */
    public static JSONObject envelope(boolean success, int errorCode, String message, Object data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("success", success);
        json.put("errorCode", errorCode);
        json.put("message", message);
        json.put("data", data == null ? JSONObject.NULL : data);
        return json;
    }

    public static Response ok(Object data) throws JSONException {
        return Response.json(envelope(true, 0, "", data));
    }

    public static Response fail(int errorCode, String message) throws JSONException {
        return Response.json(envelope(false, errorCode, message, null));
    }

    /** A file of stubs/data. */
    public static byte[] data(String name) throws IOException {
        return Files.readAllBytes(Paths.get("stubs", "data", name));
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
