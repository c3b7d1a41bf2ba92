package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The calendar core: the earlier posts that old_noti pages through. Posts are the rows of
 * the "oldposts" table (uid, title, imgurl); a request sends the uid of the last post it has (0
 * for the first page) and gets the next ten older ones, newest first. These are what the maker
 * publishes: an empty table is filled from {@link #POSTS}, and each shipped post's picture address
 * serves a plain placeholder picture (one solid colour).
 */
public class CalendarRoutes implements StandInServer.Routes {
    static final int PAGE = 10;
    static final String[][] POSTS = {{"1", "தை மாத விரத நாட்கள்"}, {"2", "பொங்கல் வைக்க நல்ல நேரம்"}, {"3", "மார்கழி மாத சிறப்புகள்"}};

    /** A post's placeholder picture: a plain light blue-grey JPEG. */
    static byte[] picture() throws java.io.IOException {
        return picture(0xB0BEC5);
    }

    /** A plain 320x180 JPEG in one colour, for each route that ships a picture. */
    static byte[] picture(int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Arrays.fill(((java.awt.image.DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    @Override
    public void register(StandInServer server) {
        server.route("/oldpost/getpost.php", request -> {
            String[][] shipped = new String[POSTS.length][];
            for (int i = 0; i < POSTS.length; i++) {
                shipped[i] = new String[]{POSTS[i][0], POSTS[i][1], "https://calendar.example/oldpost/images/" + POSTS[i][0] + ".jpg"};
            }
            server.store.ship("oldposts", new String[]{"uid", "title", "imgurl"}, shipped);
            JSONObject asked = new JSONObject(request.text().isEmpty() ? "{}" : request.text());
            int after = Integer.parseInt(asked.optString("uid", "0").isEmpty() ? "0" : asked.optString("uid", "0"));
            List<Map<String, String>> posts = new ArrayList<>(server.store.table("oldposts"));
            posts.sort((a, b) -> Integer.parseInt(b.get("uid")) - Integer.parseInt(a.get("uid")));
            JSONArray page = new JSONArray();
            for (Map<String, String> post : posts) {
                int uid = Integer.parseInt(post.get("uid"));
                if ((after == 0 || uid < after) && page.length() < PAGE) {
                    page.put(new JSONObject().put("uid", uid).put("title", post.get("title")).put("imgurl", post.get("imgurl")));
                }
            }
            return StandInServer.Reply.json(page.toString());
        });
        for (String[] post : POSTS) {
            server.route("/oldpost/images/" + post[0] + ".jpg", request -> new StandInServer.Reply(200, "image/jpeg", picture()));
        }
    }
}
