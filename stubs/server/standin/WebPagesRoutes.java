package standin;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The plain web pages that the app and its libraries open in a WebView or a browser: the privacy
 * policies (privacy.php and its kin), the terms of the marriage-service and grocery listings, the
 * word games' daily instructions, and the IFSC lookup, whose bank branches ({@link #BRANCHES})
 * ship with the stand-in and are filtered by the text the user searched for ("q").
 */
public class WebPagesRoutes implements StandInServer.Routes {
    /** Bank, branch, city, IFSC. */
    static final String[][] BRANCHES = {{"Kaveri Bank", "Anna Nagar", "Chennai", "KAVB0000101"},
            {"Kaveri Bank", "Town Hall", "Madurai", "KAVB0000214"}, {"Vaigai Co-operative Bank", "Gandhipuram", "Coimbatore", "VAGB0001032"},
            {"Vaigai Co-operative Bank", "Fort", "Salem", "VAGB0001107"}, {"Ponni Grama Bank", "Main Road", "Thanjavur", "PONB0000045"}};

    static final String PRIVACY = "<h2>Privacy Policy</h2>"
            + "<p>The app keeps what you enter (notes, reminders, settings) on your phone.</p>"
            + "<p>What you post or register (your name, mobile number, posts and photos) is sent to our server to show it to other users;"
            + " your number is used only to verify you with a one-time password and to let others contact you about your post.</p>"
            + "<p>Permissions (location, camera, storage, contacts) are asked for only when you use the feature that needs them.</p>"
            + "<p>You can delete your posts from My posts at any time; write to us from the app's feedback to remove your data.</p>";

    static final String TERMS = "<h2>Terms and Conditions</h2>"
            + "<p>Post only true details of your own service or shop; a listing may be removed if it is false or offensive.</p>"
            + "<p>Prices and offers are agreed between you and your customers; we take no part in the deal.</p>"
            + "<p>A paid plan runs for its period from the day it is paid and is not refunded.</p>";

    static final String INSTRUCTIONS = "<h3>இன்றைய விளையாட்டு</h3>"
            + "<p>ஒவ்வொரு நாளும் ஒரு புதிய சொல் விளையாட்டு.</p>"
            + "<p>கொடுக்கப்பட்ட எழுத்துக்களைத் தொட்டு சொற்களை உருவாக்குங்கள். சரியான சொல்லுக்கு புள்ளிகள் கிடைக்கும்.</p>"
            + "<p>உதவி தேவைப்பட்டால் குறிப்பு பொத்தானை அழுத்துங்கள்.</p>";

    static StandInServer.Reply page(String title, String body) {
        return new StandInServer.Reply(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static StandInServer.Reply ifsc(StandInServer.Request request) {
        String q = request.param("q").trim().toLowerCase(Locale.ROOT);
        StringBuilder html = new StringBuilder("<h3>IFSC Code</h3><form method=\"get\"><input name=\"q\" placeholder=\"Bank, branch, city or IFSC\">"
                + "<input type=\"submit\" value=\"Search\"></form><table border=\"1\"><tr><th>Bank</th><th>Branch</th><th>City</th><th>IFSC</th></tr>");
        for (String[] branch : BRANCHES) {
            if (String.join(" ", branch).toLowerCase(Locale.ROOT).contains(q)) {
                html.append("<tr><td>").append(String.join("</td><td>", branch)).append("</td></tr>");
            }
        }
        return page("IFSC Code", html.append("</table>").toString());
    }

    @Override
    public void register(StandInServer server) {
        for (String path : new String[]{"/privacy.php", "/privacy_policy.php", "/privacy/privacy.html"}) {
            server.route(path, request -> page("Privacy Policy", PRIVACY));
        }
        for (String path : new String[]{"/calendar/services/marriage_service/terms_conditions.php",
                "/calendar/services/grocery_store/terms_conditions.php"}) {
            server.route(path, request -> page("Terms and Conditions", TERMS));
        }
        server.route("/OnlineGame/TV_Online_New_Instruction.html", request -> page("விளையாட்டு விதிமுறைகள்", INSTRUCTIONS));
        server.route("/namtamil/ifsc/index.php", WebPagesRoutes::ifsc);
        server.route("/namtamil/ifsc/", WebPagesRoutes::ifsc);
    }
}
