/*
 * Stand-in for the ad-config server that ApiClient calls (an outside server this app does not ship); see
 * README, "Stand-ins". A small HTTP server on this machine's loopback that answers POST .../get.php with
 * body {"package_name": P} by {"response": R}, where R is the settings file's entry for P, {"data": [...]},
 * encoded the way LifecycleScopeProvider.decode reads it (Base64 of the UTF-8 JSON text).
 */
package adconfig;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConfigServer implements AutoCloseable {
    /** The path under the server root that ApiClient's base URL names. */
    public static final String API_PATH = "/firebasev2/api/";

    private final HttpServer server;
    private final Path settings;

    private AdConfigServer(Path settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(API_PATH + "get.php", exchange -> {
            int status;
            String answer;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = "{\"error\":\"POST only\"}";
            } else {
                try {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    String packageName = new JSONObject(body).getString("package_name");
                    answer = new JSONObject().put("response", encode(entryFor(packageName))).toString();
                    status = 200;
                } catch (Exception e) {
                    status = 400;
                    answer = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Starts a server on a free loopback port that answers from the JSON settings file. */
    public static AdConfigServer start(Path settings) throws IOException {
        AdConfigServer s = new AdConfigServer(settings);
        s.server.start();
        return s;
    }

    /** The base URL to give ApiClient (ends with the API path and a slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API_PATH;
    }

    /** The settings file holds {"<package>": {"data": [...]}}; an unknown package gets no data. */
    private String entryFor(String packageName) throws Exception {
        JSONObject all = new JSONObject(Files.readString(settings));
        JSONObject entry = all.optJSONObject(packageName);
        return entry != null ? entry.toString() : new JSONObject().put("data", new JSONArray()).toString();
    }

    static String encode(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
