/*
 * Background thread that posts the activity's current uid to a remote endpoint and parses the
 * reply as a JSON array of posts. It appends one LabelEntry per readable post to the activity's
 * items list and updates the activity's count and uid as it goes. Errors are printed or swallowed.
 * Message 0 is then sent to the handler on every normal or caught-exception path, so the UI side
 * can refresh.
 */
package app.callbacks;

import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.data.LabelEntry;

import brinoria.tamilcalender.old_noti;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedUpdateThread extends Thread {


    public final old_noti activity;
    /**
     * Reference to the activity handler
     */
    public final Handler handler;

    public FeedUpdateThread(old_noti old_noti, Handler handler) {
        this.handler = handler;
        activity = old_noti;
    }

    @Override
    public void run() {
        try {
            System.out.println("feedback_update_thread starts");
            String responses = "";
            JSONArray resultjsonarray = null;
            JsonHttpClient jsonclient = new JsonHttpClient();
            JSONObject request = new JSONObject();
            try {
                // The uid sent is whatever the previous run left at the end of its loop, or the
                // activity's starting value on the first run.
                request.put("uid", "" + activity.uid);
                request.put("app", "tc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responses = jsonclient.postJson("https://calendar-app.example/oldpost/getpost.php", request);
            try {
                // A reply that is not a JSON array lands in the empty catch below, leaving count
                // and items unchanged.
                resultjsonarray = new JSONArray(responses);
                System.out.println("Update===" + responses);
                // Count grows by the full array length before any entry is read, and drops by one
                // for each entry that cannot be read, which is skipped.
                activity.count += resultjsonarray.length();
                System.out.println("Update===" + activity.count);
                for (int jk = 0; jk < resultjsonarray.length(); jk++) {
                    try {
                    JSONObject jd = resultjsonarray.getJSONObject(jk);
                    String title = "";
                    LabelEntry listItem = new LabelEntry();

                    try {
                        // Titles are URL-decoded as UTF-8. If decoding throws
                        // UnsupportedEncodingException, the title stays empty and the entry is
                        // still added.
                        title = URLDecoder.decode(jd.getString("title"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    listItem.label = title;
                    listItem.colorValue = jd.getString("imgurl");
                    listItem.count = jd.getInt("uid");
                    // activity.uid ends as the uid of the last entry read, and the next run sends
                    // it. Example: entries with uid 40, 39 and 38 leave uid at 38.
                    activity.uid = jd.getInt("uid");
                    activity.items.add(listItem);
                    } catch (JSONException e) {
                        // The entry is added last, so a failed read adds nothing. Example: 5
                        // entries with 1 bad one raise count by 5 and then lower it by 1, matching
                        // the 4 entries added.
                        activity.count--;
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
            }
            System.out.println("feedback_update_thread ends");
        } catch (Exception e) {

        }
        // Sent after failures too, so the handler always refreshes the list and stops the refresh
        // spinner.
        handler.sendEmptyMessage(0);
    }
}
