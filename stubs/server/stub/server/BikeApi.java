/*
 * Registers the bike, communication-unit, maintenance, fuel and parking handlers with the given
 * Server when constructed, and keeps their data as rows in the server's shared Store. Most routes
 * about one bike go through withBike, so they reach only the signed-in rider's bikes that are not
 * marked deleted.
 */
package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stub.server.Server.fail;
import static stub.server.Server.ok;
import static stub.server.Store.obj;
import static stub.server.Store.text;

/**
 * Stands in for the backend's bike and communication-unit endpoints (v1.35 bikes, iot, maintenance,
 * fuelconsumption, parkinglocation): the garage with the model catalogue and reminder types, pairing by VIN and
 * unit checks, unit replacement, logged GPS/fault data, maintenance statuses, fuel reports summed from what was
 * posted, the parked-bike location, and inquiry and malfunction mails.
 */
final class BikeApi {
    private static final String NOT_FOUND = "ENTITY_NOT_FOUND";
    private final Store st;

    BikeApi(Server s) {
        this.st = s.store;
        s.on("GET v1.35/bikes", this::bikes);
        s.on("POST v1.35/bikes", this::addBike);
        s.on("GET v1.35/bikes/bikemodelslist", r -> ok(models()));
        s.on("GET v1.35/bikes/remindertypes/*", this::reminderTypes);
        s.on("PUT v1.35/bikes/default", r -> withBike(r, r.q("bikeId"), this::makeDefault));
        s.on("PATCH v1.35/bikes/*", this::updateBike);
        s.on("DELETE v1.35/bikes/*", r -> withBike(r, r.p(0), this::deleteBike));
        s.on("GET v1.35/iot/pairing/*", this::pairing);
        s.on("GET v1.35/iot/checksccu/*", this::checkUnit);
        s.on("GET v1.35/iot/vininfo/*", r -> {
            ObjectNode unit = st.row("units", r.p(0));
            boolean installed = unit != null && !Store.blank(text(unit, "vin"));
            return ok(obj("existence", installed, "vinCd", installed ? text(unit, "vin") : null));
        });
        s.on("PUT v1.35/iot/replacesccu", this::replaceUnit);
        s.on("POST v1.35/iot/datatransfer/gpsd", r -> upload(r, "gpsd", "gpsList"));
        s.on("POST v1.35/iot/datatransfer/ffdd", r -> upload(r, "ffdd", "ffdList"));
        s.on("POST v1.35/iot/inquiryemail", this::inquiry);
        s.on("POST v1.35/iot/malfunctionemail", this::malfunction);
        s.on("POST v1.35/maintenance", this::saveMaintenance);
        s.on("GET v1.35/maintenance/archivedstatuses/*", r -> withBike(r, r.p(0), b -> ok(Store.arr(archived(b)))));
        s.on("POST v1.35/maintenance/archivedstatuses", this::archive);
        s.on("DELETE v1.35/maintenance/archivedstatuses/*", r -> withBike(r, r.p(0), b -> {
            for (ObjectNode a : archived(b)) st.t("archived").remove(text(a, "maintenanceStatusId"));
            return ok(true);
        }));
        s.on("GET v1.35/maintenance/*", r -> withBike(r, r.p(0), b -> {
            ObjectNode m = st.row("maintenance", r.p(0));
            return m == null ? fail(NOT_FOUND, "No maintenance status for the bike") : ok(m);
        }));
        s.on("POST v1.35/fuelconsumption/*", this::postFuel);
        s.on("GET v1.35/fuelconsumption/month/*/*/*", r -> fuelReport(r, true));
        s.on("GET v1.35/fuelconsumption/year/*/*/*", r -> fuelReport(r, false));
        s.on("POST v1.35/parkinglocation", this::park);
        s.on("GET v1.35/parkinglocation/*", r -> withBike(r, r.p(0), b -> {
            ObjectNode p = st.row("parking", r.p(0));
            return p == null ? fail(NOT_FOUND, "The bike has no parking location") : ok(p);
        }));
        s.on("DELETE v1.35/parkinglocation/*", r -> withBike(r, r.p(0), b -> ok(st.t("parking").remove(r.p(0)) != null)));
    }

