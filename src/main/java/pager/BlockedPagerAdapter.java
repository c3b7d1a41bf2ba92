/*
 * Feeds a ViewPager2 with one full-profile page for each entry of the static
 * Mat_Match_List_New.profileItems list, read on every call, so the page count follows that list as
 * it stands.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import ko.FullProfilePage;

/** The blocked profiles' full-profile pager: one page for each profile of Mat_Match_List_New.profileItems. */
public class BlockedPagerAdapter extends FragmentStateAdapter {
    public BlockedPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position indexes the shared list directly, so the list must not shrink without the
        // pager being told.
        return FullProfilePage.of(Mat_Match_List_New.profileItems.get(position).id);
    }

    @Override
    public int getItemCount() {
        return Mat_Match_List_New.profileItems.size();
    }
}
