/*
 * Shows Mat_Interest_by_me_profile's static profile lists as swipeable pages and fetches another
 * batch when the second-to-last page is selected. The request carries the list size as offset and
 * an age range derived from the locally stored gender and year. Successful entries are appended to
 * the shared lists, and both adapters are refreshed. onDestroy cancels pending requests, closes
 * the database and clears the static fields only if they still belong to this instance.
 */
package brinoria.matrimony_lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;

public class Mat_Fifth_full_view extends AppCompatActivity {


    public static ViewPager pager;
    public static Mat_Fifth_Adapter_view pagerAdapter;
    /**
     * Static reference to the running instance. onDestroy compares it with this, so a newer
     * instance's pager and adapter are not cleared.
     */
    public static Context con_con;
    public int pos;
    public String status_more = "success";
    public Mat_SharedPreference sp;
    public SQLiteDatabase mydatabase;
    private RequestQueue requestQueue;
    /**
     * The guard lives inside loadMore, so any caller, not only the page listener, is kept from
     * starting a second request.
     */
    private boolean loading;

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_match_full_view);

        con_con = this;
        sp = new Mat_SharedPreference();
        mydatabase = openOrCreateDatabase("matrimony", MODE_PRIVATE, null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pos = extras.getInt("pos");
        }
        pagerAdapter = new Mat_Fifth_Adapter_view(getSupportFragmentManager(), 1);
        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(pos);

        pager.setOffscreenPageLimit(0);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 10 ids, selecting page 8 triggers a load. With one id the threshold is -1
                // and nothing loads.
                if (position == Mat_Interest_by_me_profile.id_2.size() - 2) {
                    if (status_more.equals("success")) {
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
            // The predicate accepts every request, so all queued requests are cancelled before the
            // database closes and cannot reach getParams, which reads it.
            requestQueue.cancelAll(r -> true);
            requestQueue.stop();
        }
        mydatabase.close();
        if (con_con == this) {
            con_con = null;
            pager = null;
            pagerAdapter = null;
        }
        super.onDestroy();
    }

    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        System.out.println("llllllllllllllllll");
        final StringRequest request = new StringRequest(Request.Method.POST, Mat_Utils.URL, response -> {
            Log.println(Log.INFO, "response", response);
            loading = false;

            try {
                JSONArray jsonarray = new JSONArray(response);
                System.out.println("Date_value:" + jsonarray.length());

                for (int i = 0; i < jsonarray.length(); i++) {

                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    // As in the other full views, the last entry decides status_more, and a failed
                    // value stops further loads.
                    if (jsonobject.getString("status").equals("success")) {
                        status_more = jsonobject.getString("status");
                        Mat_Interest_by_me_profile.suc_suc.add(jsonobject.getString("status"));
                        Mat_Interest_by_me_profile.id_2.add(jsonobject.getString("id"));
                        Mat_Interest_by_me_profile.name.add(jsonobject.getString("view_name"));
                        Mat_Interest_by_me_profile.show_id.add(jsonobject.getString("view_id"));
                        Mat_Interest_by_me_profile.text.add(jsonobject.getString("view_text"));
                        Mat_Interest_by_me_profile.image.add(jsonobject.getString("view_photo"));
                        Mat_Interest_by_me_profile.fav.add(jsonobject.getString("isfavorite"));
                        Mat_Interest_by_me_profile.intrest.add(jsonobject.getString("isrequest"));

                    } else {
                        status_more = "failed";
                    }

                }


                if (status_more.equals("success")) {
                    pagerAdapter.notifyDataSetChanged();
                    Mat_Interest_by_me_profile.adapter.notifyDataSetChanged();
                    System.out.println("ggggg " + Mat_Interest_by_me_profile.id_2);
                }

            } catch (JSONException e) {
                System.out.println("rrrr - " + e);
                // Unlike Mat_Block_full_view, parse errors and network errors here also tell the
                // user.
                Toast.makeText(Mat_Fifth_full_view.this, "Could not load more profiles", Toast.LENGTH_SHORT).show();
            }

        }, error -> {
            loading = false;
            System.out.println("rrrr " + error);
            Toast.makeText(Mat_Fifth_full_view.this, "Could not load more profiles", Toast.LENGTH_SHORT).show();
        }
        ) {
            @Override
            public Map<String, String> getParams() {
                String age = "", gender = "";

                // When no profile row exists, gender and age stay empty strings.
                Cursor c = mydatabase.rawQuery("select * from profile where userid=?", new String[]{"" + sp.getString(Mat_Fifth_full_view.this, "user_id")});
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    gender = c.getString(c.getColumnIndex("gender"));
                    age = c.getString(c.getColumnIndex("year"));
                }
                c.close();

                Map<String, String> params = new HashMap<>();

                params.put("action", "GetListView");
                params.put("user_id", "" + sp.getString(Mat_Fifth_full_view.this, "user_id"));
                // The list size is read when the body is built, so it reflects entries added
                // before sending.
                params.put("IsLimit", "" + Mat_Interest_by_me_profile.id_2.size());
                params.put("fragment_position", "5");

                // For Male the range runs from 18 up to the stored age. With the stored year 30
                // below the current year, age_to becomes "30".
                if (gender.equals("Male")) {
                    params.put("age_from", "18");
                    Calendar c2 = Calendar.getInstance();
                    int yearDate = c2.get(Calendar.YEAR);
                    String let_10 = String.valueOf(yearDate - Integer.parseInt(age));
                    params.put("age_to", "" + let_10);

                } else {
                    // Any gender other than Male, including the empty value when no row was found,
                    // takes this branch. Integer.parseInt throws NumberFormatException on an empty
                    // year.
                    String let_10 = String.valueOf(Integer.parseInt(age));

                    Calendar c2 = Calendar.getInstance();

                    int yearDate = c2.get(Calendar.YEAR);
                    let_10 = String.valueOf(yearDate - Integer.parseInt(let_10));

                    params.put("age_to", "60");

                    // For a stored year 30 below the current year, age_from is "30" and age_to
                    // stays "60".
                    params.put("age_from", let_10);
                }


                return params;
            }
        };

        // This queue is per instance and built lazily, unlike the static one in
        // Mat_Block_full_view.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Mat_Fifth_full_view.this);
        }
        requestQueue.add(request);
    }

    /**
     * Strips the first and last characters and all spaces, so "[a, b]" becomes "a,b". Inputs
     * shorter than two characters make substring throw.
     */
    public String remove_array(String string) {
        string = string.substring(1, string.length() - 1).replace(" ", "");
        return string;
    }


}
