/*
 * Shows profiles one per page in a ViewPager2, starting at the pos extra. When the user reaches
 * the second-last page of ListFragment.profileList, it asks the server for more matches, using
 * parameters filled by ListFragment and reporting through StatusCallback, while status is
 * "success".
 */
package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import adapters.FullViewAdapter;

import io.PreferenceStore;

import j.j_2;

import java.util.HashMap;

import callbacks.StatusCallback;

import fragments.ListFragment;

import api.ApiService;

import network.ApiClient;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

public class Mat_See_full_view extends j_2 {

    public PreferenceStore prefs;

    /**
     * Static, so the latest instance's pager and adapter can be reached from outside this
     * activity.
     */
    public static ViewPager2 pager;
    public static FullViewAdapter adapter;
    /**
     * Starting page; stays 0 when the intent has no extras.
     */
    public int start;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.applySettings(this);
        setContentView(R.layout.mat_match_full_view);
        prefs = new PreferenceStore();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            start = b.getInt("pos");
        }

        adapter = new FullViewAdapter(this);

         pager = findViewById(R.id.view_pager);
         pager.setAdapter(adapter);
         pager.d(start, false);
         // Keeps one page on each side of the current page alive.
         pager.setOffscreenPageLimit(1);

         // registers the page change callback
         pager.s.a.add(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void c(int position) {

                // load more profiles when the second last page is reached
                if (position == ListFragment.profileList.size() - 2) {
                    // Example: with 10 profiles, the request fires on reaching position 8. The
                    // status field starts as "success", so the first request is never blocked.
                    if (status.equals("success")) {

                                HashMap<String, String>map=new HashMap<>();
                                ApiService apiService= ApiClient.getAuthClient().b(ApiService.class);
                                String vCode = prefs.getString(Mat_See_full_view.this, "v_code");
                                String deviceId = MatrimonyUtils.getDeviceId(Mat_See_full_view.this);
                                // ListFragment adds its request parameters to map before the call.
                                ListFragment.addRequestParams(map,Mat_See_full_view.this);
                                apiService.getMatches(
                                        3
                                        , MatrimonyUtils.apiKey
                                        , vCode
                                        , deviceId
                                        ,map
                                ).j0(new StatusCallback(Mat_See_full_view.this));
                            }

                    }
                }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void a(int state) {}
        });

    }

    public String status = "success";

}
