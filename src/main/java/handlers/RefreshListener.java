/*
 * Blocking HTTP helper that does network I/O on the calling thread. post flattens a list of string
 * maps into one URL-encoded form body and sends it as a POST. It returns the reply's lines joined
 * together, and any failure is thrown as IOException.
 */
package handlers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Posts form fields to a URL and returns the reply's text. */
public class RefreshListener {
    public String post(String url, ArrayList<HashMap<String, String>> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Pairs from all maps go into one body in list order, and within a map they follow HashMap
        // iteration order. A key present in two maps is sent twice. For example, [{a=1},{b=x y}]
        // gives "a=1&b=x+y".
        for (HashMap<String, String> map : params) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            connection.disconnect();
            throw ex;
        }
        StringBuilder reply = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            // readLine drops line breaks, so a reply of "a\nb" is returned as "ab".
            while ((line = in.readLine()) != null) {
                reply.append(line);
            }
        } finally {
            connection.disconnect();
        }
        return reply.toString();
    }
}
