package brinoria.matrimony_lib.Activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import adapters.DontShowPagerAdapter;

import api.ApiInterface;

import callbacks.ProfileListCallback;

import com.google.firebase.analytics.FirebaseAnalytics;

import common.IdRes;
import common.LayoutRes;
import common.MatrimonyPrefs;
import common.MatrimonyUtils;

import database.DatabaseHelper;

import http.RetrofitBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import models.ProfileItem;

import network.RetrofitInstance;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Pager over the profiles shown on the blocked-profiles screen. When the user reaches the
 * second-to-last page, another profile-list request is sent.
 */
public final class Mat_Dontshow_full_view extends AppCompatActivity {
    /**
     * These are static, so they outlive any one activity instance. Every onCreate reassigns them.
     */
    public static ViewPager2 pager;
    public static DontShowPagerAdapter adapter;
    public MatrimonyPrefs prefs;
    public int position;
    /**
     * A page request is only sent while this equals "success". Nothing in this class changes it.
     */
    public String status = "success";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.mat_match_full_view);
        // FLAG_SECURE blocks screenshots and capture on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setupScreen(this);
        prefs = new MatrimonyPrefs();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without the "pos" extra, position stays 0 and the pager opens on the first page.
            position = extras.getInt("pos");
        }

        adapter = new DontShowPagerAdapter(Mat_Dontshow_full_view.this);
        pager = findViewById(IdRes.view_pager);
        pager.setAdapter(adapter);
        // This must come after setAdapter so there are items to move to. Passing false jumps
        // straight there with no scroll animation.
        pager.setCurrentItem(position, false);
        // One page is kept built on each side of the current one.
        pager.setOffscreenPageLimit(1);

        pager.b(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);

                // The count comes from Mat_Match_List_New.matchList, not from the adapter. For
                // example, with 10 items the request fires on page 8. With fewer than 2 items,
                // childCount - 2 is negative and never matches.
                int childCount = Mat_Match_List_New.matchList.size();

                // Reaching the second-to-last page requests the list again
                if (position == childCount - 2) {

                    if (Objects.equals(status, "success")) {
                        HashMap<String, String> stringStringMap = new HashMap<>();
                        // The shared Retrofit instance is built on first use
                        if (RetrofitInstance.retrofit == null) {
                            OkHttpClient.Builder builder = androidx.media3.ui.j_2.i();
                            TimeUnit unit = TimeUnit.SECONDS;
                            // Connect, read and write each time out after 60 seconds.
                            OkHttpClient client = builder.connectTimeout(60L, unit).readTimeout(60L, unit)
                                    .writeTimeout(60L, unit).build();
                            kk.j_2 gsonBuilder = new kk.j_2();
                            gsonBuilder.j = true;
                            RetrofitInstance.retrofit = RetrofitBuilder.build(gsonBuilder.a(),
                                    androidx.activity.k_2.e("https://service.example/admin/api/"), client);
                        }
                        Retrofit retrofitInstance = RetrofitInstance.retrofit;
                        ApiInterface apiholder = retrofitInstance.create(ApiInterface.class);

                        String secret_key = MatrimonyUtils.secretKey;
                        String email = prefs.getString(Mat_Dontshow_full_view.this, "v_code");

                        String otherAppName = "Other App";

                        try {
                            // If this lookup throws NameNotFoundException, otherAppName keeps
                            // "Other App".
                            ApplicationInfo ai = Mat_Dontshow_full_view.this.getPackageManager().getApplicationInfo(Mat_Dontshow_full_view.this.getPackageName(), PackageManager.GET_META_DATA);
                            Bundle bundle = ai.metaData;
                            otherAppName = bundle.getString("other_app_name");
                        } catch (PackageManager.NameNotFoundException e) {

                            e.printStackTrace();

                        }

                        SQLiteDatabase database = DatabaseHelper.database;
                        // Default parameters are added to the map before it is sent with the
                        // request.
                        DatabaseHelper.Companion.putDefaultParams(Mat_Dontshow_full_view.this, stringStringMap);
                        Call<List<ProfileItem>> dontShow = apiholder.getProfileList(14, secret_key, email, otherAppName, stringStringMap);
                        // The asynchronous response is handled by ProfileListCallback, which is
                        // bound to this activity.
                        dontShow.enqueue((Callback<List<ProfileItem>>) (Callback) new ProfileListCallback(Mat_Dontshow_full_view.this));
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
        // This logs on every resume, so coming back from the background counts as another view.
        mFirebaseAnalytics.a(params, "screen_view");
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The bundle is emptied after the superclass writes into it, so nothing saved by this call
        // is restored.
        outState.clear();
    }
}
