package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static stub.server.Server.fail;
import static stub.server.Server.json;
import static stub.server.Server.ok;
import static stub.server.Store.obj;
import static stub.server.Store.text;

/**
 * Stands in for the backend's ride endpoints (v1.30 trips, user/*trips_filter, favourites, rating, edited trips,
 * trips/prepare, image records): saving, changing and deleting rides, the lists with the search, filters, sort and
 * paging the app sends, and the upload targets for ride and bike photos.
 */
final class RideApi {
    private static final String TRIP_NOT_FOUND = "TRIP_NOT_FOUND";
    private static final String NOT_ALLOWED = "NOT_ALLOWED";
    private static final long DAY = 24 * 3600 * 1000L;
    private final Server s;
    private final Store st;

    RideApi(Server s) {
        this.s = s;
        this.st = s.store;
        s.on("POST v1.30/trips", this::save);
        s.on("PATCH v1.30/trips", this::patch);
        s.on("DELETE v1.30/trips", this::delete);
        s.on("POST v1.30/trips/prepare/", this::prepare);
        s.on("POST v1.30/trips/rate", this::rate);
        s.on("POST v1.30/trips/public_filter", r -> list(r, visible(r.user, st.all("trips"), true)));
        s.on("POST v1.30/trips/trips_filter", this::ridersRides);
        s.on("POST v1.30/user/trips_filter", r -> list(r, st.tripsOf(r.user)));
        s.on("POST v1.30/user/favouritetrips_filter", this::favourites);
        s.on("POST v1.30/user/editedtrips_filter", this::myRidesWithEdits);
        s.on("POST v1.30/user/addfavouritetrip", r -> favourite(r, true));
        s.on("POST v1.30/user/removefavouritetrip", r -> favourite(r, false));
        s.on("POST v1.30/trips/edited", this::saveEdited);
        s.on("GET v1.30/trips/edited/*/extended", this::getEdited);
        s.on("GET v1.30/trips/edited/*", this::getEdited);
        s.on("DELETE v1.30/trips/edited/*", this::deleteEdited);
        s.on("GET v1.30/trips/*/details", r -> withTrip(r, r.p(0), t -> ok(st.rideJson(t, r.user, Boolean.parseBoolean(r.q("includeCoordinates"))))));
        s.on("GET v1.30/trips/*/coordinates", r -> withTrip(r, r.p(0), t -> ok(t.get("geoData"))));
        s.on("GET v1.30/trips/*/records", r -> withTrip(r, r.p(0), t -> ok(t.get("achievements"))));
        s.on("POST v1.30/image", this::saveImage);
        s.on("DELETE v1.30/image", this::deleteImage);
    }

    private interface TripAnswer {
        Server.Answer apply(ObjectNode trip) throws Exception;
    }

    private Server.Answer withTrip(Server.Req r, String tripId, TripAnswer then) throws Exception {
        ObjectNode trip = st.row("trips", tripId);
        if (trip == null) return fail(TRIP_NOT_FOUND, "No ride " + tripId);
        return st.canSeeTrip(trip, r.user) ? then.apply(trip) : fail(NOT_ALLOWED, "The ride is private");
    }

    private Server.Answer withOwnTrip(Server.Req r, String tripId, TripAnswer then) throws Exception {
        ObjectNode trip = st.row("trips", tripId);
        if (trip == null) return fail(TRIP_NOT_FOUND, "No ride " + tripId);
        return r.user.equals(text(trip, "userId")) ? then.apply(trip) : fail(NOT_ALLOWED, "Only the rider may change the ride");
    }

    // ---- save, change, delete ----

    /** Saves a ride (SaveRide). Sending the same id again from the same rider updates it, so a retried upload succeeds. */
    private Server.Answer save(Server.Req r) {
        ObjectNode in = r.obj();
        ObjectNode existing = st.row("trips", text(in, "id"));
        if (existing != null && !r.user.equals(text(existing, "userId"))) return fail("ENTITY_ALREADY_EXIST", "The ride id is taken");
        try {
            if (Store.track(in.path("geoData")).isEmpty()) return fail("ACTION_FAILED", "A ride needs geoData coordinates");
        } catch (RuntimeException e) {
            return fail("ACTION_FAILED", "The geoData coordinates cannot be read");
        }
        return ok(st.rideJson(st.addTrip(r.user, in), r.user, true));
    }

