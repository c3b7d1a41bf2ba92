package standin;

import org.json.JSONObject;

import java.util.Map;

/** The start's endpoints: app feedback, device registration and the install referrer report. */
public class CoreRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        server.route("/apps/appfeedback.php", request -> {
            if (request.param("feedback").isEmpty()) {
                return StandInServer.Reply.text("failed");
            }
            server.store.insert("feedback", request.params);
            return StandInServer.Reply.text("success");
        });
        server.route("/appgcm/gcmcalendar/register.php", request -> {
            JSONObject device = new JSONObject(request.text());
            String regId = device.optString("regId");
            server.store.insert("devices", Map.of("regId", regId, "vcode", device.optString("vcode")));
            // a device is valid once it has a push token to reach it by
            return StandInServer.Reply.json("[{\"isvalid\":" + (regId.isEmpty() ? 0 : 1) + "}]");
        });
        server.route("/apps/tc_apps/api/referrer.php", request -> {
            server.store.insert("referrers", request.params);
            return StandInServer.Reply.text("success");
        });
    }
}