    private interface BikeAnswer {
        Server.Answer apply(ObjectNode bike) throws Exception;
    }

    /** Runs {@code then} on one of the rider's own (not deleted) bikes, else answers ENTITY_NOT_FOUND. */
    private Server.Answer withBike(Server.Req r, String bikeId, BikeAnswer then) throws Exception {
        ObjectNode bike = st.row("bikes", bikeId);
        if (bike == null || !r.user.equals(text(bike, "userId")) || bike.path("deleted").asBoolean()) return fail(NOT_FOUND, "No bike " + bikeId);
        return then.apply(bike);
    }

    // ---- bikes ----

    private Server.Answer bikes(Server.Req r) {
        List<ObjectNode> mine = new ArrayList<>();
        for (ObjectNode b : st.all("bikes"))
            if (r.user.equals(text(b, "userId")) && !b.path("deleted").asBoolean() && (Store.blank(r.q("status")) || r.q("status").equals(text(b, "owningStatus"))))
                mine.add(b);
        mine.sort(Comparator.comparing((ObjectNode b) -> !b.path("isDefault").asBoolean()).thenComparingLong(b -> b.path("createdAt").asLong()));
        ArrayNode out = Store.M.createArrayNode();
        for (ObjectNode b : mine) out.add(st.bikeJson(b));
        return ok(out);
    }

    private Server.Answer addBike(Server.Req r) {
        ObjectNode bike = st.addBike(r.user, r.obj());
        return bike == null ? fail(NOT_FOUND, "Unknown bike model") : ok(st.bikeJson(bike));
    }

    private ArrayNode models() {
        ArrayNode out = Store.M.createArrayNode();
        for (ObjectNode m : st.all("models")) out.add(Store.pick(m, "brandId", "brand", "modelId", "model", "category", "categoryId", "colorId", "color"));
        return out;
    }

    /** The reminder types in the language of the path (English when there is no table for it). */
    private Server.Answer reminderTypes(Server.Req r) {
        JsonNode texts = st.seed.path("reminderTypes").has(r.p(0)) ? st.seed.path("reminderTypes").get(r.p(0)) : st.seed.path("reminderTypes").get("en");
        ArrayNode out = Store.M.createArrayNode();
        texts.fields().forEachRemaining(e -> out.add(obj("typeId", e.getKey(), "text", e.getValue().asText())));
        return ok(out);
    }

    private Server.Answer makeDefault(ObjectNode bike) {
        for (ObjectNode b : st.all("bikes")) if (text(b, "userId").equals(text(bike, "userId"))) b.put("isDefault", b == bike);
        return ok(st.bikeJson(bike));
    }

    private Server.Answer updateBike(Server.Req r) throws Exception {
        ObjectNode in = r.obj();
        return withBike(r, r.p(0), bike -> {
            if (in.hasNonNull("modelId") && st.row("models", text(in, "modelId")) == null) return fail(NOT_FOUND, "Unknown bike model");
            bike.setAll(Store.editBike(in));
            bike.put("version", String.valueOf(bike.path("version").asInt() + 1)).put("updatedAt", Store.millis());
            return ok(st.bikeJson(bike));
        });
    }

    private Server.Answer deleteBike(ObjectNode bike) {
        boolean wasDefault = bike.path("isDefault").asBoolean();
        bike.put("deleted", true).put("isDefault", false);
        for (ObjectNode b : st.all("bikes"))
            if (wasDefault && text(b, "userId").equals(text(bike, "userId")) && !b.path("deleted").asBoolean()) {
                b.put("isDefault", true);
                break;
            }
        return ok(st.bikeJson(bike));
    }

    // ---- communication unit ----

    private Server.Answer pairing(Server.Req r) {
        for (ObjectNode u : st.all("units"))
            if (r.p(0).equalsIgnoreCase(text(u, "vin"))) {
                if (!Store.blank(text(u, "userId")) && !r.user.equals(text(u, "userId"))) return fail("ACTION_FAILED", "The unit is paired with another rider");
                u.put("userId", r.user);
                return ok(obj("ccuId", text(u, "ccuId"), "passKey", text(u, "passKey"), "vinCd", text(u, "vin")));
            }
        return fail("VINNUMBER_DOES_NOT_EXIST", "No communication unit is installed in VIN " + r.p(0));
    }

