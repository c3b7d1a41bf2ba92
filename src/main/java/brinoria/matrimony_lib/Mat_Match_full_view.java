/*
 * Shows matched profiles one per page in a swipeable pager, starting at the page index passed in
 * as "pos", and fetches further profiles from the server as the user nears the end. Page selection
 * calls loadMore, which posts a request whose parameters come from the local SQLite profile row
 * and shared preferences. parseMatchResponse appends each returned profile to the static lists in
 * Mat_Matched_profile and refreshes both the pager adapter and that class's adapter. The static
 * pager, adapter and con_con fields are shared with other classes, and onDestroy releases the
 * queue, database and context reference.
 */
package brinoria.matrimony_lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.adapter.Mat_PageAdapter_view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mat_Match_full_view extends AppCompatActivity {

    /**
     * Static so other classes can reach the pager and adapter; each onCreate replaces them with
     * the new instance's.
     */
    public static ViewPager pager;
    public static Mat_PageAdapter_view pagerAdapter;

    public SQLiteDatabase mydatabase;
    /**
     * Cleared in onDestroy only while it still points at that instance, so a newer activity's
     * reference is not wiped.
     */
    public static Context con_con;
    public Mat_SharedPreference sp;
    public int pos;
    /**
     * Only parseMatchResponse changes this, and it runs only after loadMore, so once a batch ends
     * as "failed" no further batches are requested for this activity.
     */
    public String status_more = "success";
    private RequestQueue queue;
    /**
     * True from enqueue until the response or error arrives, so reselecting the trigger page
     * cannot start a second request.
     */
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_match_full_view);
        con_con = this;
        sp = new Mat_SharedPreference();
        mydatabase = this.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, pos keeps its default of 0 and the pager opens on the first profile.
            pos = extras.getInt("pos");
        }
        pagerAdapter = new Mat_PageAdapter_view(this.getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
                // fetch the next batch when the second-to-last page is reached
                if (position == Mat_Matched_profile.id_2.size() - 2) {
                    if (status_more.equals("success") && !loading) {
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
        if (queue != null) {
            queue.stop();
        }
        // The queue is stopped first because getParams reads mydatabase when a request is
        // dispatched.
        mydatabase.close();
        if (con_con == this) {
            con_con = null;
        }
        super.onDestroy();
    }

    public String remove_array(String list) {
        // Drops the first and last characters and every space, so "[a, b]" becomes "a,b"; the
        // input needs at least two characters.
        return list.substring(1, list.length() - 1).replace(" ", "");
    }

    private void parseMatchResponse(String res) {
        Log.println(Log.INFO, "response", res);
        try {
            JSONArray jobj = new JSONArray(res);
            System.out.println("Date_value:" + jobj.length());

            for (int i = 0; i < jobj.length(); i++) {
                JSONObject item_doc = jobj.getJSONObject(i);
                // Each success item adds one entry to all eight lists in the same order, so one
                // index describes the same profile across them.
                if (item_doc.getString("status").equals("success")) {
                    status_more = item_doc.getString("status");
                    Mat_Matched_profile.suc_suc.add(item_doc.getString("status"));
                    Mat_Matched_profile.id_2.add(item_doc.getString("id"));
                    Mat_Matched_profile.name.add(item_doc.getString("view_name"));
                    Mat_Matched_profile.show_id.add(item_doc.getString("view_id"));
                    Mat_Matched_profile.text.add(item_doc.getString("view_text"));
                    Mat_Matched_profile.image.add(item_doc.getString("view_photo"));
                    Mat_Matched_profile.fav.add(item_doc.getString("isfavorite"));
                    Mat_Matched_profile.intrest.add(item_doc.getString("isrequest"));
                } else {
                    // A later success item in the same array sets the status back to "success", so
                    // only the last failing or succeeding item decides the final value.
                    status_more = "failed";
                }
            }

            if (status_more.equals("success")) {
                pagerAdapter.notifyDataSetChanged();
                Mat_Matched_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Matched_profile.id_2);

            }
        } catch (JSONException e) {
            // Malformed JSON leaves the lists unchanged; loading was already cleared before
            // parsing.
            System.out.println("rrrr - " + e.getMessage());
        }
    }

    public static void logError(VolleyError error) {
        System.out.println("rrrr " + error);
    }

    public void loadMore() {
        System.out.println("llllllllllllllllll");
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        loading = true;

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Mat_Utils.URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading = false;
                parseMatchResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                logError(error);
            }
        }) {

            @Override
            public Map<String, String> getParams() {

                String qk = "select * from profile where userid=?";
                Cursor cur = mydatabase.rawQuery(qk,
                        new String[]{String.valueOf(sp.getString(Mat_Match_full_view.this, "user_id"))});
                String my_gender = "";
                String my_yearson = "";
                // With no matching row, gender and year stay empty; Integer.parseInt below then
                // throws, so a numeric year must be stored.
                if (cur.getCount() != 0) {
                    cur.moveToFirst();
                    my_gender = cur.getString(cur.getColumnIndex("gender"));
                    my_yearson = cur.getString(cur.getColumnIndex("year"));
                }

                cur.close();

                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "GetListView");
                params.put("user_id", "" + sp.getString(Mat_Match_full_view.this, "user_id"));
                // Sends the count of profiles already loaded.
                params.put("IsLimit", "" + Mat_Matched_profile.id_2.size());
                params.put("fragment_position", "0");
                // If the stored year is 30 less than the current year, the age is 30: "Male" sends
                // 18 to 30, any other gender, empty included, sends 30 to 60.
                if (my_gender.equals("Male")) {
                    params.put("age_from", "18");
                    params.put("age_to", "" + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(my_yearson)));
                } else {
                    params.put("age_from", "" + (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(my_yearson)));
                    params.put("age_to", "60");
                }
                return params;
            }

        };
        queue.add(strReq);
    }

}
