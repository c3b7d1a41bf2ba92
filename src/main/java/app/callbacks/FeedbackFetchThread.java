/*
 * Background thread that posts the owner's lastId to a question-and-answer endpoint and parses the
 * JSON array reply. Each kept row is appended to owner.notifications as a LabelEntry, and lastId
 * advances with it. Failures are printed or swallowed, and handler.sendEmptyMessage(0) runs
 * afterwards in every case, so the handler hears that the fetch ended whether or not anything was
 * added. The owner's lastId, totalCount and notifications are all written from this thread.
 */
package app.callbacks;

import app.data.LabelEntry;

import android.os.Handler;

import brinoria.tamilcalender.jodhidar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFetchThread extends Thread {
    public final jodhidar owner;
    public final Handler handler;

    public FeedbackFetchThread(jodhidar owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        String result;
        JsonHttpClient jParser;
        JSONObject json;
        JSONArray playlist;
        try {
            System.out.println("feedback_update_thread starts");
            jParser = new JsonHttpClient();
            json = new JSONObject();
            try {
                // The id is sent as a string, so a lastId of 42 goes out as "42".
                json.put("id", "" + owner.lastId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result = jParser.sendRequest("https://app-host.example/apps/calqa/getqa.php", json);
            try {
                playlist = new JSONArray(result);
                System.out.println("Update===" + result);
                // Counts every returned row, including "NoData" placeholders that never reach
                // the list.
                owner.totalCount += playlist.length();
                for (int i = 0; i < playlist.length(); i++) {
                    try {
                        JSONObject c = playlist.getJSONObject(i);
                        // A row missing any key read here throws JSONException, which skips only
                        // that row and lets the loop continue.
                        if (!c.getString("Data").equals("NoData")) {
                            LabelEntry entry = new LabelEntry();
                            // The label puts the date and the question on two lines. The answer
                            // text is stored in colorValue and the row id in count.
                            entry.label = c.getString("date") + "\n" + c.getString("ques");
                            entry.colorValue = c.getString("answer");
                            entry.count = c.getInt("id");
                            // After the loop, lastId holds the id of the last kept row, and the
                            // next fetch sends that value.
                            owner.lastId = c.getInt("id");
                            owner.notifications.add(entry);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("feedback_update_thread ends" + owner.totalCount);
        } catch (Exception e) {
            // ignore
        }
        handler.sendEmptyMessage(0);
    }
}
