/*
 * Sends HTTP POST requests and returns the response body as a string. postJson serialises a
 * JSONObject, and postForm joins map entries into a urlencoded body. Both hand the body and its
 * content type to send, which opens a new connection for each call, writes the body, reads the
 * success or error stream and then disconnects. Every other public method only forwards to one of
 * these two. The class keeps no state between calls, so calls need no set order.
 */
package app.callbacks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts to the app's servers and returns the response body as text ("" when the request fails,
 * so the caller's JSON parsing ends in its own JSONException handling). Two request forms: a
 * JSONObject sent as a JSON body, or a list of maps whose entries are sent together as form
 * fields. The screens call the same request under several names.
 */
public class JsonHttpClient {

    /**
     * Used as both the connect timeout and the timeout of each read. A silent server therefore
     * ends in a SocketTimeoutException, which send catches as an IOException, and the caller gets
     * an empty string.
     */
    public static final int TIMEOUT_MS = 30000;

    /**
     * POSTs json as "application/json" to url.
     */
    public String postJson(String url, JSONObject json) {
        // String.valueOf turns a null json into the text null rather than throwing, so that text
        // is what gets posted.
        return send(url, "application/json; charset=utf-8", String.valueOf(json));
    }

    /**
     * POSTs every entry of every map in params as form fields to url.
     */
    public String postForm(String url, List<HashMap<String, String>> params) {
        // Every entry of every map goes into one flat body joined by '&'. For example, [{a=1},{b=x
        // y}] gives a=1&b=x+y. A key repeated across maps is sent twice, and the order inside one
        // HashMap is not fixed. A null or empty list posts an empty body.
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (HashMap<String, String> map : params) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (body.length() != 0) {
                        body.append('&');
                    }
                    body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
                }
            }
        }
        return send(url, "application/x-www-form-urlencoded; charset=utf-8", body.toString());
    }

    /**
     * post and sendRequest each overload on JSONObject versus List, so a bare null second argument
     * does not compile; pass a typed variable instead.
     */
    public String post(String url, JSONObject json) {
        return postJson(url, json);
    }

    public String post(String url, List<HashMap<String, String>> params) {
        return postForm(url, params);
    }

    public String sendRequest(String url, JSONObject json) {
        return postJson(url, json);
    }

    public String sendRequest(String url, List<HashMap<String, String>> params) {
        return postForm(url, params);
    }

    public String requestJson(String url, JSONObject json) {
        return postJson(url, json);
    }

    public String getJsonResponse(String url, JSONObject json) {
        return postJson(url, json);
    }

    public String getResponse(String url, JSONObject json) {
        return postJson(url, json);
    }

    public String request(String url, JSONObject json) {
        return postJson(url, json);
    }

    public String postRequest(String url, List<HashMap<String, String>> params) {
        return postForm(url, params);
    }

    public String postData(String url, List<HashMap<String, String>> params) {
        return postForm(url, params);
    }

    public String postParams(String url, List<HashMap<String, String>> params) {
        return postForm(url, params);
    }

    public String makeRequest(String url, List<HashMap<String, String>> params) {
        return postForm(url, params);
    }

    public String makeServiceCall(String url, List<HashMap<String, String>> params) {
        return postForm(url, params);
    }

    /**
     * Null keys or values become empty strings. Spaces become '+', and non-ASCII text is
     * percent-encoded from its UTF-8 bytes.
     */
    static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    String send(String url, String contentType, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Accept", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode is what sends the request. Statuses from 400 up are read from the
            // error stream, so the server's error body still reaches the caller. A null stream,
            // meaning no body, gives an empty string.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            System.out.println("JsonHttpClient " + url + " : " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
