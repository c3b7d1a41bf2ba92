package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The marriage-service directory's API (api.php, one "action" field per call) and its plans page.
 * Kept in the store: vendors (ms_users: mobileno, type, otp, verified), listings (ms_services:
 * every field the form posts). The pick lists are ms_district (district_id, district_name) and the
 * plans ms_plans (type, plan_name, amount); they ship with the stand-in: a list left empty, as on a
 * fresh start, is filled from {@link #DISTRICTS} and {@link #PLANS_SHIPPED} (each for every kind). The plan
 * page of a listing links each plan to pgRedirect.php; a UPI order (upi_order.php) is kept in
 * ms_orders and stays unpaid: no payment service here, and the callback only records what the app
 * reported.
 */
public class MarriageServiceRoutes implements StandInServer.Routes {
    static final String API = "/calendar/services/marriage_service/api.php";
    static final String PLANS = "/calendar/services/marriage_service/plans.php";
    static final String PLAN = "/calendar/services/marriage_service/plan.php";
    static final String PAYTM = "/calendar/services/thirumanam/paytm/";

    static final String[] DISTRICTS = {"Chennai", "Coimbatore", "Dindigul", "Erode", "Kanyakumari", "Karur", "Madurai",
            "Nagapattinam", "Salem", "Thanjavur", "Tiruchirappalli", "Tirunelveli", "Vellore"};
    /** Plan name and amount; the kinds are 1 to 6. */
    static final String[][] PLANS_SHIPPED = {{"Yearly", "999"}, {"Half-yearly", "599"}};

    final Random random = new Random();

    /** Fills each pick list that is empty from the shipped lists. */
    static synchronized void shipLists(StandInServer server) {
        if (server.store.table("ms_district").isEmpty()) {
            for (int i = 0; i < DISTRICTS.length; i++) {
                server.store.insert("ms_district", Map.of("district_id", String.valueOf(i + 1), "district_name", DISTRICTS[i]));
            }
        }
        if (server.store.table("ms_plans").isEmpty()) {
            for (int type = 1; type <= 6; type++) {
                for (String[] plan : PLANS_SHIPPED) {
                    server.store.insert("ms_plans", Map.of("type", String.valueOf(type), "plan_name", plan[0], "amount", plan[1]));
                }
            }
        }
    }

    @Override
    public void register(StandInServer server) {
        server.route(API, request -> {
            shipLists(server);
            switch (request.param("action")) {
                case "check_user": return checkUser(server, request);
                case "resend_otp": return resendOtp(server, request);
                case "verify_otp": return verifyOtp(server, request);
                case "get_district": return rows(server.store.table("ms_district"));
                case "add_service": return addService(server, request);
                case "get_services": return services(server, request);
                case "get_single": return rows(server.store.find("ms_services", "id", request.param("id")));
                default: return status("Invalid action");
            }
        });
        // The plans of a service kind; no payment service here, so every plan shows as unpaid.
        server.route(PLANS, request -> {
            shipLists(server);
            StringBuilder html = new StringBuilder("<html><body><h3>Plans</h3>");
            for (Map<String, String> plan : server.store.find("ms_plans", "type", request.param("type"))) {
                html.append("<p>").append(plan.get("plan_name")).append(" - Rs.").append(plan.get("amount"))
                        .append(" - unpaid</p>");
            }
            html.append("</body></html>");
            return new StandInServer.Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
        // A listing's plans (CalendarUtils.viewPlanUrl + userid, st, sid), each with its pay link.
        server.route(PLAN, request -> {
            shipLists(server);
            StringBuilder html = new StringBuilder("<html><body><h3>Plans</h3>");
            for (Map<String, String> plan : server.store.find("ms_plans", "type", request.param("st"))) {
                html.append("<p>").append(plan.get("plan_name")).append(" - Rs.").append(plan.get("amount"))
                        .append(" - unpaid <a href=\"https://services.example").append(PAYTM).append("pgRedirect.php?userid=")
                        .append(request.param("userid")).append("&planid=").append(plan.get("id")).append("&st=")
                        .append(request.param("st")).append("&sid=").append(request.param("sid")).append("\">Pay</a></p>");
            }
            html.append("</body></html>");
            return new StandInServer.Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.route(PAYTM + "upi_order.php", request -> {
            shipLists(server);
            List<Map<String, String>> plans = server.store.find("ms_plans", "id", request.param("planid"));
            if (plans.isEmpty()) {
                return StandInServer.Reply.json("[]");
            }
            Map<String, String> order = new java.util.LinkedHashMap<>(request.params);
            order.put("amount", plans.get(0).get("amount"));
            order.put("status", "unpaid");
            Map<String, String> kept = server.store.insert("ms_orders", order);
            kept.put("order_id", "MS" + kept.get("id"));
            JSONObject json = new JSONObject().put("ORDERID", kept.get("order_id")).put("TXNAMOUNT", kept.get("amount"))
                    .put("CALLBACKURL", "https://services.example" + PAYTM + "upi_callback.php").put("UPIIDTO", "marriageservices@upi");
            return StandInServer.Reply.json(new JSONArray().put(json).toString());
        });
        server.route(PAYTM + "upi_callback.php", request -> {
            for (Map<String, String> order : server.store.find("ms_orders", "order_id", request.param("ORDERID"))) {
                order.put("reported_status", request.param("STATUS"));
            }
            return new StandInServer.Reply(200, "text/html; charset=utf-8",
                    ("<html><body><p>Order " + request.param("ORDERID") + " is unpaid.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    static StandInServer.Reply status(String status) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("status", status).toString());
    }

    static StandInServer.Reply rows(List<Map<String, String>> rows) throws Exception {
        JSONArray array = new JSONArray();
        for (Map<String, String> row : rows) {
            array.put(new JSONObject(row));
        }
        return StandInServer.Reply.json(array.toString());
    }

    String newOtp() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    Map<String, String> user(StandInServer server, String id) {
        List<Map<String, String>> found = server.store.find("ms_users", "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A vendor by number and kind (added when new); a fresh OTP is issued for it. */
    StandInServer.Reply checkUser(StandInServer server, StandInServer.Request request) throws Exception {
        String mobile = request.param("mobileno");
        if (mobile.isEmpty()) {
            return status("failed");
        }
        Map<String, String> user = null;
        for (Map<String, String> row : server.store.find("ms_users", "mobileno", mobile)) {
            if (row.get("type").equals(request.param("type"))) {
                user = row;
            }
        }
        if (user == null) {
            user = server.store.insert("ms_users", Map.of("mobileno", mobile, "type", request.param("type"), "verified", "0"));
        }
        user.put("otp", newOtp());
        return StandInServer.Reply.json(new JSONObject().put("status", "success").put("userid", user.get("id")).toString());
    }

    StandInServer.Reply resendOtp(StandInServer server, StandInServer.Request request) throws Exception {
        Map<String, String> user = user(server, request.param("userid"));
        if (user == null) {
            return status("failed");
        }
        user.put("otp", newOtp());
        return status("success");
    }

    StandInServer.Reply verifyOtp(StandInServer server, StandInServer.Request request) throws Exception {
        Map<String, String> user = user(server, request.param("userid"));
        if (user == null || !user.get("otp").equals(request.param("otp"))) {
            return status("failed");
        }
        user.put("verified", "1");
        return status("success");
    }

    /** Only a verified vendor can add a listing. */
    StandInServer.Reply addService(StandInServer server, StandInServer.Request request) throws Exception {
        Map<String, String> user = user(server, request.param("userid"));
        if (user == null || !"1".equals(user.get("verified"))) {
            return status("failed");
        }
        Map<String, String> row = new java.util.LinkedHashMap<>(request.params);
        row.remove("action");
        row.remove("id");
        Map<String, String> kept = server.store.insert("ms_services", row);
        return StandInServer.Reply.json(new JSONObject().put("status", "success").put("id", kept.get("id")).toString());
    }

    /** The listings of a kind, newest first; with districts given, those serving any of them. */
    StandInServer.Reply services(StandInServer server, StandInServer.Request request) throws Exception {
        List<String> wanted = request.param("district").isEmpty() ? null : Arrays.asList(request.param("district").split(","));
        JSONArray array = new JSONArray();
        List<Map<String, String>> rows = server.store.find("ms_services", "type", request.param("type"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, String> row = rows.get(i);
            boolean serves = wanted == null;
            for (String district : row.get("district").split(",")) {
                serves |= wanted != null && wanted.contains(district);
            }
            if (serves) {
                JSONObject item = new JSONObject();
                for (String field : new String[]{"id", "name", "district_name", "price"}) {
                    item.put(field, row.get(field));
                }
                array.put(item);
            }
        }
        return StandInServer.Reply.json(array.toString());
    }
}
