package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The place search that the Places stand-in (stubs/lib) asks: "places" rows (place_id, name,
 * address); autocomplete lists those whose name holds the typed text, details returns one by id.
 * An empty table is filled with a few towns (the place search's own data).
 */
public class PlacesRoutes implements StandInServer.Routes {
    static final String[][] PLACES = {{"chennai", "Chennai", "Tamil Nadu, India"}, {"madurai", "Madurai", "Tamil Nadu, India"},
            {"coimbatore", "Coimbatore", "Tamil Nadu, India"}, {"tiruchirappalli", "Tiruchirappalli", "Tamil Nadu, India"},
            {"thanjavur", "Thanjavur", "Tamil Nadu, India"}};

    @Override
    public void register(StandInServer server) {
        server.route("/places/autocomplete", request -> {
            server.store.ship("places", new String[]{"place_id", "name", "address"}, PLACES);
            String input = request.param("input").toLowerCase();
            JSONArray list = new JSONArray();
            for (Map<String, String> row : server.store.table("places")) {
                if (!input.isEmpty() && row.get("name").toLowerCase().contains(input)) {
                    list.put(new JSONObject().put("place_id", row.get("place_id"))
                            .put("description", row.get("name") + ", " + row.get("address")));
                }
            }
            return StandInServer.Reply.json(list.toString());
        });
        server.route("/places/details", request -> {
            for (Map<String, String> row : server.store.find("places", "place_id", request.param("place_id"))) {
                return StandInServer.Reply.json(new JSONObject(row).toString());
            }
            return StandInServer.Reply.notFound();
        });
    }
}
