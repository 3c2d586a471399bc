/*
 * Fakes the outside services the app calls by full URL, and a blob store; the constructor
 * registers every handler on the Server, and handlers read and write the shared Store. Answers are
 * computed from the request rather than fetched, so weather, routes, elevations and map images are
 * made up.
 */
package stub.server;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static stub.server.Server.html;
import static stub.server.Server.json;
import static stub.server.Store.obj;
import static stub.server.Store.text;

/**
 * Stands in for the outside hosts the app calls by full URL, served under /hosts/&lt;hostname&gt;/&lt;path&gt;: the
 * e-mail registration service, the weather forecast, routing (directions and snap-to-roads on a made-up grid of
 * roads every 0.002 degrees), the signed elevation and static-map URLs, and plain web pages; plus the image blob
 * store under /blob/&lt;container&gt;/&lt;name&gt; (PUT with the shared-access signature the backend handed out, GET).
 */
final class OutsideHosts {
    static final double GRID = 0.002;
    private final Server s;
    private final Store st;

    OutsideHosts(Server s) {
        this.s = s;
        this.st = s.store;
        s.open("POST hosts/accounts.example/services/apexrest/v1.0/community-user", this::register);
        s.open("GET hosts/api.openweathermap.org/data/2.5/forecast", this::forecast);
        s.open("GET hosts/*/route/v1/*/*", r -> route(r, false));
        s.open("GET hosts/*/match/v1/*/*", r -> route(r, true));
        s.open("GET hosts/maps.googleapis.com/maps/api/elevation/json", this::elevation);
        s.open("GET hosts/maps.googleapis.com/maps/api/staticmap", this::staticMap);
        s.open("GET hosts/*/**", r -> html(200, "<h1>" + r.p(0) + "</h1><p>Stand-in page for /" + r.p(1) + "</p><p>" + r.query + "</p>"));
        s.open("PUT blob/*/**", this::putBlob);
        s.open("GET blob/**", r -> {
            byte[] b = st.blobs.get(r.path);
            return b == null ? Server.status(404, "BlobNotFound", r.path)
                    : Server.bytes(200, r.path.endsWith(".png") ? "image/png" : r.path.matches("(?i).*\\.jpe?g") ? "image/jpeg" : "application/octet-stream", b);
        });
    }

    // ---- e-mail registration ----

    private Server.Answer register(Server.Req r) {
        ObjectNode in = r.obj();
        String email = text(in, "email");
        List<String> errors = new ArrayList<>();
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.add("A valid e-mail address is required");
        if (Store.blank(text(in, "firstName")) || Store.blank(text(in, "lastName"))) errors.add("First and last name are required");
        if (!errors.isEmpty()) return json(200, obj("success", false, "errors", errors, "errorCodes", List.of(400), "existing", false, "needsVerification", false));
        ObjectNode u = st.user(email.toLowerCase());
        if (u != null) return json(200, obj("success", true, "existing", true, "needsVerification", !u.path("verified").asBoolean(), "username", text(u, "email")));
        if (!Boolean.parseBoolean(st.setting("verifyNewAccounts", "true"))) {
            u = st.addUser(obj("email", email, "firstName", text(in, "firstName"), "lastName", text(in, "lastName"), "verified", true));
            return json(200, obj("success", true, "existing", false, "needsVerification", false, "username", text(u, "email")));
        }
        String token = Store.random();
        u = st.addUser(obj("email", email, "firstName", text(in, "firstName"), "lastName", text(in, "lastName"), "verified", false, "verificationToken", token));
        st.put("mails", Store.id("mail"), obj("type", "verification", "to", text(u, "email"), "link", s.base + "idp/verify?token=" + token, "time", Store.millis()));
        return json(200, obj("success", true, "existing", false, "needsVerification", true, "username", text(u, "email")));
    }

    // ---- weather ----

    private static double noise(double lat, double lon, long slot, int salt) {
        long h = (Math.round(lat * 10) * 73856093L) ^ (Math.round(lon * 10) * 19349663L) ^ (slot * 83492791L) ^ (salt * 2654435761L);
        h ^= h >>> 29;
        h *= 0xbf58476d1ce4e5b9L;
        h ^= h >>> 32;
        return (h & 0xffffff) / (double) 0x1000000;
    }

