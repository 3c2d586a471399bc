package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend, its identity provider and the outside hosts it calls: one HTTP server on
 * loopback with a route table. Backend answers use the MyRideResponseModel envelope {success, errorCode,
 * errorMessage, totalCount, data}; a business error is HTTP 200 with success=false (the app reads those codes
 * in its success path), a missing/unknown/expired bearer token is 401, an unreadable body 400, an unknown path 404.
 */
final class Server {
    interface Handler {
        Answer handle(Req r) throws Exception;
    }

    record Route(String method, Pattern pattern, boolean open, Handler handler) {
    }

    record Answer(int status, String type, byte[] body, Map<String, String> headers) {
    }

    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    /** One request: path without the leading '/', decoded path wildcards, query, body, and the signed-in user. */
    static final class Req {
        final String method, path;
        final Map<String, List<String>> query;
        final Headers headers;
        final byte[] body;
        List<String> params = new ArrayList<>();
        String user, token, base;

        Req(String method, String path, String rawQuery, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = form(rawQuery);
            this.headers = headers;
            this.body = body;
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null ? null : v.get(0);
        }

        String p(int i) {
            return params.get(i);
        }

        int page(String name, int def) {
            try {
                return Integer.parseInt(q(name));
            } catch (Exception e) {
                return def;
            }
        }

        ObjectNode obj() {
            try {
                JsonNode n = body.length == 0 ? Store.M.createObjectNode() : Store.M.readTree(body);
                if (n instanceof ObjectNode o) return o;
            } catch (IOException ignored) {
            }
            throw new BadRequest("body must be a JSON object");
        }

        Map<String, List<String>> formBody() {
            return form(new String(body, StandardCharsets.UTF_8));
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    final Store store;
    final String base;
    final OutsideHosts hosts;
    /** https://127.0.0.1:port/ when the system property stub.httpsPort asks for a TLS listener too (AppAuth's own connections are https-only). */
    String httpsBase, certificate;
    private final HttpServer http;
    private HttpsServer https;
    private final List<Route> routes = new ArrayList<>();

    Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(base);
        new TestApi(this);
        new IdentityProvider(this);
        hosts = new OutsideHosts(this);
        new AccountApi(this);
        new RideApi(this);
        new BikeApi(this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", ex -> serve(ex, base));
        http.start();
        Integer httpsPort = Integer.getInteger("stub.httpsPort");
        if (httpsPort != null) {
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            https.setExecutor(http.getExecutor());
            httpsBase = "https://127.0.0.1:" + https.getAddress().getPort() + "/";
            https.createContext("/", ex -> serve(ex, httpsBase));
            https.start();
        }
    }

    /** A TLS context with a fresh self-signed certificate for 127.0.0.1 (made by the JDK's keytool); clients trust it via StubServer. */
    private SSLContext tls() throws IOException {
        try {
            File file = File.createTempFile("stub-server", ".p12");
            file.delete();
            file.deleteOnExit();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", "stubpass", "-keypass", "stubpass").redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(file)) {
                keys.load(in, "stubpass".toCharArray());
            }
            certificate = Base64.getEncoder().encodeToString(keys.getCertificate("stub").getEncoded());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "stubpass".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("stub server: no TLS listener", e);
        }
    }

    void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Adds a route that needs a valid bearer token. spec is "METHOD path", where * is one path segment and ** the rest. */
    void on(String spec, Handler h) {
        add(spec, false, h);
    }

    /** Adds a route anyone may call. */
    void open(String spec, Handler h) {
        add(spec, true, h);
    }

    private void add(String spec, boolean open, Handler h) {
        String[] parts = spec.split(" ", 2);
        String regex = Pattern.quote(parts[1]).replace("**", "\u0001").replace("*", "\\E([^/]*)\\Q").replace("\u0001", "\\E(.*)\\Q");
        routes.add(new Route(parts[0], Pattern.compile(regex), open, h));
    }

