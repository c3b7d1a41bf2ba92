package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.LinkedHashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * The home's pages: one job list a tab, asked with the params that the home content gave the tab.
 */
public final class PagerFragmentAdapter extends FragmentStateAdapter {
    public final Dynamic_Home_Activity activity;

    public PagerFragmentAdapter(Dynamic_Home_Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        LinkedHashMap<String, String> params = activity.getTabEntries().get(position).values().iterator().next();
        return JobListFragment.newInstance(params);
    }

    @Override
    public int getItemCount() {
        return activity.getTabEntries().size();
    }

    /** A tab's page is told apart by its name and params, so new tabs get new pages. */
    @Override
    public long getItemId(int position) {
        return activity.getTabEntries().get(position).toString().hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (LinkedHashMap<String, LinkedHashMap<String, String>> entry : activity.getTabEntries()) {
            if (entry.toString().hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
