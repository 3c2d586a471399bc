package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the backend's, the identity provider's and the outside hosts' data: everything the stand-in server
 * knows, held in memory as tables of JSON rows, plus the rules that several endpoints share (visibility, follow
 * status, records, stats, geography). Loaded from seed.json; reset() goes back to it.
 */
final class Store {
    static final ObjectMapper M = new ObjectMapper();
    static final DateTimeFormatter LOCAL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    static final String[] ACHIEVEMENTS = {"LONGEST_RIDE", "TOP_SPEED", "LOWEST_ANGLE", "FASTEST_ACCELERATION"};

    final String base;
    final Map<String, Map<String, ObjectNode>> tables = new HashMap<>();
    final Map<String, byte[]> blobs = new HashMap<>();
    final List<ObjectNode> log = new ArrayList<>();
    final Properties settings = new Properties();
    JsonNode seed;

    Store(String base) {
        this.base = base;
        reset();
    }

    // ---- tables ----

    Map<String, ObjectNode> t(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    ObjectNode row(String table, String id) {
        return id == null ? null : t(table).get(id);
    }

    ObjectNode put(String table, String id, ObjectNode row) {
        t(table).put(id, row);
        return row;
    }

    List<ObjectNode> all(String table) {
        return new ArrayList<>(t(table).values());
    }

    static String id(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    String setting(String name, String def) {
        return settings.getProperty(name, System.getProperty("stub." + name, def));
    }

    void reset() {
        tables.clear();
        blobs.clear();
        log.clear();
        settings.clear();
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            String file = System.getProperty("stub.seed");
            seed = file != null ? M.readTree(new File(file)) : M.readTree(in);
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot read seed.json", e);
        }
        for (JsonNode m : seed.path("bikeModels")) put("models", m.path("modelId").asText(), (ObjectNode) m.deepCopy());
        for (JsonNode u : seed.path("riders")) addUser((ObjectNode) u.deepCopy());
        for (JsonNode f : seed.path("follows")) setFollow(f.path("from").asText(), f.path("to").asText(), f.path("status").asText());
        for (JsonNode u : seed.path("units")) put("units", u.path("ccuId").asText(), (ObjectNode) u.deepCopy());
        for (JsonNode b : seed.path("bikes")) addBike(b.path("userId").asText(), (ObjectNode) b.deepCopy());
    }

    // ---- JSON helpers ----

    static ObjectNode obj(Object... keysAndValues) {
        ObjectNode o = M.createObjectNode();
        for (int i = 0; i < keysAndValues.length; i += 2) o.set((String) keysAndValues[i], M.valueToTree(keysAndValues[i + 1]));
        return o;
    }

    static ArrayNode arr(List<? extends JsonNode> items) {
        ArrayNode a = M.createArrayNode();
        a.addAll(items);
        return a;
    }

    /** Copies only the named keys that are present, so answers carry exactly the keys a model class declares. */
    static ObjectNode pick(JsonNode from, String... keys) {
        ObjectNode o = M.createObjectNode();
        for (String k : keys) if (from.has(k)) o.set(k, from.get(k));
        return o;
    }

    static String text(JsonNode n, String key) {
        JsonNode v = n == null ? null : n.get(key);
        return v == null || v.isNull() ? null : v.asText();
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    // ---- users and follows ----

    ObjectNode user(String idOrEmail) {
        if (idOrEmail == null) return null;
        ObjectNode u = row("users", idOrEmail);
        if (u != null) return u;
        for (ObjectNode x : t("users").values()) if (idOrEmail.equalsIgnoreCase(text(x, "email"))) return x;
        return null;
    }

    ObjectNode addUser(ObjectNode u) {
        if (blank(text(u, "id"))) u.put("id", id("rider"));
        if (u.has("email")) u.put("email", u.get("email").asText().toLowerCase());
        if (!u.has("profileStatus")) u.put("profileStatus", "Public");
        if (!u.has("verified")) u.put("verified", true);
        if (!u.has("favourites")) u.putArray("favourites");
        if (!u.has("pushTokens")) u.putArray("pushTokens");
        if (!u.has("settings")) {
            ObjectNode s = u.putObject("settings");
            for (String k : new String[]{"PushNewRiders", "PushCoRides", "PushFollower", "PushAccepted"}) s.put(k, true);
        }
        u.put("publicationId", "pub-" + u.get("id").asText());
        return put("users", u.get("id").asText(), u);
    }

    static String name(ObjectNode u) {
        return (text(u, "firstName") + " " + text(u, "lastName")).trim();
    }

    ObjectNode listUser(ObjectNode u) {
        return pick(u, "id", "firstName", "lastName", "profileImageUrl", "hiResProfileImageUrl");
    }

    /** "Following", "PendingRequest", "RejectedRequest" or "NotFollowing": what {@code from} has on {@code to}. */
    String status(String from, String to) {
        ObjectNode f = row("follows", from + ">" + to);
        return f == null ? "NotFollowing" : f.get("status").asText();
    }

    void setFollow(String from, String to, String status) {
        if ("NotFollowing".equals(status)) t("follows").remove(from + ">" + to);
        else put("follows", from + ">" + to, obj("from", from, "to", to, "status", status, "since", millis()));
    }

    List<ObjectNode> related(String userId, boolean followers, String status) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode f : t("follows").values()) {
            if (!status.equals(text(f, "status"))) continue;
            String other = followers ? (userId.equals(text(f, "to")) ? text(f, "from") : null) : (userId.equals(text(f, "from")) ? text(f, "to") : null);
            ObjectNode u = user(other);
            if (u != null) out.add(u);
        }
        return out;
    }

