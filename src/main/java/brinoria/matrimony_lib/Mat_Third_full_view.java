/*
 * Shows profiles in a ViewPager that starts at the pos passed in the intent, and fetches more
 * profiles as the user nears the end. loadMore posts a GetListView request, and parseJsonResponse
 * appends each returned profile to the static lists in Mat_Viewed_by_me_profile. It then refreshes
 * both adapters. The loading flag allows one fetch in flight at a time, and status_more stops
 * fetching after a bad reply.
 */
package brinoria.matrimony_lib;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.adapter.Mat_Third_Adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mat_Third_full_view extends AppCompatActivity {

    /**
     * Static so that other classes can reach the pager and its adapter; each onCreate replaces
     * both.
     */
    public static ViewPager pager;
    public static Mat_Third_Adapter pagerAdapter;
    public Mat_SharedPreference sp;

    public int pos;

    public SQLiteDatabase mydatabase;

    private RequestQueue requestQueue;

    /**
     * True from the moment loadMore queues a request until its response or error arrives, which
     * blocks a second fetch.
     */
    private boolean loading;

    /**
     * Starts as success so that the first fetch may run. It holds the status of the last parsed
     * entry, and once it reads failed, no fetch is started again.
     */
    public String status_more = "success";

    public static void logVolleyError(VolleyError error) {
        System.out.println("rrrr " + error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_match_full_view);

        sp = new Mat_SharedPreference();
        mydatabase = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pos = extras.getInt("pos");
        }
        pager = findViewById(R.id.view_pager);
        pagerAdapter = new Mat_Third_Adapter(getSupportFragmentManager(), 1);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(pos);
        // ViewPager raises any limit below 1 to its default of 1, so neighbouring pages are still
        // kept alive.
        pager.setOffscreenPageLimit(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fetch the next page when the second-to-last profile is shown
                if (Objects.equals(position, Mat_Viewed_by_me_profile.profileIds.size() - 2)) {
                    // For example, with 10 profileIds loaded, landing on position 8 reaches this
                    // check. The fetch runs only if the last reply succeeded and none is pending.
                    if (Objects.equals(status_more, "success") && !loading) {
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
        // The queue exists only after the first loadMore, hence the null check.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        mydatabase.close();
        super.onDestroy();
    }

    public void loadMore() {

        // Set before queueing so that a quick second page change cannot start a duplicate fetch.
        // The queue is created once and then reused.
        loading = true;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Mat_Third_full_view.this);
        }
        requestQueue.add(new StringRequest(Request.Method.POST, Mat_Utils.URL, this::parseJsonResponse, error -> {
            loading = false;
            logVolleyError(error);
        }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "GetListView");
                params.put("user_id", "" + sp.getString(Mat_Third_full_view.this, "user_id"));
                // The number of profiles already loaded is sent as IsLimit, for example 10 after
                // ten profiles.
                params.put("IsLimit", "" + Mat_Viewed_by_me_profile.profileIds.size());
                params.put("fragment_position", "1");

                return params;
            }
        });
    }

    private void parseJsonResponse(String response) {
        Log.i("response", response);
        // Cleared first so that a later page change can fetch again even if parsing fails.
        loading = false;

        try {
            JSONArray array = new JSONArray(response);
            System.out.println("Date_value:" + array.length());
            // Each entry's fields are added at the same index of the parallel lists. A non-success
            // entry adds nothing and sets failed, so the final status is that of the last entry.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                if (jsonObject.getString("status").equals("success")) {

                    status_more = jsonObject.getString("status");
                    Mat_Viewed_by_me_profile.suc_suc.add(jsonObject.getString("status"));
                    Mat_Viewed_by_me_profile.profileIds.add(jsonObject.getString("id"));
                    Mat_Viewed_by_me_profile.name.add(jsonObject.getString("view_name"));
                    Mat_Viewed_by_me_profile.show_id.add(jsonObject.getString("view_id"));
                    Mat_Viewed_by_me_profile.text.add(jsonObject.getString("view_text"));
                    Mat_Viewed_by_me_profile.image.add(jsonObject.getString("view_photo"));
                    Mat_Viewed_by_me_profile.fav.add(jsonObject.getString("isfavorite"));
                    Mat_Viewed_by_me_profile.intrest.add(jsonObject.getString("isrequest"));

                } else {
                    status_more = "failed";
                }
            }
            // An empty array leaves status_more unchanged, so the adapters are still notified.
            if (Objects.equals(status_more, "success")) {
                pagerAdapter.notifyDataSetChanged();
                Mat_Viewed_by_me_profile.adapter.notifyDataSetChanged();
                System.out.println("ggggg " + Mat_Viewed_by_me_profile.profileIds);
            }

        } catch (JSONException e) {
            System.out.println("rrrr - " + e);
        }
    }

    /**
     * Drops the first and last characters and all spaces, so "[1, 2]" gives "1,2". Input shorter
     * than two characters throws.
     */
    public String remove_array(String s) {

        return (s.substring(1, s.length() - 1)).replace(" ", "");
    }
}
