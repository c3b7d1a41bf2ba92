package brinoria.tamilcalender;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the push server of a GCM registration: the registration id (with the name and email the
 * service passes) is posted to CommonUtilities.SERVER_URL, and an unregistration to the
 * unregister page beside it. Runs on the caller's thread (the GCM service's worker).
 */
public final class ServerUtilities {

    private ServerUtilities() {}

    static boolean register(Context context, String name, String email, String regId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("regId", regId);
        params.put("name", name);
        params.put("email", email);
        return post(CommonUtilities.SERVER_URL, params);
    }

    static boolean unregister(Context context, String regId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("regId", regId);
        return post(CommonUtilities.SERVER_URL.replace("register.php", "unregister.php"), params);
    }

    private static boolean post(String endpoint, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            byte[] bytes = body.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(endpoint).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            return conn.getResponseCode() == 200;
        } catch (IOException e) {
            Log.e(CommonUtilities.TAG, "post to " + endpoint + " failed", e);
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
