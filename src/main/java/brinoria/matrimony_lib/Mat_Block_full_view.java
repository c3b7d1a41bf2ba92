/*
 * Shows the profiles held in Mat_Blocked_profile's static lists as swipeable pages, opening at the
 * position passed in the launching intent. When the user reaches the second-to-last page, loadMore
 * posts a GetListView request whose offset is the current list size. It appends each successful
 * entry to the same static lists, then refreshes both this pager's adapter and the list adapter in
 * Mat_Blocked_profile. status_more stops paging once a batch ends on a non-success entry, and
 * loading blocks overlapping requests.
 */
package brinoria.matrimony_lib;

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

import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;
import brinoria.matrimony_lib.adapter.Mat_Seventh_Adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;

public class Mat_Block_full_view extends AppCompatActivity {


    /**
     * Static, so the pager and its adapter can be reached without an instance of this activity.
     */
    public static ViewPager pager;
    public static Mat_Seventh_Adapter pagerAdapter;
    public int pos;
    public String status_more = "success";
    public Mat_SharedPreference sp;
    public SQLiteDatabase mydatabase;
    private boolean loading = false;
    /**
     * Static and built from the application context, so one queue is created on the first loadMore
     * and reused by later instances of this activity.
     */
    private static RequestQueue requestQueue;

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_match_full_view);


        sp = new Mat_SharedPreference();
        mydatabase = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras pos stays 0 and the pager opens on the first page.
            pos = extras.getInt("pos");
        }
        // Behavior 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
        // the visible page's fragment is resumed.
        pagerAdapter = new Mat_Seventh_Adapter(getSupportFragmentManager(), 1);
        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(pagerAdapter);

        // Must follow setAdapter so that the pager has pages to select from.
        pager.setCurrentItem(pos);

        // ViewPager raises limits below 1 to 1, so one neighbour on each side is still kept alive.
        pager.setOffscreenPageLimit(0);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 10 ids, selecting page 8 starts a load. With a single id the threshold is
                // -1, so no load is ever started.
                if (position == Mat_Blocked_profile.id_2.size() - 2) {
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

    public void loadMore() {
        System.out.println("llllllllllllllllll");
        // Set before queuing so that page selections made while the request is in flight skip
        // loadMore.
        loading = true;
        final StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
            loading = false;
            Log.println(Log.INFO, "response", response);

            try {
                JSONArray jsonarray = new JSONArray(response);
                System.out.println("Date_value:" + jsonarray.length());

                for (int i = 0; i < jsonarray.length(); i++) {

                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    // A non-success entry sets status_more to failed, but a later success entry in
                    // the same array sets it back. The value after the loop therefore reflects the
                    // last entry.
                    if (jsonobject.getString("status").equals("success")) {
                        status_more = jsonobject.getString("status");
                        // All eight lists are appended in the same order, so one index refers to
                        // the same profile in every list.
                        Mat_Blocked_profile.suc_suc.add(jsonobject.getString("status"));
                        Mat_Blocked_profile.id_2.add(jsonobject.getString("id"));
                        Mat_Blocked_profile.name.add(jsonobject.getString("view_name"));
                        Mat_Blocked_profile.show_id.add(jsonobject.getString("view_id"));
                        Mat_Blocked_profile.text.add(jsonobject.getString("view_text"));
                        Mat_Blocked_profile.image.add(jsonobject.getString("view_photo"));
                        Mat_Blocked_profile.fav.add(jsonobject.getString("isfavorite"));
                        Mat_Blocked_profile.intrest.add(jsonobject.getString("isrequest"));

                    } else {
                        status_more = "failed";
                    }

                }


                // An empty array leaves status_more as it was, so the adapters are still refreshed
                // if it was already success.
                if (status_more.equals("success")) {
                    pagerAdapter.notifyDataSetChanged();
                    Mat_Blocked_profile.adapter.notifyDataSetChanged();
                    System.out.println("ggggg " + Mat_Blocked_profile.id_2);
                }

            } catch (JSONException e) {
                System.out.println("rrrr - " + e);
            }

        }, error -> {
            loading = false;
            System.out.println("rrrr " + error);
        }) {
            @Override
            public Map<String, String> getParams() {
                Cursor c = mydatabase.rawQuery("select * from profileFilterTable where ID=?", new String[]{"" + sp.getString(Mat_Block_full_view.this, "user_id")});
                c.moveToFirst();

                Map<String, String> params = new HashMap<>();

                params.put("action", "GetListView");
                params.put("user_id", "" + sp.getString(Mat_Block_full_view.this, "user_id"));
                // The body is built when Volley sends the request, so the number of profiles
                // already held is read at that moment.
                params.put("IsLimit", "" + Mat_Blocked_profile.id_2.size());
                // The same action is sent from Mat_Fifth_full_view with the value 5, so this value
                // is what separates the two requests.
                params.put("fragment_position", "6");
                c.close();
                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * Drops the first and last characters and every space, for example "[a, b]" becomes "a,b". An
     * input shorter than two characters makes substring throw.
     */
    public String remove_array(String string) {
        string = string.substring(1, string.length() - 1).replace(" ", "");
        return string;
    }


}
