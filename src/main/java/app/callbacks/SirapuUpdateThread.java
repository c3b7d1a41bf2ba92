/*
 * Background fetch for notiview_Activity1. It picks a request action from the activity's title,
 * posts it as JSON through JsonHttpClient, and stores the response's description into
 * activity.shareHtml. Errors at any stage are printed. The handler always receives empty message 0
 * at the end, so the screen can finish loading whatever the outcome.
 */
package app.callbacks;

import android.os.Handler;

import brinoria.tamilcalender.notiview_Activity1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SirapuUpdateThread extends Thread {
    public final notiview_Activity1 activity;
    public final Handler handler;

    public SirapuUpdateThread(notiview_Activity1 activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            System.out.println("feedback_update_thread starts");
            JsonHttpClient parser = new JsonHttpClient();
            JSONObject nameValuePairs = new JSONObject();
            String result = null;
            try {
                // The first Tamil title sends week_sirapu and the second sends month_sirapu. Any
                // other title sends sirapu together with getdate from the events_dates preference.
                if (activity.title.equals("இந்த வார சிறப்புகள்")) {
                    nameValuePairs.put("action", "week_sirapu");
                } else if (!activity.title.equals("இந்த மாத சிறப்புகள்")) {
                    nameValuePairs.put("action", "sirapu");
                    // If getString returns null, the string concatenation sends the text "null"
                    // instead of failing.
                    nameValuePairs.put("getdate", "" + activity.prefs.getString(activity, "events_dates"));
                } else {
                    nameValuePairs.put("action", "month_sirapu");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            result = parser.postJson("https://www.calendar-server.example/rasipalan/sirapugal/getsirapu.php", nameValuePairs);
            System.out.println("response : " + result);
            try {
                // Text that is not a JSON array throws JSONException here, leaving shareHtml
                // unchanged.
                JSONArray jArray = new JSONArray(result);
                System.out.println("Update===" + result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);
                    // Each element overwrites shareHtml, so only the last description is kept. An
                    // empty array leaves the previous value in place.
                    activity.shareHtml = json.getString("description");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("feedback_update_thread ends");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent outside both try blocks, so the handler runs even after a network or parse error.
        handler.sendEmptyMessage(0);
    }
}
