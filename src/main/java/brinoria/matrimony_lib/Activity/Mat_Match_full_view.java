/*
 * Shows matched profiles one per full-screen ViewPager2 page from the "pos" extra, and requests
 * more matches near the end of the list. MatchListHolder.matches, status and lastFetchSize decide
 * when fetchMatches runs. That method sends the stored v_code, the user id and the parameters that
 * MatchListHolder.addMatchParams adds, and MatchFullViewCallback gets the reply. The pager and
 * MatchPagerAdapter are static, set in onCreate and cleared in onDestroy only while they still
 * belong to this instance.
 */
package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import adapters.MatchPagerAdapter;

import base.BaseActivity;

import java.util.HashMap;

import handlers.MatchFullViewCallback;

import ko.MatchListHolder;

import api.ApiService;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import network.ApiClient;

import brinoria.matrimony_lib.Mat_SharedPreference;

public class Mat_Match_full_view extends BaseActivity {
    public static ViewPager2 viewPager;
    public static MatchPagerAdapter pagerAdapter;
    public int position;
    public Mat_SharedPreference prefs;
    /**
     * Another page of matches is requested only while this equals "success"; nothing in this class
     * changes it.
     */
    public String status = "success";
    /**
     * Holds the match count when the last fetch started; -1 can never equal a size, so the first
     * check passes.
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

        System.out.println("pos----" + position);
        pagerAdapter = new MatchPagerAdapter(this);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager2 ignores setCurrentItem without an adapter, so this follows setAdapter; false
        // skips the scroll animation.
        viewPager.setCurrentItem(position, false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every frame of a scroll, so this print repeats many times per swipe.
                System.out.println("----------- state 1");
            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("----------- state 2");

                // load more matches once the second-to-last page is shown
                if (position == MatchListHolder.matches.size() - 2 && status.equals("success")
                        && MatchListHolder.matches.size() != lastFetchSize) {
                    // For example, with 10 matches, page 8 stores 10 and fetches. Reselecting page
                    // 8 does nothing until the list grows, and at 20 matches, page 18 fetches
                    // again.
                    lastFetchSize = MatchListHolder.matches.size();
                    Mat_Match_full_view.this.fetchMatches();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                System.out.println("----------- state 3");
            }
        });
    }

    private void fetchMatches() {
        // Starts empty and is filled by MatchListHolder.addMatchParams before the request is
        // built.
        HashMap<String, String> map = new HashMap<>();

        ApiService apiService = ApiClient.getAuthClient().create(ApiService.class);

        String vCode = prefs.getString(Mat_Match_full_view.this, "v_code");
        String userId = MatrimonyUtils.getUserId(Mat_Match_full_view.this);
        MatchListHolder.addMatchParams(map, Mat_Match_full_view.this);
        // The request runs in the background, and MatchFullViewCallback receives this activity to
        // apply the result.
        apiService.fetchMatches(3, MatrimonyUtils.apiKey, vCode, userId, map)
                .enqueue(new MatchFullViewCallback(Mat_Match_full_view.this));
    }

    @Override
    public void onResume() {
        super.onResume();

        MatrimonyUtils.trackScreen(FirebaseAnalytics.getInstance(this), "Matched profile full view Screen");
    }

    @Override
    protected void onDestroy() {
        // findViewById returns this activity's own pager, so the static fields are cleared only if
        // they still point at it. A newer instance that already replaced them keeps its pager and
        // adapter.
        if (viewPager != null && viewPager == findViewById(R.id.view_pager)) {
            viewPager = null;
            pagerAdapter = null;
        }
        // super.onDestroy runs after the static fields are cleared.
        super.onDestroy();
    }
}
