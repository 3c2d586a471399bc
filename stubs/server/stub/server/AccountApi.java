/*
 * Registers, when constructed, one handler per method and path with the given Server. Each handler
 * reads and changes the rider, follow, push-token and access-token records in the server's shared
 * Store, so an answer depends on earlier calls such as a follow, an image upload or a settings
 * change.
 */
package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stub.server.Server.fail;
import static stub.server.Server.ok;
import static stub.server.Server.page;
import static stub.server.Store.obj;
import static stub.server.Store.text;

/**
 * Stands in for the backend's account and social endpoints (v1.30 openutils, authentication, user, settings, utils,
 * followuser): sign-in validation, profile, password, push token and settings, version check, links by location,
 * URL signing, elevation, failure dumps, rider search, follow and follow requests.
 */
final class AccountApi {
    private static final String NOT_FOUND = "ENTITY_NOT_FOUND";
    private final Server s;
    private final Store st;

    AccountApi(Server s) {
        this.s = s;
        this.st = s.store;
        s.open("GET v1.30/openutils/checkversion", this::checkVersion);
        s.open("GET v1.30/openutils/getlinksbylocation", this::links);
        s.open("GET v1.30/utils/elevation/*/*", this::elevation);
        s.on("GET v1.30/authentication/validateuser", this::validate);
        s.on("PATCH v1.30/authentication/changepassword", this::changePassword);
        s.on("GET v1.30/user/details", this::details);
        s.on("PATCH v1.30/user/details", this::editProfile);
        s.on("POST v1.30/user/image", this::uploadImage);
        s.on("DELETE v1.30/user/image", this::deleteImage);
        s.on("GET v1.30/user/totalstats", r -> ok(st.stats(r.user)));
        s.on("GET v1.30/user/records", r -> ok(st.records(r.user)));
        s.on("GET v1.30/utils/logout", this::logout);
        s.on("POST v1.30/utils/push/token", this::pushToken);
        s.on("GET v1.30/settings/pushnotifications", r -> ok(settings(me(r))));
        s.on("POST v1.30/settings/pushnotifications", this::updateSettings);
        s.on("POST v1.30/utils/getgooglemapssignature", this::sign);
        s.on("POST utils/failedlog", this::dump);
        s.on("GET v1.30/user/search", this::search);
        s.on("GET v1.30/user/followers", r -> relations(r, true));
        s.on("GET v1.30/user/following", r -> relations(r, false));
        s.on("GET v1.30/user/latestcoriders", this::coRiders);
        s.on("POST v1.30/followuser/follow", this::follow);
        s.on("GET v1.30/followuser/followingrequests", r -> ok(listUsers(st.related(r.user, true, "PendingRequest"))));
        s.on("POST v1.30/followuser/handlefollowingrequest", this::handleRequest);
    }

    private ObjectNode me(Server.Req r) {
        return st.user(r.user);
    }

    private ArrayNode listUsers(List<ObjectNode> users) {
        ArrayNode a = Store.M.createArrayNode();
        for (ObjectNode u : users) a.add(st.listUser(u));
        return a;
    }

    // ---- open ----

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("^(\\d*).*$", "$1") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Valid when the version is at least the minimum in the settings (stub.minVersion) and not blacklisted. */
    private Server.Answer checkVersion(Server.Req r) {
        String version = r.q("versionString"), min = st.setting("minVersion", "1.9.14"), latest = st.setting("latestVersion", min);
        if (Store.blank(version)) return fail("ACTION_FAILED", "versionString is required");
        boolean blacklisted = List.of(st.setting("blacklist", "").split(",")).contains(version);
        return ok(obj("isValid", compareVersions(version, min) >= 0 && !blacklisted, "version", version, "deviceType", r.q("deviceType"),
                "minimumVersionRequired", min, "latestVersion", latest, "isLatest", compareVersions(version, latest) >= 0, "isBlackListed", blacklisted));
    }

    private Server.Answer links(Server.Req r) {
        String cc = null, where = "";
        try {
            double lat = Double.parseDouble(r.q("latitude")), lon = Double.parseDouble(r.q("longitude"));
            cc = st.country(lat, lon);
            where = "?lat=" + lat + "&lon=" + lon;
        } catch (Exception ignored) {
        }
        String c = cc == null ? "en" : cc.toLowerCase();
        return ok(obj("dealers", s.base + "hosts/dealers.example/" + c + "/dealers" + where, "toc", s.base + "hosts/www.vendor.example/" + c + "/terms/myride/"));
    }

