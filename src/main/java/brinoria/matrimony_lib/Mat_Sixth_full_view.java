/*
 * Shows interest profiles one per page in a ViewPager and fetches more as the user nears the end
 * of the list. The pager, its adapter and the profile lists are static and shared with
 * Mat_Interest_profile. loadMore posts "GetListView" with fragment_position "4" and the number of
 * ids in Mat_Interest_profile.id_2. handleMoreResponse appends each returned profile to those
 * lists and refreshes both adapters. status_more and loadingMore decide whether another load may
 * start, and onDestroy cancels any request still pending.
 */
package brinoria.matrimony_lib;

import android.content.Context;
import android.database.Cursor;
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

import brinoria.matrimony_lib.Fragments.Mat_Interest_profile;
import brinoria.matrimony_lib.adapter.Mat_Sixth_Adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;

public class Mat_Sixth_full_view extends AppCompatActivity {
    /**
     * These static fields are shared by every instance of this activity, and each onCreate
     * replaces them.
     */
    public static ViewPager pager;
    public static Mat_Sixth_Adapter pagerAdapter;
    public Mat_SharedPreference sp;
    public int pos;
    public SQLiteDatabase mydatabase;
    /**
     * Set to "failed" when a reply ends with a non-success item, which stops later loads from
     * onPageSelected.
     */
    public String status_more = "success";
    private RequestQueue requestQueue;
    /**
     * True while a load request is in flight. Both the response and error paths clear it.
     */
    private boolean loadingMore = false;



    public static void logVolleyError(VolleyError error) {

        System.out.println("rrrr " + error);

    }

    /**
     * The queue is created on the first call and reused. loadingMore is set before the request is
     * queued, so a second page selection cannot start another load until this one answers.
     */
    public void loadMore() {
        System.out.println("llllllllllllllllll");
        // 1 = POST
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Mat_Sixth_full_view.this);
        }
        loadingMore = true;
        requestQueue.add(new com.android.volley.toolbox.StringRequest(Request.Method.POST, Mat_Utils.URL, this::handleMoreResponse, error -> {
            loadingMore = false;
            logVolleyError(error);
        }) {

            @Override
            public Map<String, String> getParams() {

                Cursor allrows = mydatabase.rawQuery("select * from profileFilterTable where ID=?",
                        new String[]{"" + sp.getString(Mat_Sixth_full_view.this, "user_id")});
                allrows.moveToFirst();

                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "GetListView");
                params.put("user_id", new StringBuilder("").append(sp.getString(Mat_Sixth_full_view.this, "user_id")).toString());
                // "IsLimit" is the number of ids already loaded into id_2, for example "12".
                params.put("IsLimit", new StringBuilder("").append(Mat_Interest_profile.id_2.size()).toString());
                params.put("fragment_position", "4");

                allrows.close();

                return params;

            }
        });
    }

    /**
     * Drops the first and last characters and removes every space, so "[x, y]" becomes "x,y". The
     * input needs at least two characters.
     */
    public String remove_array(String str) {

        String itemValue = str.substring(1, str.length() - 1).replace(" ", "");
        return itemValue;

    }

    /**
     * status_more ends as the status of the last element. For example, [success, failed] leaves it
     * "failed", and an empty array leaves it unchanged. The adapters are refreshed only when it
     * ends as "success".
     */
    private void handleMoreResponse(String response) {

        loadingMore = false;
        Log.println(Log.INFO, "response", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            System.out.println("Date_value:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Each success item adds one entry to all eight Mat_Interest_profile lists, so
                // they stay aligned by index.
                if (jsonObject.getString("status").equals("success")) {

                    status_more = jsonObject.getString("status");
                    Mat_Interest_profile.suc_suc.add(jsonObject.getString("status"));
                    Mat_Interest_profile.id_2.add(jsonObject.getString("id"));
                    Mat_Interest_profile.name.add(jsonObject.getString("view_name"));
                    Mat_Interest_profile.show_id.add(jsonObject.getString("view_id"));
                    Mat_Interest_profile.text.add(jsonObject.getString("view_text"));
                    Mat_Interest_profile.image.add(jsonObject.getString("view_photo"));
                    Mat_Interest_profile.fav.add(jsonObject.getString("isfavorite"));
                    Mat_Interest_profile.intrest.add(jsonObject.getString("isrequest"));

                } else {

                    status_more = "failed";
                }

            }


            if (status_more.equals("success")) {
                pagerAdapter.notifyDataSetChanged();
                Mat_Interest_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Interest_profile.id_2);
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
            // getInt returns 0 when "pos" is absent, so the pager then starts on the first page.
            pos = bundle.getInt("pos");

        }

        // The adapter is built before the pager is looked up; both must exist before setAdapter
        // and setCurrentItem.
        pagerAdapter = new Mat_Sixth_Adapter(getSupportFragmentManager(), 1);
        pager = findViewById(R.id.view_pager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(pos);
        pager.setOffscreenPageLimit(0);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The position must match exactly. With 12 ids in id_2, selecting page 10 starts
                // the next load, provided the last reply succeeded and no load is in flight.
                if (position == Mat_Interest_profile.id_2.size() - 2) {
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

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancelling every queued request before stopping keeps a late reply from reaching
            // handleMoreResponse after the activity is destroyed.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
        mydatabase.close();
        super.onDestroy();
    }

}
