/*
 * Shows blocked profiles as full-screen swipeable pages, starting at the index passed in the
 * intent extra "pos", with screenshots blocked. The pager reads its length from the shared static
 * list Mat_Match_List_New.profileItems, so this screen and that list must stay in step. When the
 * user lands on the second-to-last page, the page callback requests the next batch of blocked
 * profiles, and FullViewCallback handles the reply. lastFetchSize makes sure each list size
 * triggers at most one request.
 */
package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import pager.BlockedPagerAdapter;

import brinoria.matrimony_lib.Mat_SharedPreference;

import listeners.FullViewCallback;

import java.util.HashMap;

import utils.ParamUtils;

import api.ApiService;

import network.ApiClient;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

public class Mat_Block_full_view extends AppCompatActivity {
    /**
     * Static, so the pager and its adapter can be reached without holding a reference to this
     * activity.
     */
    public static ViewPager2 viewPager;
    public static BlockedPagerAdapter adapter;
    public int position;
    public Mat_SharedPreference preferences;
    public String status = "success";
    /**
     * Starts at -1, which no list size can equal, so the first time the user nears the end always
     * triggers a fetch.
     */
    private int lastFetchSize = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mat_match_full_view_new);
        // FLAG_SECURE: block screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        MatrimonyUtils.setup(Mat_Block_full_view.this);
        preferences = new Mat_SharedPreference();
        if (getIntent().getExtras() != null) {
            position = getIntent().getExtras().getInt("pos");
        }
        adapter = new BlockedPagerAdapter(this);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        // Jumps to the page from the intent without animation; with no extras, position stays 0
        // and the first page opens.
        viewPager.setCurrentItem(position, false);
        viewPager.setOffscreenPageLimit(1);
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Load more profiles when the second-to-last page is reached
                if (position== Mat_Match_List_New.profileItems.size()-2) {
                    // Records the size before the request, so swiping away from page 18 and back
                    // while the list is still 20 sends nothing. Once the list grows to 40, page 38
                    // triggers the next fetch.
                    if (status.equals("success") && Mat_Match_List_New.profileItems.size() != lastFetchSize) {
                        lastFetchSize = Mat_Match_List_New.profileItems.size();
                        loadAllProfiles(position);
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void loadAllProfiles(int position) {
        HashMap<String, String> map = new HashMap<>();

        ApiService service = ApiClient.getAuthClient().create(ApiService.class);
        // User parameters are added to the same map sent as the request body.
        ParamUtils.addUserParams(map, Mat_Block_full_view.this);
        service.getBlockedProfiles(3,
                MatrimonyUtils.apiKey,
                preferences.getString(Mat_Block_full_view.this, "v_code"),
                MatrimonyUtils.getDeviceId(Mat_Block_full_view.this), map).enqueue(new FullViewCallback(Mat_Block_full_view.this));

    }


    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MatrimonyUtils.logScreen(firebaseAnalytics, "Blocked profile full view Screen");

    }
}