    /** 40 forecasts 3 h apart from the next 3-hour mark, worked out from latitude, longitude and time. */
    private Server.Answer forecast(Server.Req r) {
        double lat, lon;
        try {
            lat = Double.parseDouble(r.q("lat"));
            lon = Double.parseDouble(r.q("lon"));
        } catch (Exception e) {
            return json(400, obj("cod", "400", "message", "wrong latitude or longitude"));
        }
        // Unlike OpenWeatherMap, which returns forecast data for the place, this stub derives
        // temperature, clouds and wind from latitude, longitude and the 3-hour slot through
        // noise(), so the same place and slot give the same values; pressure is fixed at 1013 and
        // visibility at 10000.
        long slot = Instant.now().getEpochSecond() / 10800 + 1;
        ArrayNode list = Store.M.createArrayNode();
        for (int i = 0; i < 40; i++, slot++) {
            long dt = slot * 10800;
            LocalDateTime utc = LocalDateTime.ofEpochSecond(dt, 0, ZoneOffset.UTC);
            double solarHour = ((utc.getHour() + lon / 15) % 24 + 24) % 24;
            boolean day = solarHour >= 6 && solarHour < 18;
            double season = Math.sin(2 * Math.PI * (utc.getDayOfYear() - 110) / 365.0) * Math.signum(lat);
            double celsius = 27 - 0.35 * Math.abs(lat) + 8 * season + 5 * Math.sin(2 * Math.PI * (solarHour - 9) / 24) + 2 * noise(lat, lon, slot, 1);
            int clouds = (int) (noise(lat, lon, slot / 2, 2) * 100);
            String[] w = clouds < 12 ? new String[]{"800", "Clear", "clear sky", "01"} : clouds < 35 ? new String[]{"801", "Clouds", "few clouds", "02"}
                    : clouds < 60 ? new String[]{"802", "Clouds", "scattered clouds", "03"} : clouds < 80 ? new String[]{"804", "Clouds", "overcast clouds", "04"}
                    : celsius < 0 ? new String[]{"601", "Snow", "snow", "13"} : clouds < 92 ? new String[]{"500", "Rain", "light rain", "10"}
                    : celsius > 20 ? new String[]{"211", "Thunderstorm", "thunderstorm", "11"} : new String[]{"521", "Rain", "shower rain", "09"};
            double kelvin = Math.round((celsius + 273.15) * 100) / 100.0, speed = Math.round((1 + 9 * noise(lat, lon, slot, 3)) * 100) / 100.0;
            list.add(obj("dt", dt, "dt_txt", utc.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "main", obj("temp", kelvin, "feels_like", kelvin - speed / 3, "temp_min", kelvin - 1, "temp_max", kelvin + 1, "pressure", 1013,
                            "humidity", 40 + clouds / 2),
                    "weather", List.of(obj("id", Integer.parseInt(w[0]), "main", w[1], "description", w[2], "icon", w[3] + (day ? "d" : "n"))),
                    "clouds", obj("all", clouds), "wind", obj("speed", speed, "deg", (int) (noise(lat, lon, slot, 4) * 360), "gust", Math.round(speed * 150) / 100.0),
                    "visibility", 10000, "pop", clouds > 80 ? 0.6 : 0.0, "sys", obj("pod", day ? "d" : "n")));
        }
        // The city name is the coordinates formatted to two decimals, not a place name as the real
        // service gives, and the timezone offset comes from longitude alone.
        String cc = st.country(lat, lon);
        ObjectNode city = obj("id", Math.abs((long) (lat * 1000) * 31 + (long) (lon * 1000)), "name", String.format("%.2f, %.2f", lat, lon),
                "coord", obj("lat", lat, "lon", lon), "country", cc == null ? "" : cc, "timezone", Math.round(lon / 15) * 3600);
        return json(200, obj("cod", 200, "message", 0, "cnt", list.size(), "list", list, "city", city));
    }

    // ---- routing on a grid of roads ----

    /** The nearest point on the grid of roads: the closer of the nearest east-west and north-south road. */
    static double[] snap(double lat, double lon) {
        double la = Math.round(lat / GRID) * GRID, lo = Math.round(lon / GRID) * GRID;
        return Math.abs(lat - la) < Math.abs(lon - lo) * Math.cos(Math.toRadians(lat)) ? new double[]{la, lon} : new double[]{lat, lo};
    }

    private static ArrayNode lonLat(double[] p) {
        ArrayNode a = Store.M.createArrayNode();
        return a.add(Math.round(p[1] * 1e6) / 1e6).add(Math.round(p[0] * 1e6) / 1e6);
    }

