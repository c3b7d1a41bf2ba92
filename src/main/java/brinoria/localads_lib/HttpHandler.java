/*
 * Sends a URL-encoded form POST and returns the response body as a string, or null on any
 * exception. All maps in the list are flattened into one body in iteration order, so a key present
 * in two maps is sent twice. The finally block disconnects the connection whether the call
 * succeeds or fails.
 */
package brinoria.localads_lib;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the ads API and returns the answer as text, or null when the request
 * fails. Every map in the list adds its entries as fields.
 */
public class HttpHandler {

    public String makeServiceCall(String reqUrl, ArrayList<HashMap<String, String>> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (HashMap<String, String> map : params) {
                for (Map.Entry<String, String> e : map.entrySet()) {
                    // The separator goes before every pair except the first, which gives a=1&b=2
                    // with no leading or trailing ampersand.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // A null value is sent as an empty field ("key=") rather than being passed to
                    // the encoder.
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("POST");
            // Connect and read each give up after 15 seconds. A timeout ends in the catch block
            // and so returns null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            StringBuilder sb = new StringBuilder();
            // HttpURLConnection.getInputStream throws on 4xx and 5xx statuses, so those answers
            // also return null. Every line gets a newline after it, so the result always ends with
            // one.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("HttpHandler", "Exception: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
