/*
 * Starts a JDK HttpServer on the loopback address before each test and stops it after. Its /echo
 * handler replies with the request's media type, a "|", then the raw body. The tests post through
 * JsonHttpClient and split that reply to see both how the request was encoded and what it carried.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/** The two request forms that the screens post, against a server on this machine that echoes what it got. */
@RunWith(RobolectricTestRunner.class)
public class JsonHttpClientTest {
    private HttpServer server;
    private String url;

    @Before
    public void startEchoServer() throws Exception {
        // Port 0 lets the system choose a free port. The url is then built from the address and
        // port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Anything after ";", such as a charset parameter, is cut off, so only the media type
            // is compared.
            byte[] reply = (exchange.getRequestHeaders().getFirst("Content-Type").split(";")[0] + "|" + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void jsonGoesAsABodyAndMapsAsEncodedFormFields() throws Exception {
        JSONObject json = new JSONObject().put("action", "getlistview").put("city", "சென்னை");
        String reply = new JsonHttpClient().postJson(url, json);
        assertEquals("application/json", reply.split("\\|")[0]);
        // The Tamil city name comes back intact after the server decodes the body as UTF-8, so the
        // JSON body is sent in that encoding.
        assertEquals("சென்னை", new JSONObject(reply.substring(reply.indexOf('|') + 1)).getString("city"));

        ArrayList<HashMap<String, String>> params = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "get category&new");
        params.add(map);
        // The value is form-encoded: the space becomes "+" and "&" becomes "%26", so it cannot
        // split into a second field.
        assertEquals("application/x-www-form-urlencoded|action=get+category%26new", new JsonHttpClient().postRequest(url, params));
    }

    @Test
    public void anUnreachableServerGivesAnEmptyAnswer() {
        // With nothing listening, post returns an empty string rather than throwing.
        server.stop(0);
        assertEquals("", new JsonHttpClient().post(url, new JSONObject()));
    }
}