    /** GET v1.30/utils/elevation/{lon/lat}/{zoom}: the height at that place (the path keeps "lon/lat" in one segment). */
    private Server.Answer elevation(Server.Req r) {
        String[] ll = r.p(0).split("[/,]");
        try {
            return ok(Store.elevation(Double.parseDouble(ll[1]), Double.parseDouble(ll[0])));
        } catch (Exception e) {
            return fail("ACTION_FAILED", "coordinates must be longitude/latitude");
        }
    }

    // ---- account ----

    private Server.Answer validate(Server.Req r) {
        String userId = r.q("userId");
        if (userId == null || !userId.equals(r.user)) return fail("USER_NOT_IN_TOKEN", "The user id is not the one signed in");
        ObjectNode u = me(r);
        if (u == null) return fail(NOT_FOUND, "No such rider");
        ObjectNode bike = st.defaultBike(userId);
        return ok(obj("token", r.token, "userId", userId, "userDetails", st.details(u, userId), "defaultBike", bike == null ? null : st.bikeJson(bike)));
    }

    private Server.Answer changePassword(Server.Req r) {
        String password = r.q("password");
        if (password == null || password.length() < 6) return fail("ACTION_FAILED", "The password must have at least 6 characters");
        me(r).put("password", password);
        return ok(true);
    }

    private Server.Answer details(Server.Req r) {
        ObjectNode u = st.user(r.q("userId") == null ? r.user : r.q("userId"));
        return u == null ? fail(NOT_FOUND, "No such rider") : ok(st.details(u, r.user));
    }

    private Server.Answer editProfile(Server.Req r) {
        ObjectNode in = Store.pick(r.obj(), "firstName", "lastName", "phone", "birthDate", "salutation", "profileStatus");
        for (String k : new String[]{"firstName", "lastName"})
            if (in.has(k) && (text(in, k) == null || text(in, k).trim().length() < 2)) return fail("ACTION_FAILED", k + " needs at least 2 characters");
        if (in.has("profileStatus") && !List.of("Public", "Private").contains(text(in, "profileStatus")))
            return fail("ACTION_FAILED", "profileStatus is Public or Private");
        me(r).setAll(in);
        return ok(null);
    }

    private Server.Answer uploadImage(Server.Req r) {
        ObjectNode in = r.obj();
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(String.valueOf(text(in, "imageData")));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) return fail("ACTION_FAILED", "imageData must be a Base64 image");
        String file = Store.blank(text(in, "identificationId")) ? Store.id("profile") : text(in, "identificationId");
        String name = file + (String.valueOf(text(in, "fileName")).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        ObjectNode target = s.hosts.blobTarget("profiles", r.user + "-" + name);
        st.blobs.put(text(target, "blobPath"), image);
        me(r).put("profileImageUrl", text(target, "link")).put("hiResProfileImageUrl", text(target, "link")).put("imageBlob", text(target, "blobPath"));
        return ok(null);
    }

    private Server.Answer deleteImage(Server.Req r) {
        ObjectNode u = me(r);
        st.blobs.remove(text(u, "imageBlob"));
        u.remove(List.of("profileImageUrl", "hiResProfileImageUrl", "imageBlob"));
        return ok(st.listUser(u));
    }

    /** Signs out on the backend: drops the push token given and ends the access token used. */
    private Server.Answer logout(Server.Req r) {
        String token = r.q("pushToken");
        ArrayNode tokens = (ArrayNode) me(r).get("pushTokens");
        for (int i = tokens.size() - 1; i >= 0; i--) if (tokens.get(i).path("pushToken").asText().equals(token)) tokens.remove(i);
        st.t("tokens").remove(r.token);
        return ok(r.user);
    }

    private Server.Answer pushToken(Server.Req r) {
        if (Store.blank(r.q("pushToken"))) return fail("ACTION_FAILED", "pushToken is required");
        ArrayNode tokens = (ArrayNode) me(r).get("pushTokens");
        for (JsonNode t : tokens) if (t.path("pushToken").asText().equals(r.q("pushToken"))) return ok(null);
        tokens.add(obj("deviceType", r.q("deviceType"), "pushToken", r.q("pushToken"), "time", Store.millis()));
        return ok(null);
    }

