/*
 * Opens the filtered-profile list: it blocks screen capture, inflates the layout, and sets a
 * toolbar whose home button closes the activity. It then attaches a FilterPagerAdapter to the
 * pager. The fragment supplies the screen's content, and each resume logs a Firebase screen view
 * named "Filter Screen".
 */
package brinoria.matrimony_lib.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

/**
 * Hosts the filter screen as a single-page ViewPager2 that shows one Mat_Filter_profile.
 */
public class Mat_Filter_List extends BaseActivity {
    public Toolbar toolbar;
    public ViewPager2 pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE is set before setContentView, so the window is kept out of screenshots and
        // the recent-apps thumbnail from its first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        MatrimonyUtils.setup(this);
        setContentView(R.layout.mat_filter_list_new);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.filterd_profile);
        setToolbar(toolbar);
        // requireNonNull turns a null action-bar helper into an immediate NullPointerException
        // here, rather than a failure later on.
        Objects.requireNonNull(getActionBarHelper()).setHomeButtonEnabled(true);
        pager = findViewById(R.id.home_pager);
        FilterPagerAdapter pagerAdapter = new FilterPagerAdapter(this);

        pager.setAdapter(pagerAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the item is still passed to super so its
        // result is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        MatrimonyUtils.trackScreen(FirebaseAnalytics.getInstance(this), "Filter Screen");
    }

    /**
     * Supplies the pager with exactly one page, so position is always 0 and createFragment ignores
     * it. FragmentStateAdapter owns and restores the fragments it gets, so it must be handed a new
     * instance on every call.
     */
    public static class FilterPagerAdapter extends FragmentStateAdapter {
        public FilterPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public Fragment createFragment(int position) {
            return new Mat_Filter_profile();
        }
    }
}
