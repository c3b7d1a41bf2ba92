/*
 * Builds the POST body for one further page of learning videos, which LearnVideosScrollListener
 * queues. Volley asks for the parameters when it sends the request, so the category is read from
 * the activity at send time, not when the request object is built.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import brinoria.jobs.career.jobslibrary.helper.AppLogger;

/**
 * A POST for one page of learning videos. The load field carries the page number that
 * EndlessRecyclerViewScrollListener passes to onLoadMore.
 */
public final class LearnVideosPageRequest extends StringRequest {
    final Specialized_Jobs activity;
    final int page;

    public LearnVideosPageRequest(Specialized_Jobs specialized_Jobs, int page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(1, "https://api.example/admin/getdata.php", listener, errorListener);
        this.activity = specialized_Jobs;
        this.page = page;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "learning_videos");
        hashMap.put("category", "" + this.activity.getCat_id());
        hashMap.put("load", String.valueOf(this.page));
        // The full parameter map is logged before it is returned, so each page request shows its
        // action, category and page in the log.
        AppLogger.Companion.log("paramsresponse", "" + hashMap);
        return hashMap;
    }
}