    /** availability 1 when the unit is installed in a bike and free or already the rider's; 0 with an ngCode otherwise. */
    private Server.Answer checkUnit(Server.Req r) {
        ObjectNode u = st.row("units", r.p(0));
        String ng = u == null ? "UNKNOWN_UNIT" : Store.blank(text(u, "vin")) ? "NOT_INSTALLED"
                : !Store.blank(text(u, "userId")) && !r.user.equals(text(u, "userId")) ? "PAIRED_TO_OTHER_USER" : null;
        if (ng == null) u.put("userId", r.user);
        return ok(obj("availability", ng == null ? 1 : 0, "ngCode", ng));
    }

    /** Moves the VIN and the rider from the old unit to a new, not yet installed one. */
    private Server.Answer replaceUnit(Server.Req r) {
        ObjectNode in = r.obj(), old = st.row("units", text(in, "oldCcuId"));
        if (old == null || Store.blank(text(old, "vin"))) return fail(NOT_FOUND, "The current unit is not installed");
        if (!Store.blank(text(old, "userId")) && !r.user.equals(text(old, "userId"))) return fail("NOT_ALLOWED", "The unit is paired with another rider");
        String newId = text(in, "newCcuId");
        ObjectNode fresh = st.row("units", newId);
        if (Store.blank(newId) || Store.blank(text(in, "newPassKey"))) return fail("ACTION_FAILED", "newCcuId and newPassKey are required");
        if (fresh != null && !Store.blank(text(fresh, "vin"))) return fail("ACTION_FAILED", "The new unit is already installed");
        st.put("units", newId, obj("ccuId", newId, "passKey", text(in, "newPassKey"), "vin", text(old, "vin"), "userId", r.user, "replaces", text(old, "ccuId")));
        old.remove(List.of("vin", "userId"));
        return ok(true);
    }

    private Server.Answer upload(Server.Req r, String table, String listKey) {
        ObjectNode in = r.obj();
        if (st.row("units", text(in, "ccuId")) == null) return fail(NOT_FOUND, "Unknown communication unit " + text(in, "ccuId"));
        String id = Store.id(table);
        st.put(table, id, obj("id", id, "userId", r.user, "ccuId", text(in, "ccuId"), "entries", in.path(listKey).size(), "received", Store.millis(), "request", in));
        return ok(true);
    }

    private Server.Answer inquiry(Server.Req r) {
        ObjectNode in = r.obj();
        if (Store.blank(text(in, "emailAddress")) || Store.blank(text(in, "text"))) return fail("ACTION_FAILED", "emailAddress and text are required");
        String id = Store.id("mail");
        st.put("mails", id, Store.pick(in, "name", "emailAddress", "text", "language", "countryCode", "osVersion").put("type", "inquiry").put("userId", r.user).put("id", id));
        return ok(id);
    }

    private Server.Answer malfunction(Server.Req r) {
        ObjectNode in = r.obj();
        String id = Store.id("mail");
        st.put("mails", id, Store.pick(in, "vehicleVin", "dealerGoogleLink", "date", "language").put("type", "malfunction").put("userId", r.user).put("id", id));
        return ok(true);
    }

    // ---- maintenance ----

    private Server.Answer saveMaintenance(Server.Req r) throws Exception {
        ObjectNode in = r.obj();
        return withBike(r, text(in, "bikeId"), bike -> {
            st.put("maintenance", text(in, "bikeId"), in);
            return ok(text(in, "bikeId"));
        });
    }