    /** OSRM-style answers: match gives one snapped tracepoint per point sent; route runs along the grid between the points. */
    private Server.Answer route(Server.Req r, boolean match) {
        // Unlike OSRM, which routes over a real road network, points are snapped to a grid of
        // roads every 0.002 degrees. Match reports every point as matched in a single matching,
        // and route runs an L-shaped path between consecutive points.
        List<double[]> in = new ArrayList<>();
        try {
            for (String pair : r.p(2).replaceAll("\\.json$", "").split(";")) {
                String[] ll = pair.split(",");
                in.add(new double[]{Double.parseDouble(ll[1]), Double.parseDouble(ll[0])});
            }
        } catch (Exception e) {
            return json(400, obj("code", "InvalidQuery", "message", "coordinates must be lon,lat;lon,lat"));
        }
        if (in.size() < (match ? 1 : 2)) return json(400, obj("code", "InvalidQuery", "message", "too few coordinates"));
        List<double[]> snapped = new ArrayList<>(), line = new ArrayList<>();
        ArrayNode points = Store.M.createArrayNode();
        for (int i = 0; i < in.size(); i++) {
            double[] p = snap(in.get(i)[0], in.get(i)[1]);
            snapped.add(p);
            double off = Math.round(Store.metres(in.get(i)[0], in.get(i)[1], p[0], p[1]) * 10) / 10.0;
            String road = "Road " + (Math.abs(p[0] / GRID - Math.round(p[0] / GRID)) < 1e-9 ? "E" + Math.round(p[0] / GRID) : "N" + Math.round(p[1] / GRID));
            points.add(match ? obj("location", lonLat(p), "waypoint_index", i, "placeId", road + "/" + i, "name", road, "distance", off, "matchings_index", 0)
                    : obj("location", lonLat(p), "name", road, "distance", off));
        }
        line.add(snapped.get(0));
        for (int i = 1; i < snapped.size(); i++) {
            double[] a = snapped.get(i - 1), b = snapped.get(i), corner = {a[0], b[1]};
            if (match) line.add(b);
            else {
                leg(line, a, corner);
                leg(line, corner, b);
            }
        }
        double length = 0;
        for (int i = 1; i < line.size(); i++) length += Store.metres(line.get(i - 1)[0], line.get(i - 1)[1], line.get(i)[0], line.get(i)[1]);
        // Duration assumes a fixed speed of 13.9 m/s over the whole length, with no per-road
        // speeds.
        ObjectNode geometry = obj("geometry", Store.polyline(line), "distance", Math.round(length), "duration", Math.round(length / 13.9));
        return json(200, match ? obj("code", "Ok", "tracepoints", points, "matchings", List.of(geometry))
                : obj("code", "Ok", "routes", List.of(geometry), "waypoints", points));
    }

