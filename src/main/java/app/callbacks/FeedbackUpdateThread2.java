/*
 * Background thread that fetches the next batch of posts for old_noti. It sends the activity's
 * lastUid and an app tag as JSON, parses the response array into LabelEntry items appended to
 * activity.items, and moves lastUid to the last uid parsed. When the add_remove preference is
 * false, an "ADS" placeholder entry follows the third post. It always ends by sending empty
 * message 0 to the given handler.
 */
package app.callbacks;

import android.os.Handler;

import app.data.LabelEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import brinoria.tamilcalender.old_noti;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUpdateThread2 extends Thread {

    public final old_noti activity;
    public final Handler handler;

    public FeedbackUpdateThread2(old_noti oldNoti, Handler handler) {
        this.activity = oldNoti;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            System.out.println("feedback_update_thread starts");
            JsonHttpClient jsonHttpClient = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                // lastUid is sent as a string, so each call continues from the uid of the last
                // entry parsed by the previous call.
                json.put("uid", "" + activity.lastUid);
                json.put("app", "tc");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String json_string = jsonHttpClient.postJson("https://calendar.example/oldpost/getpost.php", json);
            try {
                JSONArray allJsonArray = new JSONArray(json_string);
                System.out.println("Update===" + json_string);
                // totalCount first grows by the full array length, and the inner catch subtracts
                // each entry that fails to parse, so the net gain equals the posts actually added.
                // The "ADS" placeholder is not counted.
                activity.totalCount += allJsonArray.length();
                System.out.println(allJsonArray.length() + " Update===" + activity.totalCount);


                for (int j = 0; j < allJsonArray.length(); j++) {
                    try {
                    JSONObject allObj = allJsonArray.getJSONObject(j);

                    LabelEntry values2 = new LabelEntry();
                    // If decoding fails, the title stays empty and the entry is still added.
                    String title = "";
                    try {
                        title = URLDecoder.decode(allObj.getString("title"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    values2.label = title;
                    values2.colorValue = allObj.getString("imgurl");
                    values2.count = allObj.getInt("uid");
                    activity.lastUid = allObj.getInt("uid");
                    activity.items.add(values2);
                    if (!activity.prefs.getBoolean(activity, "add_remove")) {
                        // j is the index in the response, so the placeholder follows the third
                        // element; if that element fails to parse, the placeholder is skipped too.
                        if (j == 2) {
                            values2 = new LabelEntry();
                            values2.label = "ADS";
                            values2.colorValue = "ADS";
                            values2.count = 0;
                            activity.items.add(values2);
                        }
                    }
                    } catch (JSONException e) {
                        activity.totalCount--;
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
            }
            System.out.println("feedback_update_thread ends");

        } catch (Exception e) {
        }
        // This call sits outside the outer try, so the handler is notified even when the request
        // or parsing fails.
        handler.sendEmptyMessage(0);
    }
}
