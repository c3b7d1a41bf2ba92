/*
 * Shows filtered profiles one per full-screen ViewPager2 page, starting at the "pos" extra, and
 * asks the server for more as the user nears the end. The pager and its FullViewPagerAdapter sit
 * in static fields, so they are shared by every instance and reachable without one.
 * Mat_Match_List_New.pendingItems, status and lastFetchSize together decide when a fetch starts.
 * fetchProfiles sends the stored v_code, the user id and the filter parameters that FilterFragment
 * adds, and FilterFullViewCallback receives the reply.
 */
package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import adapters.FullViewPagerAdapter;

import base.BaseActivity;

import java.util.HashMap;

import handlers.FilterFullViewCallback;

import fragments.FilterFragment;

import api.ApiService;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import network.ApiClient;

import brinoria.matrimony_lib.Mat_SharedPreference;

public class Mat_Filter_full_view extends BaseActivity {
    public static ViewPager2 viewPager;
    public static FullViewPagerAdapter pagerAdapter;
    /**
     * Stays 0 when the intent carries no extras, so the pager then opens on the first page.
     */
    public int position;
    public Mat_SharedPreference prefs;
    /**
     * A new page of results is requested only while this equals "success". It is public, and
     * nothing in this class changes it.
     */
    public String status = "success";
    /**
     * Holds the list size at the moment the last fetch started. Its start value of -1 can never
     * equal a list size, so the first check always passes.
     */
    private int lastFetchSize = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setup(this);
        setContentView(R.layout.mat_match_full_view_new);
        prefs = new Mat_SharedPreference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("pos");
        }

        pagerAdapter = new FullViewPagerAdapter(this);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, because ViewPager2 does nothing with setCurrentItem while it
        // has no adapter; false jumps to the page without animating.
        viewPager.setCurrentItem(position, false);
        // Keeps one page on each side of the current one created, so a swipe shows a ready page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // load more profiles once the second-to-last page is shown
                if (position == Mat_Match_List_New.pendingItems.size() - 2 && status.equals("success")
                        && Mat_Match_List_New.pendingItems.size() != lastFetchSize) {
                    // For example, with 20 pending items, selecting page 18 stores 20 and fetches.
                    // Swiping back to 18 before the list grows sends no second request, and once
                    // it holds 30, page 28 fetches again.
                    lastFetchSize = Mat_Match_List_New.pendingItems.size();
                    Mat_Filter_full_view.this.fetchProfiles();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void fetchProfiles() {
        // Starts empty and is filled by FilterFragment.addFilterParams with this activity as
        // context before the call goes out.
        HashMap<String, String> map = new HashMap<>();

        ApiService apiService = ApiClient.getAuthClient().create(ApiService.class);

        String vCode = prefs.getString(Mat_Filter_full_view.this, "v_code");
        String userId = MatrimonyUtils.getUserId(Mat_Filter_full_view.this);
        FilterFragment.addFilterParams(map, Mat_Filter_full_view.this);
        // enqueue returns at once and the request runs in the background; FilterFullViewCallback
        // is given this activity to act on the result.
        apiService.fetchProfiles(3, MatrimonyUtils.apiKey, vCode, userId, map)
                .enqueue(new FilterFullViewCallback(Mat_Filter_full_view.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning from another screen counts as a new view.
        MatrimonyUtils.trackScreen(FirebaseAnalytics.getInstance(this), "Filter profile full view Screen");
    }
}
