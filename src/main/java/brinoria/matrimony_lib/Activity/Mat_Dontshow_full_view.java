/*
 * Shows blocked profiles in a swipeable ViewPager2 opened at the position passed in the intent,
 * and fetches more profiles as the user nears the end. The pager and adapter are static, so other
 * code can reach them while this screen is alive, and onDestroy clears them. Paging is triggered
 * from the page-change callback. It reads the size of Mat_Match_List_New.profileItems and sends a
 * blocked-profiles request through Retrofit, whose result ProfileListCallback handles. The fields
 * status and lastFetchSize gate repeated requests.
 */
package brinoria.matrimony_lib.Activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import pager.BlockedPagerAdapter;

import api.ApiService;

import callbacks.ProfileListCallback;

import com.google.firebase.analytics.FirebaseAnalytics;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import model.MatchProfile;

import network.ApiClient;

import retrofit2.Call;

import utils.ParamUtils;

public final class Mat_Dontshow_full_view extends AppCompatActivity {
    /**
     * Static, so it outlives this instance; onDestroy nulls it only when it still refers to this
     * activity's own view.
     */
    public static ViewPager2 pager;
    public static BlockedPagerAdapter adapter;
    public Mat_SharedPreference prefs;
    public int position;
    public String status = "success";
    /**
     * -1 can never equal a list size, so the first time the second-to-last page is reached a
     * request always passes this guard.
     */
    private int lastFetchSize = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mat_match_full_view_new);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setupScreen(this);
        prefs = new Mat_SharedPreference();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when "pos" is absent, so the pager then opens on the first page.
            position = extras.getInt("pos");
        }

        adapter = new BlockedPagerAdapter(Mat_Dontshow_full_view.this);
        pager = findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        // The adapter must be set before this call; false jumps straight to the page without the
        // scroll animation.
        pager.setCurrentItem(position, false);
        pager.setOffscreenPageLimit(1);

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);

                // The count comes from Mat_Match_List_New.profileItems, not from the adapter. For
                // example, with 10 items the request fires on page 8. With fewer than 2 items,
                // childCount - 2 is negative and never matches.
                int childCount = Mat_Match_List_New.profileItems.size();

                // Reaching the second-to-last page requests the list again
                if (position == childCount - 2) {

                    // The size guard stops repeat requests for the same list, for example: at 10
                    // items the first visit to page 8 sets lastFetchSize to 10, and returning to
                    // page 8 sends nothing until the list size changes.
                    if (Objects.equals(status, "success") && childCount != lastFetchSize) {
                        lastFetchSize = childCount;
                        HashMap<String, String> stringStringMap = new HashMap<>();
                        ApiService apiholder = ApiClient.getAuthClient().create(ApiService.class);

                        String secret_key = MatrimonyUtils.apiKey;
                        // The stored "v_code" preference is what the request sends as its email
                        // argument.
                        String email = prefs.getString(Mat_Dontshow_full_view.this, "v_code");

                        String otherAppName = "Other App";

                        try {
                            ApplicationInfo ai = Mat_Dontshow_full_view.this.getPackageManager().getApplicationInfo(Mat_Dontshow_full_view.this.getPackageName(), PackageManager.GET_META_DATA);
                            Bundle bundle = ai.metaData;
                            // The "Other App" default is kept only when the package lookup throws;
                            // otherwise the manifest meta-data value is used.
                            otherAppName = bundle.getString("other_app_name");
                        } catch (PackageManager.NameNotFoundException e) {

                            e.printStackTrace();

                        }

                        ParamUtils.addUserParams(stringStringMap, Mat_Dontshow_full_view.this);
                        Call<List<MatchProfile>> dontShow = apiholder.getBlockedProfiles(14, secret_key, email, otherAppName, stringStringMap);
                        // enqueue runs the call asynchronously, so the callback receives the
                        // result later on the main thread, after this page change has returned.
                        dontShow.enqueue(new ProfileListCallback(Mat_Dontshow_full_view.this));
                    }

                }
            }
        });

    }

    @Override
    public final void onResume() {
        super.onResume();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen_name", "Blocked profile full view Screen");
        mFirebaseAnalytics.logEvent("screen_view", params);
    }

    @Override
    protected void onDestroy() {
        // The identity check makes sure that only the activity that owns the static pager clears
        // it, so an instance that has already replaced it is left intact.
        if (pager != null && pager == findViewById(R.id.view_pager)) {
            pager.setAdapter(null);
            pager = null;
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Clears outState after super has written it, so the activity keeps nothing from this
        // save.
        outState.clear();
    }
}