    private ObjectNode settings(ObjectNode u) {
        ArrayNode values = Store.M.createArrayNode();
        u.get("settings").fields().forEachRemaining(e -> values.add(obj("key", e.getKey(), "value", e.getValue().asBoolean())));
        return obj("settingType", "PushNotifications", "values", values);
    }

    private Server.Answer updateSettings(Server.Req r) {
        ObjectNode u = me(r), mine = (ObjectNode) u.get("settings");
        for (JsonNode v : r.obj().path("values")) {
            if (!mine.has(v.path("key").asText())) return fail("ACTION_FAILED", "Unknown setting " + v.path("key").asText());
            mine.put(v.path("key").asText(), v.path("value").asBoolean());
        }
        return ok(settings(u));
    }

    private Server.Answer sign(Server.Req r) {
        String url = text(r.obj(), "url");
        return Store.blank(url) ? fail("ACTION_FAILED", "url is required") : ok(s.hosts.signUrl(url));
    }

    private Server.Answer dump(Server.Req r) {
        String id = Store.id("dump");
        st.put("dumps", id, Store.pick(r.obj(), "json", "errorCode", "errorMessage", "endPoint").put("userId", r.user).put("id", id));
        return ok(id);
    }

    // ---- social ----

    private Server.Answer search(Server.Req r) {
        String q = r.q("searchString") == null ? "" : r.q("searchString").trim().toLowerCase();
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode u : st.all("users"))
            if (!u.get("id").asText().equals(r.user) && u.path("verified").asBoolean()
                    && (Store.name(u).toLowerCase().contains(q) || String.valueOf(text(u, "email")).contains(q))) found.add(u);
        found.sort(Comparator.comparing(Store::name, String.CASE_INSENSITIVE_ORDER));
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode u : found) list.add(st.listUser(u));
        return page(r, list);
    }

    private Server.Answer relations(Server.Req r, boolean followers) {
        ObjectNode u = st.user(r.q("userId") == null ? r.user : r.q("userId"));
        if (u == null) return fail(NOT_FOUND, "No such rider");
        if (!st.mayView(r.user, u)) return fail("NOT_ALLOWED", "The rider's profile is private");
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode x : st.related(u.get("id").asText(), followers, "Following")) list.add(st.listUser(x));
        return page(r, list);
    }

    /** Riders who rode along on my latest rides, most recent first. */
    private Server.Answer coRiders(Server.Req r) {
        List<ObjectNode> trips = st.tripsOf(r.user);
        trips.sort(Comparator.comparingLong((ObjectNode t) -> t.path("startMillis").asLong()).reversed());
        Set<String> ids = new LinkedHashSet<>();
        for (ObjectNode t : trips) for (JsonNode c : t.path("coRiders")) if (!c.asText().equals(r.user)) ids.add(c.asText());
        List<ObjectNode> users = new ArrayList<>();
        for (String id : ids) if (st.user(id) != null && users.size() < 20) users.add(st.user(id));
        return ok(listUsers(users));
    }

    /** status=true follows (a private rider gets a request), status=false unfollows or withdraws the request. */
    private Server.Answer follow(Server.Req r) {
        ObjectNode other = st.user(r.q("userId"));
        if (other == null) return fail(NOT_FOUND, "No such rider");
        String otherId = other.get("id").asText();
        if (otherId.equals(r.user)) return fail("ACTION_FAILED", "Riders cannot follow themselves");
        if (Boolean.parseBoolean(r.q("status"))) {
            if (!"Following".equals(st.status(r.user, otherId)))
                st.setFollow(r.user, otherId, "Public".equals(text(other, "profileStatus")) ? "Following" : "PendingRequest");
        } else {
            st.setFollow(r.user, otherId, "NotFollowing");
        }
        return ok(st.followCounts(r.user, otherId, st.status(r.user, otherId)));
    }

    private Server.Answer handleRequest(Server.Req r) {
        String from = r.q("userId");
        if (from == null || !"PendingRequest".equals(st.status(from, r.user))) return fail(NOT_FOUND, "No follow request from this rider");
        String result = Boolean.parseBoolean(r.q("accepted")) ? "Following" : "RejectedRequest";
        st.setFollow(from, r.user, result);
        return ok(st.followCounts(r.user, from, result));
    }
}
