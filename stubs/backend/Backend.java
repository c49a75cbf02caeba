// Stand-in for the app's servers (the test hosts hard-coded in the presenters, none reachable):
// a local HTTP server on 127.0.0.1 that answers each API path with the JSON reply it is given,
// records what the app sends, and an OkHttpClient for OkGo that sends every host to it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class Backend {

    /**
     * One request as the app sent it, with the HTTP status it was answered with.
     */
    public static class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final int status;

        Recorded(String method, String path, String query, String body, int status) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.status = status;
        }

        @Override
        public String toString() {
            return status + " " + method + " " + path + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final Map<String, String> replies;
    private final List<Recorded> requests = new ArrayList<>();
    private HttpServer server;

    /**
     * replies: path -> JSON reply. A key "path?name=value" answers that path only when the
     * query has that parameter, before the plain path. A path without a reply is answered
     * 404 with {"code":404,"message":"no reply for <path>"}.
     */
    public Backend(Map<String, String> replies) {
        this.replies = replies;
    }

    /**
     * The replies kept as files under dir: dir/crm-rp/login.json is the reply to
     * /crm-rp/login, and "@" in a file name stands for "?" (rp_app_v2@perCode=task.json).
     */
    public static Map<String, String> readFolder(File dir) throws IOException {
        Path root = dir.toPath();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(file -> file.toString().endsWith(".json")).collect(Collectors.toList());
        }
        Map<String, String> replies = new HashMap<>();
        for (Path file : files) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '/');
            String key = "/" + name.substring(0, name.length() - ".json".length()).replace('@', '?');
            replies.put(key, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        }
        return replies;
    }

    /**
     * Listens on 127.0.0.1 at a free port.
     */
    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * What the app sent so far, in order.
     */
    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * A client that sends every request to this server, keeping its path and query.
     */
    public OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme("http").host(server.getAddress().getHostString()).port(port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                reply = replies.get(path + "?" + URLDecoder.decode(pair, StandardCharsets.UTF_8));
                if (reply != null) {
                    break;
                }
            }
        }
        if (reply == null) {
            reply = replies.get(path);
        }
        int status = 200;
        if (reply == null) {
            status = 404;
            reply = "{\"code\":404,\"message\":\"no reply for " + path + "\"}";
        }
        synchronized (this) {
            requests.add(new Recorded(exchange.getRequestMethod(), path, query, body, status));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
