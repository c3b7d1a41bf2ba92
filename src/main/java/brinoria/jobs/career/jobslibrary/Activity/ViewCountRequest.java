/*
 * Reports one view of an item to the server as a POST carrying the item id, the table it belongs
 * to, the device's Android id and the app version code. Specialized_Jobs queues it when a job
 * dialog opens or a video link is opened.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.helper.AppUtils;
import brinoria.jobs.career.jobslibrary.helper.AppLogger;

public final class ViewCountRequest extends StringRequest {
    final int id;
    final String table;
    final Specialized_Jobs activity;

    public ViewCountRequest(int id, String table, Specialized_Jobs specialized_Jobs, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "https://api.example/admin/getdata.php", listener, errorListener);
        this.id = id;
        this.table = table;
        this.activity = specialized_Jobs;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "view_count");
        hashMap.put("id", "" + id);
        hashMap.put("table", "" + table);
        // The Android id and version code are read from the activity each time Volley builds the
        // body; these two lookups are the only use of the activity here.
        String androidId = AppUtils.getAndroidId(activity);
        hashMap.put("androidid", androidId);
        hashMap.put("vcode", "" + AppUtils.versioncode_get(activity));
        AppLogger.Companion.log("paramresponse", "" + hashMap);
        return hashMap;
    }
}
