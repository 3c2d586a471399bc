package stub.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import static stub.server.Server.json;
import static stub.server.Store.obj;
import static stub.server.Store.text;

/**
 * Part of the backend stand-in: the /stub/ endpoints through which tests (and StubServer's Java API, from any class
 * loader) create riders, rides, bikes and units, sign riders in, change settings, read what the server stored and look
 * up a place's country.
 */
final class TestApi {
    TestApi(Server s) {
        Store st = s.store;
        s.open("GET stub/ping", r -> json(200, obj("server", "stub", "base", s.base, "https", s.httpsBase, "certificate", s.certificate)));
        s.open("POST stub/reset", r -> {
            st.reset();
            return json(200, obj("reset", true));
        });
        s.open("POST stub/stop", r -> {
            new Thread(() -> {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                s.stop();
            }).start();
            return json(200, obj("stopping", true));
        });
        s.open("POST stub/riders", r -> json(200, st.addUser(r.obj())));
        s.open("POST stub/rides", r -> st.user(r.q("userId")) == null ? json(404, obj("error", "no rider " + r.q("userId")))
                : json(200, st.addTrip(r.q("userId"), r.obj())));
        s.open("POST stub/bikes", r -> {
            ObjectNode bike = st.user(r.q("userId")) == null ? null : st.addBike(r.q("userId"), r.obj());
            return bike == null ? json(404, obj("error", "unknown rider or bike model")) : json(200, st.bikeJson(bike));
        });
        s.open("POST stub/units", r -> {
            ObjectNode unit = r.obj();
            return json(200, st.put("units", text(unit, "ccuId"), unit));
        });
        s.open("POST stub/follows", r -> {
            ObjectNode f = r.obj();
            st.setFollow(text(f, "from"), text(f, "to"), text(f, "status"));
            return json(200, obj("status", st.status(text(f, "from"), text(f, "to"))));
        });
        s.open("POST stub/token", r -> st.user(r.q("userId")) == null ? json(404, obj("error", "no rider " + r.q("userId")))
                : json(200, st.issueTokens(r.q("userId"), r.q("clientId") == null ? "stub-client" : r.q("clientId"), null, r.base + "idp")));
        s.open("POST stub/expire", r -> {
            int n = 0;
            for (ObjectNode t : st.all("tokens")) if (r.q("userId") == null || r.q("userId").equals(text(t, "userId"))) {
                t.put("expires", 0);
                n++;
            }
            return json(200, obj("expired", n));
        });
        s.open("POST stub/settings", r -> {
            r.obj().fields().forEachRemaining(e -> st.settings.setProperty(e.getKey(), e.getValue().asText()));
            return json(200, Store.M.valueToTree(st.settings));
        });
        s.open("GET stub/data/*", r -> json(200, Store.arr(st.all(r.p(0)))));
        s.open("GET stub/data/*/*", r -> st.row(r.p(0), r.p(1)) == null ? json(404, obj("error", "not found")) : json(200, st.row(r.p(0), r.p(1))));
        s.open("GET stub/country", r -> json(200, obj("code", st.country(Double.parseDouble(r.q("lat")), Double.parseDouble(r.q("lon"))))));
        s.open("GET stub/requests", r -> json(200, Store.arr(st.log)));
        s.open("DELETE stub/requests", r -> {
            st.log.clear();
            return json(200, obj("cleared", true));
        });
    }
}