    private Server.Answer patch(Server.Req r) throws Exception {
        ObjectNode in = r.obj();
        return withOwnTrip(r, r.q("tripId"), trip -> {
            if (in.has("viewingStatus") && !List.of("Public", "Private").contains(text(in, "viewingStatus")))
                return fail("ACTION_FAILED", "viewingStatus is Public or Private");
            trip.setAll(Store.pick(in, "name", "viewingStatus", "bikeId", "bikeName", "coRiders", "notes"));
            if (in.has("tripProperties")) trip.set("tripProperties", Store.properties(in.get("tripProperties")));
            return ok(st.rideJson(trip, r.user, false));
        });
    }

    private Server.Answer delete(Server.Req r) throws Exception {
        return withOwnTrip(r, r.q("tripId"), trip -> {
            String id = trip.get("id").asText();
            st.t("trips").remove(id);
            st.t("edited").remove(id);
            st.t("ratings").values().removeIf(x -> id.equals(text(x, "tripId")));
            for (ObjectNode i : st.all("images"))
                if (id.equals(text(i, "tripId"))) {
                    st.t("images").remove(text(i, "id"));
                    st.blobs.remove(text(i, "blobPath"));
                }
            for (ObjectNode u : st.all("users")) removeFavourite(u, id);
            return ok(true);
        });
    }

    /** trips/prepare/: the lowest and highest point of the track sent, under an id the ride is then saved with. */
    private Server.Answer prepare(Server.Req r) {
        ObjectNode in = r.obj();
        List<double[]> track;
        try {
            track = Store.track(obj("coordinates", text(in, "coordinates"), "version", in.path("geoDataVersion").asInt(3)));
        } catch (RuntimeException e) {
            track = List.of();
        }
        if (track.isEmpty()) return json(200, obj("success", false, "errorMessage", "No readable coordinates", "data", null));
        double[] mm = Store.minMaxElevation(track);
        String id = UUID.randomUUID().toString();
        st.put("prepared", id, obj("id", id, "userId", r.user, "minElevation", mm[0], "maxElevation", mm[1], "tripLength", in.path("tripLength").asDouble()));
        return json(200, obj("success", true, "totalCount", 1, "data", obj("id", id, "minElevation", mm[0], "maxElevation", mm[1])));
    }

    private Server.Answer rate(Server.Req r) throws Exception {
        int rating;
        try {
            rating = Integer.parseInt(r.q("rating"));
        } catch (Exception e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) return fail("ACTION_FAILED", "rating is 1 to 5");
        int value = rating;
        return withTrip(r, r.q("tripId"), trip -> {
            String tripId = trip.get("id").asText();
            st.put("ratings", tripId + "/" + r.user, obj("tripId", tripId, "userId", r.user, "rating", value));
            return ok(st.rating(tripId, r.user));
        });
    }

    private Server.Answer favourite(Server.Req r, boolean add) throws Exception {
        return withTrip(r, r.q("tripId"), trip -> {
            ObjectNode me = st.user(r.user);
            String id = trip.get("id").asText();
            if (add && !Store.hasFavourite(me, id)) ((ArrayNode) me.get("favourites")).add(id);
            if (!add) removeFavourite(me, id);
            return ok(id);
        });
    }

    private static void removeFavourite(ObjectNode user, String tripId) {
        ArrayNode f = (ArrayNode) user.get("favourites");
        for (int i = f.size() - 1; i >= 0; i--) if (f.get(i).asText().equals(tripId)) f.remove(i);
    }

    // ---- lists ----