    /** A rider's profile and rides are open to the rider, to everyone when public, and to accepted followers. */
    boolean mayView(String viewer, ObjectNode owner) {
        return owner.get("id").asText().equals(viewer) || "Public".equals(text(owner, "profileStatus"))
                || "Following".equals(status(viewer, owner.get("id").asText()));
    }

    ObjectNode details(ObjectNode u, String viewer) {
        String uid = u.get("id").asText();
        boolean self = uid.equals(viewer);
        ObjectNode d = pick(u, "id", "firstName", "lastName", "profileImageUrl", "hiResProfileImageUrl", "profileStatus", "publicationId");
        if (self) d.setAll(pick(u, "email", "salutation", "birthDate", "phone"));
        d.put("followingCount", related(uid, false, "Following").size());
        d.put("followersCount", related(uid, true, "Following").size());
        d.put("followingRequestCount", self ? related(uid, true, "PendingRequest").size() : 0);
        d.put("riderFollowingStatusOnMe", status(uid, viewer));
        d.put("myFollowingStatusOnRider", status(viewer, uid));
        if (self || mayView(viewer, u)) {
            d.set("records", records(uid));
            d.set("totalStats", stats(uid));
        }
        return d;
    }

    ObjectNode followCounts(String me, String other, String shownStatus) {
        return obj("myFollowingStatusOnUser", shownStatus,
                "userFollowingCount", related(other, false, "Following").size(), "userFollowersCount", related(other, true, "Following").size(),
                "myFollowersCount", related(me, true, "Following").size(), "myFollowingCount", related(me, false, "Following").size());
    }

    // ---- rides ----