    private void serve(HttpExchange ex, String base) throws IOException {
        Answer a;
        Req r = null;
        try {
            r = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath().substring(1), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), ex.getRequestBody().readAllBytes());
            r.base = base;
            a = dispatch(r);
        } catch (BadRequest e) {
            a = status(400, "BAD_REQUEST", e.getMessage());
        } catch (Exception e) {
            a = status(500, "SERVER_ERROR", String.valueOf(e));
        }
        if (r != null && !r.path.startsWith("stub/")) record(r, a);
        for (Map.Entry<String, String> h : a.headers().entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        if (a.type() != null) ex.getResponseHeaders().add("Content-Type", a.type());
        boolean empty = a.body().length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(a.status(), empty ? -1 : a.body().length);
        if (!empty) try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body());
        }
        ex.close();
    }

    private Answer dispatch(Req r) throws Exception {
        for (String down : store.setting("unavailable", "").split(","))
            if (!down.isBlank() && r.path.startsWith(down.trim())) return status(503, "SERVICE_UNAVAILABLE", r.path + " is unavailable");
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(r.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(decode(m.group(i)));
            synchronized (store) {
                String auth = r.headers.getFirst("Authorization");
                if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) r.token = auth.substring(7).trim();
                r.user = store.tokenUser(r.token);
                if (!route.open() && r.user == null) {
                    Answer a = status(401, "UNAUTHORIZED", r.token == null ? "No bearer token" : "Unknown or expired token");
                    a.headers().put("WWW-Authenticate", "Bearer");
                    return a;
                }
                return route.handler().handle(r);
            }
        }
        return pathKnown ? status(405, "METHOD_NOT_ALLOWED", r.method + " " + r.path) : status(404, "NOT_FOUND", r.path);
    }

    private void record(Req r, Answer a) {
        synchronized (store) {
            boolean binary = r.body.length > 0 && r.headers.getFirst("Content-Type") != null
                    && !r.headers.getFirst("Content-Type").matches("(?i).*(json|text|form|xml).*");
            store.log.add(Store.obj("method", r.method, "path", r.path, "query", r.query, "user", r.user, "status", a.status(),
                    "contentType", r.headers.getFirst("Content-Type"), "body", binary ? "(" + r.body.length + " bytes)" : r.text(),
                    "time", Store.millis()));
            if (store.log.size() > 2000) store.log.remove(0);
        }
    }

    // ---- answers ----

    static Answer json(int status, JsonNode body) {
        return new Answer(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8), new LinkedHashMap<>());
    }

    static ObjectNode envelope(boolean success, String code, String message, Object data, long total) {
        return Store.obj("success", success, "errorCode", code, "errorMessage", message, "totalCount", total, "redirectUri", null, "data", data);
    }

    static Answer ok(Object data) {
        return json(200, envelope(true, null, null, data, data instanceof ArrayNode a ? a.size() : data == null ? 0 : 1));
    }

    /** One page (currentPage from 1, pageSize) of all matches; totalCount is the number of all matches. */
    static Answer page(Req r, List<? extends JsonNode> all) {
        int size = Math.max(1, r.page("pageSize", 10)), from = (Math.max(1, r.page("currentPage", 1)) - 1) * size;
        List<? extends JsonNode> part = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
        return json(200, envelope(true, null, null, Store.arr(part), all.size()));
    }

    static Answer fail(String code, String message) {
        return json(200, envelope(false, code, message, null, 0));
    }

    static Answer status(int status, String code, String message) {
        return json(status, envelope(false, code, message, null, 0));
    }

    static Answer html(int status, String body) {
        return new Answer(status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8),
                new LinkedHashMap<>());
    }

    static Answer redirect(String location) {
        Answer a = new Answer(302, null, new byte[0], new LinkedHashMap<>());
        a.headers().put("Location", location);
        return a;
    }

    static Answer bytes(int status, String type, byte[] body) {
        return new Answer(status, type, body, new LinkedHashMap<>());
    }

    // ---- encoding ----

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Map<String, List<String>> form(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