    private List<ObjectNode> visible(String viewer, List<ObjectNode> trips, boolean publicOnly) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode t : trips)
            if (st.canSeeTrip(t, viewer) && (!publicOnly || "Public".equals(text(t, "viewingStatus")))) out.add(t);
        return out;
    }

    private Server.Answer ridersRides(Server.Req r) {
        ObjectNode owner = st.user(r.q("userId"));
        if (owner == null) return fail("ENTITY_NOT_FOUND", "No such rider");
        if (!st.mayView(r.user, owner)) return fail(NOT_ALLOWED, "The rider's profile is private");
        List<ObjectNode> trips = st.tripsOf(owner.get("id").asText());
        return list(r, owner.get("id").asText().equals(r.user) ? trips : visible(r.user, trips, true));
    }

    private Server.Answer favourites(Server.Req r) {
        List<ObjectNode> trips = new ArrayList<>();
        for (JsonNode id : st.user(r.user).path("favourites")) if (st.row("trips", id.asText()) != null) trips.add(st.row("trips", id.asText()));
        return list(r, visible(r.user, trips, false));
    }

    private Server.Answer list(Server.Req r, List<ObjectNode> trips) {
        List<ObjectNode> rides = new ArrayList<>();
        for (ObjectNode t : select(trips, r.obj())) rides.add(st.rideJson(t, r.user, false));
        return Server.page(r, rides);
    }

    /** My rides as TripsResponse: the page of rides, the edits among them, and the original tracks of the edited ones. */
    private Server.Answer myRidesWithEdits(Server.Req r) {
        List<ObjectNode> all = select(st.tripsOf(r.user), r.obj());
        int size = Math.max(1, r.page("pageSize", 10)), from = (Math.max(1, r.page("currentPage", 1)) - 1) * size;
        ArrayNode rides = Store.M.createArrayNode(), edits = Store.M.createArrayNode(), originals = Store.M.createArrayNode();
        for (ObjectNode t : all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size))) {
            rides.add(st.rideJson(t, r.user, false));
            ObjectNode edit = st.row("edited", t.get("id").asText());
            if (edit != null) {
                edits.add(edit);
                originals.add(obj("tripId", t.get("id").asText(), "geoData", t.get("geoData")));
            }
        }
        return json(200, Server.envelope(true, null, null, obj("originalTrips", rides, "editedTrips", edits, "originalTripsCoordinates", originals), all.size()));
    }

    /** Applies the RideOrderObject: filters (Search, Country, Distance, Rating, Date, Proximity) and sort. */
    private List<ObjectNode> select(List<ObjectNode> trips, ObjectNode order) {
        Double lat = number(order.get("latitude")), lon = number(order.get("longitude"));
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode t : trips) if (matches(t, order.path("filters"), lat, lon)) out.add(t);
        String by = order.path("sort").path("sortBy").asText("TripDate");
        boolean ascending = "Ascending".equals(order.path("sort").path("sortOrder").asText());
        Comparator<ObjectNode> c = switch (by) {
            case "Distance" -> Comparator.comparingDouble(t -> t.path("distance").asDouble());
            case "Rating" -> Comparator.comparingDouble(t -> st.rating(t.get("id").asText(), null).get("averageRating").asDouble());
            case "TripScore" -> Comparator.comparingDouble(this::score);
            case "Proximity" -> lat == null || lon == null ? Comparator.comparingLong(t -> -t.path("startMillis").asLong())
                    : Comparator.comparingDouble(t -> Store.metres(lat, lon, t.path("startLat").asDouble(), t.path("startLon").asDouble()));
            default -> Comparator.comparingLong(t -> t.path("startMillis").asLong());
        };
        out.sort((ascending ? c : c.reversed()).thenComparing(t -> -t.path("startMillis").asLong()).thenComparing(t -> t.get("id").asText()));
        return out;
    }

    private double score(ObjectNode trip) {
        ObjectNode rating = st.rating(trip.get("id").asText(), null);
        return rating.get("averageRating").asDouble() * rating.get("totalRatings").asInt() + 2 * st.favouriteCount(trip.get("id").asText());
    }

    private boolean matches(ObjectNode t, JsonNode filters, Double lat, Double lon) {
        for (JsonNode f : filters) {
            switch (f.path("filterType").asText()) {
                case "Search" -> {
                    String q = f.path("searchString").asText("").toLowerCase();
                    String owner = st.user(text(t, "userId")) == null ? "" : Store.name(st.user(text(t, "userId")));
                    if (!(t.path("name").asText("") + " " + t.path("bikeName").asText("") + " " + t.path("notes").asText("") + " " + owner).toLowerCase().contains(q))
                        return false;
                }
                case "Country" -> {
                    if (f.path("countryCodes").size() > 0 && !contains(f.get("countryCodes"), t.path("country").asText(""))) return false;
                }
                case "Distance" -> {
                    boolean any = f.path("intervals").isEmpty();
                    double d = t.path("distance").asDouble();
                    for (JsonNode i : f.path("intervals")) {
                        Double min = number(i.get("minDistance")), max = number(i.get("maxDistance"));
                        any |= (min == null || d >= min) && (max == null || d < max);
                    }
                    if (!any) return false;
                }
                case "Rating" -> {
                    long avg = Math.round(st.rating(t.get("id").asText(), null).get("averageRating").asDouble());
                    if (f.path("ratings").size() > 0 && !contains(f.get("ratings"), String.valueOf(avg))) return false;
                }
                case "Date" -> {
                    Long from = millis(f.get("startDate")), to = millis(f.get("endDate"));
                    long start = t.path("startMillis").asLong();
                    if ((from != null && start < from) || (to != null && start >= to + DAY)) return false;
                }
                case "Proximity" -> {
                    if (lat != null && lon != null
                            && Store.metres(lat, lon, t.path("startLat").asDouble(), t.path("startLon").asDouble()) > f.path("distanceFromMe").asDouble())
                        return false;
                }
                default -> {
                }
            }
        }
        return true;
    }

    private static boolean contains(JsonNode array, String value) {
        for (JsonNode v : array) if (v.asText().equalsIgnoreCase(value)) return true;
        return false;
    }

    static Double number(JsonNode n) {
        if (n == null || n.isNull() || n.asText().isBlank()) return null;
        try {
            return Double.parseDouble(n.asText());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A date as the app's ObjectMapper may write it: epoch millis, an ISO instant or date-time, or a plain date. */
    static Long millis(JsonNode n) {
        if (n == null || n.isNull()) return null;
        if (n.isNumber()) return n.asLong();
        String s = n.asText();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ignored) {
        }
        try {
            return OffsetDateTime.parse(s.replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2")).toInstant().toEpochMilli();
        } catch (Exception ignored) {
        }
        try {
            return Instant.parse(s).toEpochMilli();
        } catch (Exception ignored) {
        }
        try {
            return LocalDate.parse(s.substring(0, 10)).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- edited tracks ----

    private Server.Answer saveEdited(Server.Req r) throws Exception {
        ObjectNode in = r.obj();
        if (Store.blank(text(in.path("geoData"), "coordinates"))) return fail("ACTION_FAILED", "geoData coordinates are required");
        return withOwnTrip(r, text(in, "tripId"), trip -> {
            st.put("edited", trip.get("id").asText(), Store.pick(in, "tripId", "bikeId", "geoData"));
            return ok(true);
        });
    }

    /** The trip id comes as the tripId query value; the path segment holds it too when the app fills it in. */
    private static String editedId(Server.Req r) {
        return r.q("tripId") != null ? r.q("tripId") : r.p(0);
    }

    private Server.Answer getEdited(Server.Req r) throws Exception {
        return withTrip(r, editedId(r), trip -> {
            ObjectNode edit = st.row("edited", trip.get("id").asText());
            return edit == null ? fail(TRIP_NOT_FOUND, "The ride has no edited track") : ok(edit);
        });
    }

    private Server.Answer deleteEdited(Server.Req r) throws Exception {
        return withOwnTrip(r, editedId(r), trip -> ok(st.t("edited").remove(trip.get("id").asText()) != null));
    }

    // ---- images ----

    /** Records a ride, bike or rider photo and answers where to upload it (container URI, link, SAS); isUploaded once the blob is there. */
    private Server.Answer saveImage(Server.Req r) {
        ObjectNode in = r.obj();
        String type = text(in, "imageType") == null ? "Trip" : text(in, "imageType");
        String container;
        switch (type) {
            case "Trip" -> {
                ObjectNode trip = st.row("trips", text(in, "tripId"));
                if (trip == null) return fail(TRIP_NOT_FOUND, "No ride " + text(in, "tripId"));
                if (!r.user.equals(text(trip, "userId"))) return fail(NOT_ALLOWED, "Only the rider may add photos to the ride");
                container = "tripimages";
            }
            case "Bike", "Boat" -> {
                ObjectNode bike = st.row("bikes", text(in, "bikeId"));
                if (bike == null || !r.user.equals(text(bike, "userId"))) return fail("ENTITY_NOT_FOUND", "No bike " + text(in, "bikeId"));
                container = "bikeimages";
            }
            default -> container = "riderimages";
        }
        String id = Store.blank(text(in, "id")) ? Store.id("image") : text(in, "id");
        ObjectNode image = st.row("images", id);
        if (image == null) {
            String ident = Store.blank(text(in, "identificationId")) ? UUID.randomUUID().toString() : text(in, "identificationId");
            image = obj("id", id, "identificationId", ident);
            // the app names the blob by identificationId alone
            image.setAll(s.hosts.blobTarget(container, ident));
        }
        image.setAll(Store.pick(in, "name", "description", "fileExtension", "tripId", "riderId", "bikeId"));
        image.put("imageType", type).put("riderId", r.user).put("updatedAt", Store.millis());
        st.put("images", id, image);
        if (container.equals("bikeimages")) st.row("bikes", text(in, "bikeId")).put("image", text(image, "link"));
        return ok(st.imageJson(image));
    }

    private Server.Answer deleteImage(Server.Req r) {
        ObjectNode image = st.row("images", r.q("id"));
        if (image == null) return fail("ENTITY_NOT_FOUND", "No image " + r.q("id"));
        if (!r.user.equals(text(image, "riderId"))) return fail(NOT_ALLOWED, "Only the rider may delete the photo");
        st.t("images").remove(r.q("id"));
        st.blobs.remove(text(image, "blobPath"));
        return ok(null);
    }
}
