/*
 * Background thread that posts a uid to the single-post endpoint, stores the des field of the
 * reply in activity.message, then signals the handler with message 0 whether or not the request
 * succeeded. JSON errors are ignored and other exceptions are printed, so after a failure
 * activity.message keeps its earlier value.
 */
package app.callbacks;

import android.os.Handler;

import brinoria.tamilcalender.notiview_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotiViewFetchThread extends Thread {
    public final notiview_Activity activity;
    public final String uid;
    public final Handler handler;

    public NotiViewFetchThread(notiview_Activity activity, String uid, Handler handler) {
        this.activity = activity;
        this.uid = uid;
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
                // The uid is concatenated onto an empty string, so a null uid is sent as "null".
                json.put("uid", "" + uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result = jParser.sendRequest("https://www.app-host.example/oldpost/getsinglepost.php", json);
            System.out.println("response : " + result);
            
            try {
                playlist = new JSONArray(result);
                System.out.println("Update===" + result);
                // Each row overwrites message, so with several rows only the last row's des
                // remains. An empty array leaves message unchanged.
                for (int i = 0; i < playlist.length(); i++) {
                    JSONObject c = playlist.getJSONObject(i);
                    activity.message = c.getString("des");
                }
            } catch (JSONException e) {
                // ignore
            }
            System.out.println("feedback_update_thread ends");
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(0);
    }
}
