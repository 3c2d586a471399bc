package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Java API of the stand-in for the app's backend, identity provider and outside hosts, for tests in the same JVM and
 * for running it alone ({@code mvn -q test-compile exec:java@stub-server}). The port is JVM-wide while Robolectric
 * loads these classes once per sandbox, so start() reuses a server any class loader already runs on that port, and
 * every other call goes over HTTP to its /stub/ endpoints.
 */
public final class StubServer {
    private static Server running;
    private static String base;

    private StubServer() {
    }

    /** Starts (or reuses) the server on the port of the system property stub.port (default 18080); returns its base URL. */
    public static String start() {
        return start(Integer.getInteger("stub.port", 18080));
    }

    public static synchronized String start(int port) {
        String url = "http://127.0.0.1:" + port + "/";
        if (port != 0 && ping(url)) return base = url;
        try {
            running = new Server(port);
        } catch (IOException e) {
            if (ping(url)) return base = url;
            throw new IllegalStateException("stub server: cannot listen on port " + port, e);
        }
        return base = running.base;
    }

    public static synchronized void stop() {
        if (running != null) running.stop();
        else if (base != null && ping(base)) call("POST", "stop", null);
        running = null;
        base = null;
    }

    public static synchronized String baseUrl() {
        return base != null ? base : start();
    }

    /** The https:// base URL of the TLS listener (system property stub.httpsPort), or null when there is none. */
    public static String httpsUrl() {
        return call("GET", "ping", null).path("https").asText(null);
    }

    /**
     * Makes this JVM's HttpsURLConnection trust the TLS listener's self-signed certificate, which AppAuth's own
     * connections (https only) need to reach the sign-in stand-in.
     */
    public static void trustStubCertificate() {
        try {
            byte[] der = Base64.getDecoder().decode(call("GET", "ping", null).path("certificate").asText());
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("stub", CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der)));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot trust its certificate (is stub.httpsPort set?)", e);
        }
    }

    /** Back to the seed data: forgets riders, rides, bikes, tokens, uploads and the request log added since. */
    public static void reset() {
        call("POST", "reset", null);
    }

    /** Adds a rider (fields as in UserDetails plus "verified", "password"); returns the stored row with its id. */
    public static ObjectNode addRider(Object fields) {
        return (ObjectNode) call("POST", "riders", fields);
    }

    /** Adds a ride for the rider, from a SaveRide-shaped object, as v1.30/trips would. */
    public static ObjectNode addRide(String userId, Object saveRide) {
        return (ObjectNode) call("POST", "rides?userId=" + Server.enc(userId), saveRide);
    }

    /** Adds a bike for the rider, from a NewVehicleNetworkModel-shaped object (modelId from the catalogue). */
    public static ObjectNode addBike(String userId, Object bike) {
        return (ObjectNode) call("POST", "bikes?userId=" + Server.enc(userId), bike);
    }

    /** Adds a communication unit; vin may be null for a unit not yet installed. */
    public static ObjectNode addUnit(String ccuId, String passKey, String vin) {
        return (ObjectNode) call("POST", "units", Store.obj("ccuId", ccuId, "passKey", passKey, "vin", vin));
    }

    /** Sets what {@code from} has on {@code to}: Following, PendingRequest, RejectedRequest or NotFollowing. */
    public static void follow(String from, String to, String status) {
        call("POST", "follows", Store.obj("from", from, "to", to, "status", status));
    }

    /** Signs the rider in without the browser: access_token, refresh_token and id_token as the token endpoint gives them. */
    public static ObjectNode signIn(String userId, String clientId) {
        return (ObjectNode) call("POST", "token?userId=" + Server.enc(userId) + (clientId == null ? "" : "&clientId=" + Server.enc(clientId)), null);
    }

    /** Makes the rider's access tokens (all riders' when null) expired, so the next backend call answers 401. */
    public static void expireTokens(String userId) {
        call("POST", "expire" + (userId == null ? "" : "?userId=" + Server.enc(userId)), null);
    }

    /** Changes a setting: minVersion, latestVersion, blacklist (comma list), tokenSeconds, unavailable (path prefixes answered 503, comma list), verifyNewAccounts (false: new e-mail accounts need no verification). */
    public static void setting(String name, String value) {
        call("POST", "settings", Store.obj(name, value));
    }

    /** The stored rows of a table: users, follows, trips, ratings, edited, images, bikes, models, units, maintenance, archived,
     * fuel, parking, gpsd, ffdd, mails, dumps, prepared, codes, tokens, refreshTokens. */
    public static ArrayNode table(String name) {
        return (ArrayNode) call("GET", "data/" + name, null);
    }

    /** The country code of the place from the seed's country boxes (as the server's own answers use them), or null outside them all. */
    public static String country(double lat, double lon) {
        return call("GET", "country?lat=" + lat + "&lon=" + lon, null).path("code").asText(null);
    }

    /** Every request the server answered (not /stub/ ones), oldest first: method, path, query, user, status, body. */
    public static ArrayNode requests() {
        return (ArrayNode) call("GET", "requests", null);
    }

    /** The latest request with this method whose path contains pathPart, or null. */
    public static ObjectNode lastRequest(String method, String pathPart) {
        ArrayNode all = requests();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).path("method").asText().equals(method) && all.get(i).path("path").asText().contains(pathPart)) return (ObjectNode) all.get(i);
        return null;
    }

    public static void clearRequests() {
        call("DELETE", "requests", null);
    }

    /** Calls a /stub/ endpoint; body is a JSON string or anything Jackson can write. */
    public static JsonNode call(String method, String path, Object body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + "stub/" + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write((body instanceof String text ? text : Store.M.writeValueAsString(body)).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                JsonNode answer = Store.M.readTree(in.readAllBytes());
                if (status >= 400) throw new IllegalStateException("stub server: " + method + " /stub/" + path + " -> " + status + " " + answer);
                return answer;
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + method + " /stub/" + path + " failed", e);
        }
    }

    private static boolean ping(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + "stub/ping").openConnection();
            c.setConnectTimeout(500);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200 && Store.M.readTree(c.getInputStream()).path("server").asText().equals("stub");
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the server alone on stub.port until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        String url = start();
        System.out.println("Stub server (backend, sign-in, outside hosts) on " + url + (httpsUrl() == null ? "" : " and " + httpsUrl()));
        System.out.println("Sign-in: " + url + "idp/authorize/email?response_type=code&client_id=CLIENT&redirect_uri=REDIRECT (discovery: "
                + url + "idp/.well-known/openid-configuration)");
        for (JsonNode u : table("users")) System.out.println("  rider " + u.path("id").asText() + "  " + u.path("email").asText());
        Thread.currentThread().join();
    }
}
