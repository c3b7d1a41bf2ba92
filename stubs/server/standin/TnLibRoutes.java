package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rental library's API (/rental/api/lib/data.php, and its payment history page): the rental API's data on the
 * shared users and listings (RentalRoutes' store), in the answers the library reads: list rows
 * marked "success", a new number's sign-in marked "new", and registration of a number the
 * stand-in has sent an OTP to (the library checks the OTP on the phone against the one issued).
 *
 * The market rates library's report (/agri/post_area/seller_count.php): "products" lists
 * the items of the rates kept by MarketRoutes ("market_rates"), "report" gives one item's price
 * in each market ("markets") for each day between from_date and to_date that has rates.
 */
public class TnLibRoutes implements StandInServer.Routes {

    /** A reply's JSON list with each row's field set to a value (rows with "from", when given, only). */
    static StandInServer.Reply patch(StandInServer.Reply reply, String field, String from, String value) throws Exception {
        String body = new String(reply.body, java.nio.charset.StandardCharsets.UTF_8).trim();
        if (!body.startsWith("[")) {
            return reply;
        }
        JSONArray rows = new JSONArray(body);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (from == null ? !row.has("status") : from.equals(row.optString(field))) {
                row.put(field, value);
            }
        }
        return StandInServer.Reply.json(rows.toString());
    }

    StandInServer.Reply rental(StandInServer server, Map<String, String> in) throws Exception {
        RentalRoutes rentals = new RentalRoutes();
        switch (in.getOrDefault("action", "")) {
            case "GetListView": {
                // each row as the library reads it: marked "success", with the number to dial and whether it is shown
                JSONArray rows = new JSONArray(new String(patch(rentals.list(server, in), "status", null, "success").body,
                        java.nio.charset.StandardCharsets.UTF_8));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if ("success".equals(row.optString("status"))) {
                        row.put("DialNumber", row.optString("contact_number"));
                        row.put("is_active", "active".equals(row.optString("post_status")) ? "1" : "0");
                    }
                }
                return StandInServer.Reply.json(rows.toString());
            }
            case "login": {
                StandInServer.Reply reply = patch(rentals.login(server, in), "status", "new user", "new");
                List<Map<String, String>> users = server.store.find("rental_users", "mobile", in.getOrDefault("mobile", ""));
                JSONArray rows = new JSONArray(new String(reply.body, java.nio.charset.StandardCharsets.UTF_8));
                if (!users.isEmpty() && rows.length() > 0) {
                    // a registered number signs in with its profile
                    for (String f : new String[]{"name", "mobile", "email", "address1"}) {
                        rows.getJSONObject(0).put(f, users.get(0).getOrDefault(f, ""));
                    }
                }
                return StandInServer.Reply.json(rows.toString());
            }
            case "register": {
                String mobile = in.getOrDefault("mobile", "");
                String name = in.getOrDefault("name", "").trim();
                List<Map<String, String>> issued = server.store.find("rental_otps", "mobile", mobile);
                if (issued.isEmpty() || name.isEmpty()) {
                    return RentalRoutes.status("failed");
                }
                Map<String, String> user = new LinkedHashMap<>();
                user.put("mobile", mobile);
                user.put("name", name);
                user.put("email", in.getOrDefault("email", ""));
                user.put("address1", in.getOrDefault("address", ""));
                user.put("otp", issued.get(issued.size() - 1).get("otp"));
                user.put("from_app", in.getOrDefault("from_app", ""));
                List<Map<String, String>> existing = server.store.find("rental_users", "mobile", mobile);
                Map<String, String> saved = existing.isEmpty() ? server.store.insert("rental_users", user) : existing.get(0);
                saved.putAll(user);
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject().put("status", "success").put("user_id", saved.get("id"))
                        .put("name", name).put("mobile", mobile).put("email", user.get("email")).put("address1", user.get("address1"))).toString());
            }
            case "get_property": {
                JSONObject p = new JSONObject().put("availablefor", RentalRoutes.options(RentalRoutes.AVAILABLE_FOR));
                return StandInServer.Reply.json(new JSONArray().put(p).toString());
            }
            case "GetDistricttaluk": {
                JSONArray out = new JSONArray();
                for (String[] d : RentalRoutes.DISTRICTS) {
                    JSONArray cities = new JSONArray();
                    for (int i = 2; i < d.length; i++) {
                        String[] c = d[i].split(":");
                        cities.put(new JSONObject().put("city_id", c[0]).put("city_name", c[1]));
                    }
                    out.put(new JSONObject().put("district_id", d[0]).put("district_name", d[1]).put("city", cities.toString()));
                }
                return StandInServer.Reply.json(out.toString());
            }
            case "EditSingleRentView": {
                List<Map<String, String>> found = server.store.find("rental_posts", "id", in.getOrDefault("id", ""));
                if (found.isEmpty()) {
                    return RentalRoutes.status("No Data");
                }
                return StandInServer.Reply.json(new JSONArray().put(new JSONObject()
                        .put("property", new JSONArray().put(RentalRoutes.row(found.get(0))).toString())).toString());
            }
            case "DeletedPost":
            case "InActivePost":
            case "ActivePost": return rentals.change(server, in);
            default: return RentalRoutes.status("failed");
        }
    }

    /**
     * The rental payment page's order, posted by the app for a user's post and plan: kept in
     * "rental_orders" as pending with the plan's price ("rental_plans": id, amount), and handed
     * back for the Paytm SDK with the page that takes the result. The Paytm stand-in pays
     * nothing, so no row reaches "rental_payments". An unknown user or plan is refused.
     */
    static JSONArray paytmOrder(StandInServer server, StandInServer.Request r) throws Exception {
        List<Map<String, String>> plan = server.store.find("rental_plans", "id", r.param("planid"));
        if (!"new_payment_mode".equals(r.param("type")) || plan.isEmpty() || server.store.find("rental_users", "id", r.param("userid")).isEmpty()) {
            return new JSONArray().put(new JSONObject().put("status", "failed"));
        }
        String orderId = "RENT" + (server.store.table("rental_orders").size() + 1001);
        server.store.insert("rental_orders", Map.of("order_id", orderId, "userid", r.param("userid"), "planid", r.param("planid"),
                "postid", r.param("postid"), "amount", plan.get(0).get("amount"), "from_app", r.param("from_app"), "status", "pending"));
        return new JSONArray().put(new JSONObject().put("status", "success").put("ORDERID", orderId).put("MID", "STANDIN")
                .put("TXNTOKEN", Long.toHexString(RentalRoutes.RANDOM.nextLong())).put("TXNAMOUNT", plan.get(0).get("amount"))
                .put("CALLBACKURL", "https://payments.example/rental/rental_paytm/pgResponse.php"));
    }

    @Override
    public void register(StandInServer server) {
        server.route("/rental/api/lib/data.php", request -> rental(server, RentalRoutes.fields(request)));
        // the rental library's payment history: the user's payments kept in "rental_payments" (none go through here: payments stay unpaid)
        server.route("/rental/api/payment_history.php", request -> {
            StringBuilder html = new StringBuilder("<html><body>");
            List<Map<String, String>> paid = server.store.find("rental_payments", "userid", request.param("userid"));
            for (Map<String, String> p : paid) {
                html.append("<p>").append(p.get("planid")).append(" - ").append(p.get("amount")).append("</p>");
            }
            if (paid.isEmpty()) {
                html.append("<p>பணம் செலுத்திய விவரங்கள் ஏதும் இல்லை</p>");
            }
            return new StandInServer.Reply(200, "text/html; charset=utf-8",
                    html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        server.route("/rental/rental_paytm/pgRedirect.php", request -> StandInServer.Reply.json(paytmOrder(server, request).toString()));
        server.route("/agri/post_area/seller_count.php", request -> {
            Map<String, String> in = RentalRoutes.fields(request);
            if ("products".equals(in.get("action"))) {
                Map<String, String> items = new LinkedHashMap<>();
                for (Map<String, String> r : server.store.table("market_rates")) {
                    items.putIfAbsent(r.get("id"), r.get("itemname"));
                }
                JSONArray out = new JSONArray();
                for (Map.Entry<String, String> e : items.entrySet()) {
                    out.put(new JSONObject().put("id", e.getKey()).put("itemname", e.getValue()));
                }
                return StandInServer.Reply.json(out.toString());
            }
            if (!"report".equals(in.get("action"))) {
                return StandInServer.Reply.json(new JSONObject().put("status", "failed").toString());
            }
            String from = in.getOrDefault("from_date", "");
            String to = in.getOrDefault("to_date", "");
            List<Map<String, String>> markets = server.store.table("markets");
            JSONArray names = new JSONArray();
            for (Map<String, String> m : markets) {
                names.put(m.get("mname"));
            }
            TreeMap<String, Map<String, String>> byDay = new TreeMap<>();
            for (Map<String, String> r : server.store.find("market_rates", "id", in.getOrDefault("product_id", ""))) {
                String day = r.getOrDefault("cdate", "").split(" ")[0];
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    byDay.put(r.get("cdate"), r);
                }
            }
            JSONArray dates = new JSONArray();
            String unit = "";
            for (Map.Entry<String, Map<String, String>> e : byDay.entrySet()) {
                JSONArray prices = new JSONArray();
                for (Map<String, String> m : markets) {
                    prices.put(e.getValue().getOrDefault(m.get("mname"), ""));
                    unit = unit.isEmpty() ? e.getValue().getOrDefault(m.get("m_qnt"), "") : unit;
                }
                dates.put(new JSONObject().put("date", e.getKey()).put("prices", prices));
            }
            return StandInServer.Reply.json(new JSONObject().put("markets", names).put("dates", dates).put("unit", unit).toString());
        });
    }
}