    private static void leg(List<double[]> line, double[] a, double[] b) {
        int steps = (int) Math.max(1, Math.ceil(Math.max(Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1])) / (GRID / 2)));
        for (int k = 1; k <= steps; k++) line.add(new double[]{a[0] + (b[0] - a[0]) * k / steps, a[1] + (b[1] - a[1]) * k / steps});
    }

    // ---- signed map URLs ----

    /**
     * The backend's URL signing: a maps URL is moved onto this server under /hosts/ and signed; anything else is
     * taken as elevation locations "lat,lon|lat,lon" and becomes a signed elevation URL.
     */
    String signUrl(String url) {
        URI u = URI.create(url.startsWith("http") ? url : "https://maps.googleapis.com/maps/api/elevation/json?locations=" + Server.enc(url));
        String path = "hosts/" + u.getHost() + u.getRawPath();
        String query = u.getRawQuery() == null ? "" : u.getRawQuery();
        return s.base + path + "?" + (query.isEmpty() ? "" : query + "&") + "signature=" + Store.sign(canonical(path, Server.form(query)));
    }

    /**
     * Unlike Google's URL signing, which signs the exact path and query string, the signature here
     * covers the path plus the parameters sorted by name, so reordering parameters keeps it valid.
     */
    private static String canonical(String path, Map<String, List<String>> query) {
        TreeMap<String, List<String>> sorted = new TreeMap<>(query);
        sorted.remove("signature");
        return path + "?" + sorted;
    }

    private static boolean signed(Server.Req r) {
        return Store.sign(canonical(r.path, r.query)).equals(r.q("signature"));
    }

    private Server.Answer elevation(Server.Req r) {
        if (!signed(r)) return json(200, obj("status", "REQUEST_DENIED", "results", List.of(), "error_message", "Invalid or missing signature"));
        ArrayNode results = Store.M.createArrayNode();
        try {
            for (String p : r.q("locations").split("\\|")) {
                String[] ll = p.split(",");
                double lat = Double.parseDouble(ll[0].trim()), lon = Double.parseDouble(ll[1].trim()), e = Store.elevation(lat, lon);
                results.add(obj("elevation", e, "data", e, "location", obj("lat", lat, "lng", lon), "resolution", 30));
            }
        } catch (Exception e) {
            return json(200, obj("status", "INVALID_REQUEST", "results", List.of()));
        }
        return json(200, obj("status", "OK", "results", results));
    }

    /** A PNG of the requested size showing the encoded path and the markers, fitted to their bounds. */
    private Server.Answer staticMap(Server.Req r) throws Exception {
        // Unlike the Static Maps API, no map is drawn: the PNG is a plain background with only the
        // path line and round markers fitted to their bounds, and parameters such as center, zoom
        // and maptype are ignored.
        if (!signed(r)) return Server.bytes(403, "text/plain", "Invalid or missing signature".getBytes());
        String[] size = String.valueOf(r.q("size")).split("x");
        int scale = r.page("scale", 1), w, h;
        try {
            w = Math.min(1280, Integer.parseInt(size[0]) * scale);
            h = Math.min(1280, Integer.parseInt(size[1]) * scale);
        } catch (Exception e) {
            return Server.bytes(400, "text/plain", "size must be WIDTHxHEIGHT".getBytes());
        }
        List<double[]> path = new ArrayList<>(), markers = new ArrayList<>();
        Color pathColor = new Color(0xcc0000);
        String pathSpec = String.valueOf(r.q("path"));
        Matcher color = Pattern.compile("color:0x([0-9a-fA-F]{6})").matcher(pathSpec);
        if (color.find()) pathColor = new Color(Integer.parseInt(color.group(1), 16));
        if (pathSpec.contains("enc:")) path.addAll(Store.unpolyline(pathSpec.substring(pathSpec.indexOf("enc:") + 4)));
        for (String m : r.query.getOrDefault("markers", List.of())) {
            String[] parts = m.split("\\|"), ll = parts[parts.length - 1].split(",");
            try {
                markers.add(new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())});
            } catch (Exception ignored) {
            }
        }
        List<double[]> all = new ArrayList<>(path);
        all.addAll(markers);
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (double[] p : all) {
            minLat = Math.min(minLat, p[0]);
            maxLat = Math.max(maxLat, p[0]);
            minLon = Math.min(minLon, p[1]);
            maxLon = Math.max(maxLon, p[1]);
        }
        double spanLat = Math.max(maxLat - minLat, 0.005) * 1.2, spanLon = Math.max(maxLon - minLon, 0.005) * 1.2;
        double cLat = (minLat + maxLat) / 2, cLon = (minLon + maxLon) / 2;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xe8efe3));
        g.fillRect(0, 0, w, h);
        int[][] px = new int[all.size()][];
        for (int i = 0; i < all.size(); i++)
            px[i] = new int[]{(int) (w / 2.0 + (all.get(i)[1] - cLon) / spanLon * w), (int) (h / 2.0 - (all.get(i)[0] - cLat) / spanLat * h)};
        g.setColor(pathColor);
        g.setStroke(new BasicStroke(3f * scale));
        for (int i = 1; i < path.size(); i++) g.drawLine(px[i - 1][0], px[i - 1][1], px[i][0], px[i][1]);
        g.setColor(new Color(0x1a237e));
        for (int i = path.size(); i < all.size(); i++) g.fillOval(px[i][0] - 6 * scale, px[i][1] - 6 * scale, 12 * scale, 12 * scale);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Server.bytes(200, "image/png", out.toByteArray());
    }

    // ---- blob store ----

    /** The upload target the backend hands out for an image: container URI, blob link and shared-access signature. */
    ObjectNode blobTarget(String container, String name) {
        String expiry = Instant.now().plusSeconds(7 * 24 * 3600).toString();
        return obj("containerUri", s.base + "blob/" + container, "link", s.base + "blob/" + container + "/" + name, "blobPath", "blob/" + container + "/" + name,
                "sasUri", "?sv=2019-02-02&sr=c&sp=rcw&se=" + Server.enc(expiry) + "&sig=" + Store.sign(container + "|" + expiry));
    }

    private Server.Answer putBlob(Server.Req r) {
        String expiry = r.q("se");
        // Unlike Azure Blob Storage, only sig and expiry are checked. The sp permissions, sv
        // version and the x-ms-blob-type header that a real Put Blob requires are not looked at,
        // and any container signed with the shared key is accepted.
        boolean valid = expiry != null && Store.sign(r.p(0) + "|" + expiry).equals(r.q("sig")) && Instant.parse(expiry).isAfter(Instant.now());
        if (!valid) return Server.bytes(403, "application/xml",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><Error><Code>AuthenticationFailed</Code><Message>Invalid shared access signature</Message></Error>".getBytes());
        st.blobs.put(r.path, r.body);
        Server.Answer a = Server.bytes(201, null, new byte[0]);
        a.headers().put("ETag", "\"0x" + Long.toHexString(System.nanoTime()).toUpperCase() + "\"");
        a.headers().put("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
        a.headers().put("x-ms-request-id", UUID.randomUUID().toString());
        a.headers().put("x-ms-version", "2019-02-02");
        a.headers().put("x-ms-request-server-encrypted", "true");
        return a;
    }
}
