/*
 * Background thread that fetches the questions after activity.lastId from the server as JSON. Each
 * entry that is not a "NoData" marker becomes a LabelEntry appended to activity.notifications, and
 * lastId advances to the id of each added entry. Whatever happens, the handler gets an empty
 * message 0 at the end, so the screen learns the fetch is over.
 */
package app.callbacks;

import android.os.Handler;

import app.data.LabelEntry;
import brinoria.tamilcalender.jodhidar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts activity.lastId to the server on a background thread, appends the returned questions to
 * the screen's list, then signals the handler.
 */
public class FeedbackUpdateThread extends Thread {

    public final jodhidar activity;
    public final Handler handler;

    @Override
    public void run() {
        try {
            System.out.println("feedback_update_thread starts");

            JsonHttpClient httpClient = new JsonHttpClient();
            JSONObject jsonParams = new JSONObject();
            try {
                // The id is sent as a string, not as a JSON number.
                jsonParams.put("id", "" + activity.lastId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://qa-service.example/apps/calqa/getqa.php";
            String calqaa = httpClient.postJson(url, jsonParams);

            try {
                JSONArray jArray = new JSONArray(calqaa);
                System.out.println("c===" + calqaa);
                // totalCount grows by the raw array length, which includes "NoData" entries and
                // entries that fail to parse.
                activity.totalCount = activity.totalCount + jArray.length();
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject json_data = jArray.getJSONObject(i);
                        if (!json_data.getString("Data").equals("NoData")) {
                            LabelEntry m = new LabelEntry();
                            m.label = json_data.getString("date") + "\n" + json_data.getString("ques");
                            m.colorValue = json_data.getString("answer");
                            m.count = json_data.getInt("id");
                            // Because lastId follows each added entry, after the loop it holds the
                            // id of the last added entry in array order.
                            activity.lastId = json_data.getInt("id");
                            activity.notifications.add(m);
                        }
                    } catch (JSONException e) {
                        // A bad entry is skipped and the remaining entries are still read.
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
            }

            System.out.println("feedback_update_thread ends" + activity.totalCount);

        } catch (Exception e) {
        }

        // This is reached after success and after any caught failure, so the waiting screen is
        // always told the fetch has ended.
        handler.sendEmptyMessage(0);
    }

    public FeedbackUpdateThread(jodhidar activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
