/*
 * Shows the filtered profiles one full page each in a ViewPager and fetches more rows as the
 * member nears the end. The rows live in static lists on Mat_Filter_profile, which the list screen
 * also reads. onCreate opens the pager at the "pos" extra, the page listener calls loadMore on the
 * second-last page, and handleMoreResponse appends the server rows to those lists and refreshes
 * both the pager adapter and the list adapter. loadingMore keeps at most one request out at a
 * time, and status_more stops further loads once a response ends on a row that is not a success.
 */
package brinoria.matrimony_lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;
import brinoria.matrimony_lib.adapter.Mat_FilterAdapter_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;

/**
 * Pager over the filter results (Mat_Filter_profile): one full profile a page, loading the next
 * rows with the saved filter when the second-last page is reached.
 */
public class Mat_Filter_full_view extends AppCompatActivity {
    /**
     * Static, so they are reachable without an instance of this screen; each onCreate replaces
     * both.
     */
    public static ViewPager pager;
    public static Mat_FilterAdapter_view pagerAdapter;
    public Mat_SharedPreference sp;
    public int pos;
    public SQLiteDatabase mydatabase;
    /**
     * Holds the status of the last row of the latest response; while it is "failed", no page
     * change starts a load.
     */
    public String status_more = "success";
    /**
     * True from loadMore until the response or the error arrives, so repeated page changes don't
     * queue a second request.
     */
    private boolean loadingMore;
    private RequestQueue requestQueue;



    public static void logVolleyError(VolleyError error) {

        System.out.println("rrrr " + error);

    }

    /**
     * Parses a JSON array of rows. Each success row adds one value to each of the eight parallel
     * lists, which keeps them the same length so that index i is one profile in all of them.
     */
    private void handleMoreResponse(String response) {

        loadingMore = false;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Each row sets status_more, so the last row decides: rows [success, failed] leave
                // "failed" and block later loads, while [failed, success] leave "success". An
                // empty array changes nothing and still refreshes.
                if (jsonObject.getString("status").equals("success")) {

                    status_more = jsonObject.getString("status");
                    Mat_Filter_profile.suc_suc.add(jsonObject.getString("status"));
                    Mat_Filter_profile.id_2.add(jsonObject.getString("id"));
                    Mat_Filter_profile.name.add(jsonObject.getString("view_name"));
                    Mat_Filter_profile.show_id.add(jsonObject.getString("view_id"));
                    Mat_Filter_profile.text.add(jsonObject.getString("view_text"));
                    Mat_Filter_profile.image.add(jsonObject.getString("view_photo"));
                    Mat_Filter_profile.fav.add(jsonObject.getString("isfavorite"));
                    Mat_Filter_profile.intrest.add(jsonObject.getString("isrequest"));

                } else {

                    status_more = "failed";
                }

            }


            // Both adapters read the same static lists, so both are told of the new rows. A
            // malformed body jumps to the catch and skips the refresh, and loadingMore has already
            // been cleared.
            if (status_more.equals("success")) {
                pagerAdapter.notifyDataSetChanged();
                Mat_Filter_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Filter_profile.id_2);
            }
        } catch (JSONException e) {

            System.out.println("rrrr - " + e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_match_full_view);
        sp = new Mat_SharedPreference();
        mydatabase = openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Index of the profile tapped in the list; with no extras the pager starts at 0.
            pos = bundle.getInt("pos");

        }

        pager = findViewById(R.id.view_pager);
        pagerAdapter = new Mat_FilterAdapter_view(getSupportFragmentManager(), 1);
        pager.setAdapter(pagerAdapter);
        // Set before the listener is added, so opening on the second-last page does not by itself
        // start a load.
        pager.setCurrentItem(pos);
        pager.setOffscreenPageLimit(0);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // With 10 rows loaded, selecting page 8 asks for more; the new rows move the
                // trigger to the new second-last page.
                if (position == Mat_Filter_profile.id_2.size() - 2) {
                    if (status_more.equals("success") && !loadingMore) {
                        loadMore();
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public void loadMore() {

        // Raised first; both the response handler and the error handler lower it again.
        loadingMore = true;
        // One queue is made on the first load and reused for every later one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Mat_Filter_full_view.this);
        }
        // 1 = POST
        requestQueue.add(new com.android.volley.toolbox.StringRequest(Request.Method.POST, Mat_Utils.URL, this::handleMoreResponse, error -> {
            loadingMore = false;
            logVolleyError(error);
        }) {

            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The body is whatever fillListParams of a fresh Mat_Filter_profile, given this
                // screen as context, puts in the map. The fields therefore come from that class,
                // not from this screen.
                Mat_Filter_profile filter = new Mat_Filter_profile();
                filter.context = Mat_Filter_full_view.this;
                return filter.fillListParams(params);

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps queued requests from running after the screen is gone. The
        // database opened in onCreate is closed here.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        mydatabase.close();
        super.onDestroy();
    }

    /**
     * Drops the first and last characters and every space: "[a, b]" becomes "a,b" and "[]" becomes
     * "". Strings shorter than two characters throw StringIndexOutOfBoundsException.
     */
    public String remove_array(String str) {

        String itemValue = str.substring(1, str.length() - 1).replace(" ", "");
        return itemValue;

    }

}
