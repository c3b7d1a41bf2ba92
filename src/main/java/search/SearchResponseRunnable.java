package search;

import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.App_search_Activity1;

/**
 * The online search's answer (a JSON array of {"title"}), on the UI thread: each title becomes
 * a row of the online section; no answer or no rows hide the section.
 */
public class SearchResponseRunnable implements Runnable {
    public final App_search_Activity1 activity;
    public final Message msg;

    public SearchResponseRunnable(App_search_Activity1 activity, Message msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (CalendarUtils.loadingDialog != null && CalendarUtils.loadingDialog.isShowing()) {
            CalendarUtils.loadingDialog.dismiss();
        }
        activity.otherList.removeAllViews();
        int rows = 0;
        try {
            JSONArray results = new JSONArray(String.valueOf(msg.obj));
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                activity.addRecentItem(result.getString("title"), result.getString("title"));
                rows++;
            }
        } catch (Exception e) {
            System.out.println("search response : " + e);
        }
        activity.networkCard.setVisibility(rows == 0 ? View.GONE : View.VISIBLE);
        activity.checkEmptyState();
    }
}
