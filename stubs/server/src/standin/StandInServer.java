/*
 * Stand-in for the app's backend and third-party servers (auth/token, portal, student records,
 * test service, shop, schedule, SMS gateway, payment checksum, content hosts), which can't be had
 * here. Not the real servers: a small working replacement that answers only the calls the app
 * makes, computing each answer from its request and the seed data in stubs/server/data.
 *
 * It listens on 127.0.0.1 on the ports the app's URLs name (HTTPS 443, 8050, 8090, 9010 with a
 * self-signed certificate; HTTP 80) and routes by Host header and path. The JVM that runs the app
 * maps the hosts to 127.0.0.1 with -Djdk.net.hosts.file and trusts the certificate with
 * -Djavax.net.ssl.trustStore (see build/test-net.sh).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    public static final Gson GSON = new Gson();

    /** One request as a handler sees it. */
    public static class Req {
        public String method, host, path, body;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();

        public String q(String name) {
            return query.get(name);
        }

        public int qInt(String name) {
            return Integer.parseInt(query.get(name));
        }

        public JsonObject json() {
            return GSON.fromJson(body, JsonObject.class);
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parseQuery(body);
        }
    }

    /** One answer. */
    public static class Reply {
        public final int status;
        public final String body;
        public final String contentType;
        public final byte[] bytes;

        public Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.bytes = body.getBytes(StandardCharsets.UTF_8);
        }

        public Reply(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.body = null;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static class Route {
        final String host, method, path;
        final Handler handler;

        Route(String host, String method, String path, Handler handler) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private static final List<Route> routes = new ArrayList<>();
    private static boolean started;
    private static final Object OWNER = new Object();
    private static volatile long lastExchange;
    /** Set only by tests: every call to this host fails as if the host were down. */
    public static volatile String downHost;

    /**
     * Adds a route: host without port, method ("GET", "POST" or "*"), and the exact path; a path
     * ending in "*" matches that prefix.
     */
    public static synchronized void route(String host, String method, String path, Handler handler) {
        routes.add(new Route(host, method, path, handler));
    }

    /**
     * Starts the server for the calling class loader. Each Robolectric sandbox loads these classes
     * anew; the sandbox that asks last takes the ports over, so the server that answers is always
     * the one whose routes and state the running test sees.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void ensureStarted() {
        Properties shared = System.getProperties();
        if (started && shared.get("standin.owner") == OWNER) {
            return;
        }
        try {
            if (!started) {
                Data.load();
                AuthRoutes.register();
                DashboardRoutes.register();
                StoreRoutes.register();
                TestRoutes.register();
                AnalyticsRoutes.register();
                PortalRoutes.register();
                ClassroomRoutes.register();
            }
            List<HttpServer> running = (List<HttpServer>) shared.get("standin.servers");
            if (running != null) {
                for (HttpServer server : running) {
                    server.stop(0);
                }
            }
            List<HttpServer> servers = new ArrayList<>();
            SSLContext ssl = sslContext();
            for (int port : new int[]{443, 8050, 8090, 9010}) {
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                servers.add(serve(server));
            }
            servers.add(serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50)));
            shared.put("standin.servers", servers);
            shared.put("standin.owner", OWNER);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("standin.keystore", "target/test-net/server.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private static HttpServer serve(HttpServer server) {
        server.createContext("/", StandInServer::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        lastExchange = System.currentTimeMillis();
        Reply reply;
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            req.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            req.path = ex.getRequestURI().getRawPath();
            req.query = parseQuery(ex.getRequestURI().getRawQuery());
            for (String name : ex.getRequestHeaders().keySet()) {
                req.headers.put(name.toLowerCase(), ex.getRequestHeaders().getFirst(name));
            }
            req.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Handler handler = find(req);
            reply = req.host.equals(downHost) ? error(503, "Service unavailable")
                    : handler == null ? error(404, "No route for " + req.method + " " + req.host + req.path) : handler.handle(req);
        } catch (Exception e) {
            reply = error(500, "Stand-in server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
        lastExchange = System.currentTimeMillis();
    }

    /** True when no call has come for the given time (the app's request chains have ended). */
    public static boolean quietFor(long millis) {
        return System.currentTimeMillis() - lastExchange >= millis;
    }

    private static synchronized Handler find(Req req) {
        for (Route r : routes) {
            boolean pathOk = r.path.endsWith("*") ? req.path.startsWith(r.path.substring(0, r.path.length() - 1)) : req.path.equalsIgnoreCase(r.path);
            if (r.host.equals(req.host) && (r.method.equals("*") || r.method.equals(req.method)) && pathOk) {
                return r.handler;
            }
        }
        return null;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- answers ----

    public static Reply json(Object body) {
        return new Reply(200, body instanceof String ? (String) body : GSON.toJson(body), "application/json; charset=utf-8");
    }

    public static Reply text(String body) {
        return new Reply(200, body, "text/plain; charset=utf-8");
    }

    /** The BasicApiModel envelope: Data holds the JSON of data as a string. */
    public static Reply envelope(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrCode", 0);
        o.addProperty("ErrText", "");
        o.addProperty("Data", data instanceof String ? (String) data : GSON.toJson(data));
        o.addProperty("HTTPStatus", 200);
        return json(o);
    }

    /** An error: the status, and the message as "Message" (what parseVolleyError reads). */
    public static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return new Reply(status, GSON.toJson(o), "application/json; charset=utf-8");
    }

    /** Bearer token check for the hosts that want one; null when it is valid. */
    public static Reply requireToken(Req req) {
        String auth = req.headers.get("authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !AuthRoutes.isValidToken(auth.substring(7))) {
            return error(401, "Authorization has been denied for this request.");
        }
        return null;
    }
}