    private List<ObjectNode> archived(ObjectNode bike) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode a : st.all("archived")) if (bike.get("id").asText().equals(text(a, "bikeId"))) out.add(a);
        return out;
    }

    private Server.Answer archive(Server.Req r) throws Exception {
        ObjectNode in = r.obj();
        return withBike(r, text(in, "bikeId"), bike -> {
            String id = Store.id("status");
            st.put("archived", id, obj("maintenanceStatusId", id, "bikeId", text(in, "bikeId"), "type", in.path("type").asInt(),
                    "statusType", in.path("statusType").asInt(), "createdDate", Store.millis()));
            return ok(id);
        });
    }

    // ---- fuel ----

    private Server.Answer postFuel(Server.Req r) throws Exception {
        ObjectNode in = r.obj();
        String date = text(in, "date");
        if (date == null || !date.matches("\\d{8}")) return fail("ACTION_FAILED", "date is yyyyMMdd");
        return withBike(r, r.p(0), bike -> {
            String id = Store.id("fuel");
            st.put("fuel", id, obj("id", id, "bikeId", r.p(0), "userId", r.user, "ccuId", text(in, "ccU-ID"), "date", date,
                    "mileage", in.path("mileage").asDouble(), "fe", in.path("fe").asDouble(), "afe", in.path("afe").asDouble(),
                    "cumulativeMileage", in.path("cumulativeMileage").asDouble(), "sendDate", Instant.now().toString()));
            return ok(true);
        });
    }

    /** Sums mileage and fuel (mileage / fe) of what was posted for the unit; month: days + months of the dates' months, year: months + total. */
    private Server.Answer fuelReport(Server.Req r, boolean month) {
        String ccuId = r.p(0), from = r.p(1), to = r.p(2);
        if (!from.matches("\\d{8}") || !to.matches("\\d{8}")) return fail("ACTION_FAILED", "dates are yyyyMMdd");
        String lo = month ? from.substring(0, 6) + "00" : from, hi = month ? to.substring(0, 6) + "99" : to;
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode f : st.all("fuel"))
            if (ccuId.equals(text(f, "ccuId")) && r.user.equals(text(f, "userId")) && text(f, "date").compareTo(lo) >= 0 && text(f, "date").compareTo(hi) <= 0)
                rows.add(f);
        rows.sort(Comparator.comparing(f -> text(f, "date")));
        Map<String, List<ObjectNode>> byMonth = new TreeMap<>();
        ArrayNode days = Store.M.createArrayNode(), months = Store.M.createArrayNode();
        for (ObjectNode f : rows) {
            byMonth.computeIfAbsent(text(f, "date").substring(0, 6), k -> new ArrayList<>()).add(f);
            days.add(sum(List.of(f), "date", text(f, "date")).put("sendDate", text(f, "sendDate")));
        }
        byMonth.forEach((m, list) -> months.add(sum(list, "yearMonth", m)));
        if (month) return ok(obj("fuelInfoDate", days, "fuelInfoMonth", months));
        return ok(obj("fuelInfoMonth", months, "fuelInfoYear", rows.isEmpty() ? null : sum(rows, "year", from.substring(0, 4))));
    }

    private static ObjectNode sum(List<ObjectNode> rows, String key, String value) {
        double mileage = 0, litres = 0, cumulative = 0;
        for (ObjectNode f : rows) {
            mileage += f.get("mileage").asDouble();
            litres += f.get("fe").asDouble() > 0 ? f.get("mileage").asDouble() / f.get("fe").asDouble() : 0;
            cumulative = Math.max(cumulative, f.get("cumulativeMileage").asDouble());
        }
        return obj(key, value, "mileage", mileage, "fuelConsumption", Math.round(litres * 1000) / 1000.0,
                "fuelAverage", litres > 0 ? Math.round(mileage / litres * 100) / 100.0 : 0.0, "cumulativeMileage", cumulative);
    }

    // ---- parking ----

    private Server.Answer park(Server.Req r) throws Exception {
        ObjectNode in = r.obj();
        Double lat = RideApi.number(in.get("latitude")), lon = RideApi.number(in.get("longitude"));
        if (lat == null || lon == null) return fail("ACTION_FAILED", "latitude and longitude are required");
        return withBike(r, text(in, "bikeId"), bike -> ok(st.put("parking", text(in, "bikeId"),
                obj("bikeId", text(in, "bikeId"), "latitude", lat, "longitude", lon, "lastParkingDate", Store.now()))));
    }
}