    List<ObjectNode> tripsOf(String userId) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode t : t("trips").values()) if (userId.equals(text(t, "userId"))) out.add(t);
        return out;
    }

    ObjectNode stats(String userId) {
        double distance = 0, time = 0;
        List<ObjectNode> trips = tripsOf(userId);
        for (ObjectNode t : trips) {
            distance += t.path("distance").asDouble();
            time += t.path("timeRiding").asDouble();
        }
        return obj("totalDistance", distance, "totalTime", time, "totalNumberTrips", trips.size());
    }

    static double achievement(JsonNode trip, String type) {
        return switch (type) {
            case "LONGEST_RIDE" -> trip.path("distance").asDouble();
            case "TOP_SPEED" -> trip.path("maxSpeed").asDouble();
            case "LOWEST_ANGLE" -> Math.max(trip.path("maxLeanAngleLeft").asDouble(), trip.path("maxLeanAngleRight").asDouble());
            default -> trip.path("bestAcceleration").asDouble();
        };
    }

    /** The rider's best ride of each kind (longest, fastest, deepest lean, quickest acceleration). */
    ArrayNode records(String userId) {
        ArrayNode out = M.createArrayNode();
        List<ObjectNode> trips = tripsOf(userId);
        for (String type : ACHIEVEMENTS) {
            ObjectNode best = null;
            for (ObjectNode t : trips) if (best == null || achievement(t, type) > achievement(best, type)) best = t;
            if (best != null && achievement(best, type) > 0) out.add(obj("id", userId + "/" + type, "tripId", best.get("id").asText(),
                    "userId", userId, "isRecord", true, "location", best.path("country").asText(null), "value", achievement(best, type), "achievementType", type));
        }
        return out;
    }

    boolean canSeeTrip(ObjectNode trip, String viewer) {
        ObjectNode owner = user(text(trip, "userId"));
        if (owner == null) return false;
        if (owner.get("id").asText().equals(viewer)) return true;
        for (JsonNode c : trip.path("coRiders")) if (c.asText().equals(viewer)) return true;
        return "Public".equals(text(trip, "viewingStatus")) && mayView(viewer, owner);
    }

    ObjectNode addTrip(String userId, ObjectNode in) {
        String tripId = blank(text(in, "id")) ? UUID.randomUUID().toString() : text(in, "id");
        ObjectNode trip = pick(in, "name", "distance", "maxSpeed", "avgSpeed", "maxLeanAngleLeft", "maxLeanAngleRight", "bestAcceleration",
                "bestDeceleration", "startTime", "finishTime", "timeTotal", "timeRiding", "temperature", "weatherType", "maxElevation",
                "minElevation", "bikeId", "bikeName", "notes", "viewingStatus", "coRiders", "geoData");
        trip.put("id", tripId);
        trip.put("userId", userId);
        trip.set("tripProperties", properties(in.path("tripProperties")));
        if (!trip.has("viewingStatus")) trip.put("viewingStatus", "Public");
        if (!trip.has("coRiders") || trip.get("coRiders").isEmpty()) trip.set("coRiders", in.has("coUsers") ? in.get("coUsers") : M.createArrayNode());
        ObjectNode bike = row("bikes", text(in, "bikeId"));
        if (bike != null && blank(text(trip, "bikeName"))) trip.put("bikeName", bikeName(bike));
        OffsetDateTime start;
        try {
            start = OffsetDateTime.parse(text(in, "startTime"));
        } catch (Exception e) {
            start = OffsetDateTime.now(ZoneOffset.UTC);
        }
        trip.put("startMillis", start.toInstant().toEpochMilli());
        trip.put("localStartTime", start.toLocalDateTime().format(LOCAL_TIME));
        List<double[]> track = track(trip.path("geoData"));
        if (!track.isEmpty()) {
            trip.put("startLat", track.get(0)[0]);
            trip.put("startLon", track.get(0)[1]);
            trip.put("country", country(track.get(0)[0], track.get(0)[1]));
            if (trip.path("maxElevation").isNull() || !trip.has("maxElevation")) {
                double[] mm = minMaxElevation(track);
                trip.put("minElevation", mm[0]);
                trip.put("maxElevation", mm[1]);
            }
        }
        ArrayNode achievements = trip.putArray("achievements");
        for (String type : ACHIEVEMENTS) {
            double best = 0;
            for (ObjectNode t : tripsOf(userId)) if (!t.get("id").asText().equals(tripId)) best = Math.max(best, achievement(t, type));
            double value = achievement(trip, type);
            achievements.add(obj("id", tripId + "/" + type, "tripId", tripId, "userId", userId, "isRecord", value > best,
                    "location", trip.path("country").asText(null), "value", value, "achievementType", type));
        }
        trip.put("createdAt", millis());
        return put("trips", tripId, trip);
    }

    static ArrayNode properties(JsonNode in) {
        ArrayNode out = M.createArrayNode();
        for (JsonNode p : in) out.add(pick(p, "propertyId", "boolValue"));
        return out;
    }

    ObjectNode rating(String tripId, String viewer) {
        int total = 0, sum = 0, mine = 0;
        for (ObjectNode r : t("ratings").values()) {
            if (!tripId.equals(text(r, "tripId"))) continue;
            total++;
            sum += r.get("rating").asInt();
            if (text(r, "userId").equals(viewer)) mine = r.get("rating").asInt();
        }
        return obj("myRating", mine, "totalRatings", total, "averageRating", total == 0 ? 0.0 : Math.round(sum * 100.0 / total) / 100.0);
    }

    int favouriteCount(String tripId) {
        int n = 0;
        for (ObjectNode u : t("users").values()) for (JsonNode f : u.path("favourites")) if (f.asText().equals(tripId)) n++;
        return n;
    }

    static boolean hasFavourite(ObjectNode user, String tripId) {
        for (JsonNode f : user.path("favourites")) if (f.asText().equals(tripId)) return true;
        return false;
    }

    ObjectNode rideJson(ObjectNode trip, String viewer, boolean withGeo) {
        String tripId = trip.get("id").asText();
        ObjectNode r = pick(trip, "id", "name", "distance", "timeRiding", "timeTotal", "temperature", "weatherType", "notes", "tripProperties",
                "maxLeanAngleLeft", "maxLeanAngleRight", "avgSpeed", "maxSpeed", "bestAcceleration", "bestDeceleration", "minElevation",
                "maxElevation", "bikeId", "bikeName", "localStartTime", "viewingStatus", "achievements");
        ObjectNode owner = user(text(trip, "userId"));
        if (owner != null) r.set("user", listUser(owner));
        ArrayNode co = r.putArray("coRiders");
        for (JsonNode c : trip.path("coRiders")) {
            ObjectNode u = user(c.asText());
            if (u != null) co.add(listUser(u));
        }
        ObjectNode rating = rating(tripId, viewer);
        r.set("rating", rating);
        r.set("averageRating", rating.get("averageRating"));
        r.put("ridersThatFavouriteCount", favouriteCount(tripId));
        ObjectNode me = user(viewer);
        r.put("favouritedByCurrentUser", me != null && hasFavourite(me, tripId));
        ArrayNode images = r.putArray("images");
        for (ObjectNode i : t("images").values())
            if (tripId.equals(text(i, "tripId")) && blobs.containsKey(text(i, "blobPath"))) images.add(imageJson(i));
        r.put("imagesCount", images.size());
        int highlights = 0;
        for (JsonNode a : trip.path("achievements")) if (a.path("isRecord").asBoolean()) highlights++;
        r.put("highlightsCount", highlights);
        if (withGeo) r.set("geoData", trip.get("geoData"));
        return r;
    }

    ObjectNode imageJson(ObjectNode image) {
        ObjectNode o = pick(image, "id", "identificationId", "name", "description", "fileExtension", "riderId", "tripId", "bikeId",
                "imageType", "sasUri", "containerUri", "link", "updatedAt");
        o.put("isUploaded", blobs.containsKey(text(image, "blobPath")));
        return o;
    }

    // ---- bikes ----

    static String bikeName(ObjectNode bike) {
        return blank(text(bike, "nickname")) ? text(bike, "modelId") : text(bike, "nickname");
    }

    /** Creates a bike from a NewVehicleNetworkModel/EditBike body; null when the model is not in the catalogue. */
    ObjectNode addBike(String userId, ObjectNode in) {
        if (row("models", text(in, "modelId")) == null) return null;
        ObjectNode bike = obj("id", id("bike"), "userId", userId, "isDefault", defaultBike(userId) == null, "version", "1",
                "createdAt", millis(), "deleted", false);
        bike.setAll(editBike(in));
        if (!bike.has("owningStatus")) bike.put("owningStatus", "CurrentlyOwning");
        bike.put("updatedAt", millis());
        return put("bikes", bike.get("id").asText(), bike);
    }

    /** The fields a bike body may set; reminders get ids. */
    static ObjectNode editBike(JsonNode in) {
        ObjectNode o = pick(in, "modelId", "year", "owningStatus", "nickname", "vinNumber", "licensePlate", "notes", "description");
        if (!o.hasNonNull("vinNumber") && in.hasNonNull("identificationNumber")) o.set("vinNumber", in.get("identificationNumber"));
        if (in.has("reminders")) {
            ArrayNode rs = o.putArray("reminders");
            for (JsonNode r : in.get("reminders")) {
                ObjectNode x = pick(r, "id", "typeId", "reminderDate", "timeZoneOffset", "text", "customReminderText");
                if (blank(text(x, "id"))) x.put("id", id("reminder"));
                rs.add(x);
            }
        }
        o.remove(nullKeys(o));
        return o;
    }

    private static List<String> nullKeys(ObjectNode o) {
        List<String> keys = new ArrayList<>();
        o.fields().forEachRemaining(e -> { if (e.getValue().isNull()) keys.add(e.getKey()); });
        return keys;
    }

    ObjectNode defaultBike(String userId) {
        for (ObjectNode b : t("bikes").values())
            if (userId.equals(text(b, "userId")) && b.path("isDefault").asBoolean() && !b.path("deleted").asBoolean()) return b;
        return null;
    }

    /** A bike as VehicleNetworkModel/Bike read it: exactly their keys, with the totals worked out from the rider's rides. */
    ObjectNode bikeJson(ObjectNode bike) {
        ObjectNode o = pick(bike, "id", "image", "description", "year", "owningStatus", "userId", "version", "nickname", "vinNumber",
                "licensePlate", "notes", "isDefault", "createdAt", "updatedAt", "deleted", "reminders");
        if (!o.has("reminders")) o.putArray("reminders");
        double distance = 0, time = 0;
        int count = 0;
        for (ObjectNode t : tripsOf(text(bike, "userId")))
            if (bike.get("id").asText().equals(text(t, "bikeId"))) {
                distance += t.path("distance").asDouble();
                time += t.path("timeRiding").asDouble();
                count++;
            }
        o.put("totalDistance", distance);
        o.put("totalTimeRidden", (int) time);
        o.put("numberOfTrips", count);
        ObjectNode model = row("models", text(bike, "modelId"));
        o.set("bikeModel", model == null ? null : pick(model, "brandId", "brand", "modelId", "model", "category", "categoryId", "colorId", "color"));
        return o;
    }

    // ---- tokens (identity provider) ----

    /** Issues an access token, a refresh token and an ID token whose "sub" ends in "/userId". */
    ObjectNode issueTokens(String userId, String clientId, String nonce, String issuer) {
        ObjectNode u = user(userId);
        long now = millis() / 1000, life = Long.parseLong(setting("tokenSeconds", "3600"));
        String access = random(), refresh = random();
        put("tokens", access, obj("id", access, "userId", userId, "clientId", clientId, "expires", now + life));
        put("refreshTokens", refresh, obj("id", refresh, "userId", userId, "clientId", clientId));
        ObjectNode claims = obj("iss", issuer, "sub", issuer + "/users/" + userId, "aud", clientId, "iat", now, "exp", now + life,
                "auth_time", now, "email", text(u, "email"), "given_name", text(u, "firstName"), "family_name", text(u, "lastName"));
        if (nonce != null) claims.put("nonce", nonce);
        return obj("access_token", access, "token_type", "Bearer", "expires_in", life, "refresh_token", refresh, "id_token", jwt(claims), "scope", "openid");
    }

    String jwt(ObjectNode claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + sign(head + "." + body);
    }

    /** The user of a valid access token, or null when it is missing, unknown or expired. */
    String tokenUser(String token) {
        ObjectNode t = row("tokens", token);
        return t == null || t.get("expires").asLong() < millis() / 1000 ? null : text(t, "userId");
    }

    static String random() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    /** HMAC-SHA256 with the stand-in's fixed key, base64url: signs ID tokens, map URLs and blob access. */
    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("stub-server-signing-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256(String text) throws Exception {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.US_ASCII)));
    }

    // ---- geography ----

    /** Country code from a few bounding boxes in the seed (first match wins); null outside them all. */
    String country(double lat, double lon) {
        for (JsonNode c : seed.path("countries")) {
            JsonNode b = c.get("box");
            if (lat >= b.get(0).asDouble() && lon >= b.get(1).asDouble() && lat <= b.get(2).asDouble() && lon <= b.get(3).asDouble())
                return c.get("code").asText();
        }
        return null;
    }

    /** A smooth made-up terrain: the same place always has the same height, in metres. */
    static double elevation(double lat, double lon) {
        double h = 320 + 240 * Math.sin(Math.toRadians(lat * 37)) * Math.cos(Math.toRadians(lon * 53)) + 45 * Math.sin(lat * 90) * Math.sin(lon * 70);
        return Math.round(h * 10) / 10.0;
    }

    static double[] minMaxElevation(List<double[]> points) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (double[] p : points) {
            double e = elevation(p[0], p[1]);
            min = Math.min(min, e);
            max = Math.max(max, e);
        }
        return new double[]{min, max};
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Decodes the app's track encoding (GeoData version 3, else version 2) into {lat, lon} points. */
    static List<double[]> track(JsonNode geoData) {
        List<double[]> points = new ArrayList<>();
        String s = text(geoData, "coordinates");
        if (s == null) return points;
        boolean v3 = geoData.path("version").asInt(3) == 3;
        int[] i = {0};
        while (i[0] < s.length()) {
            next(s, i);
            if (!v3 || next(s, i) == 1) next(s, i);
            double lat = next(s, i) * 1e-5, lon = next(s, i) * 1e-5;
            if (v3) {
                next(s, i);
                if (next(s, i) == 1) next(s, i);
                for (int k = 0; k < 2; k++) if (next(s, i) == 1) { next(s, i); next(s, i); }
            }
            points.add(new double[]{lat, lon});
        }
        return points;
    }

    private static int next(String s, int[] i) {
        int result = 1, shift = 0, b;
        do {
            b = s.charAt(i[0]++) - 63 - 1;
            result += b << shift;
            shift += 5;
        } while (b >= 0x1f);
        return (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
    }

    /** Encoded polyline (precision 1e5) of {lat, lon} points. */
    static String polyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lon - lastLon}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                sb.append((char) (v + 63));
            }
            lastLat = lat;
            lastLon = lon;
        }
        return sb.toString();
    }

    static List<double[]> unpolyline(String s) {
        List<double[]> points = new ArrayList<>();
        int i = 0;
        long lat = 0, lon = 0;
        while (i < s.length()) {
            long[] d = new long[2];
            for (int k = 0; k < 2; k++) {
                long result = 0;
                int shift = 0, b;
                do {
                    b = s.charAt(i++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                d[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += d[0];
            lon += d[1];
            points.add(new double[]{lat * 1e-5, lon * 1e-5});
        }
        return points;
    }

    /** Wall-clock time, read through java.time so that Robolectric's clock interception never changes it. */
    static long millis() {
        return Instant.now().toEpochMilli();
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(LOCAL_TIME);
    }
}
