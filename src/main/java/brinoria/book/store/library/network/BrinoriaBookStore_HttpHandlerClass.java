/*
 * Sends the JSON as a UTF-8 POST body with 15-second connect and read timeouts, then reads the
 * whole response line by line. Any exception, including an HTTP error status for which
 * getInputStream throws, is logged and turns into a null result; the connection is disconnected in
 * every case.
 */
package brinoria.book.store.library.network;

import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON object to the book store's API and returns the answer's text, or null when the
 * request fails.
 */
public class BrinoriaBookStore_HttpHandlerClass {

    public String makeServiceCall(String reqUrl, JSONObject data) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data.toString().getBytes("UTF-8"));
            }
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets '\n' back, so a non-empty answer always ends with a newline.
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
