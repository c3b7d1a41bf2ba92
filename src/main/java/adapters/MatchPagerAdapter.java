/*
 * Pages follow the shared MatchListHolder.matches list as it stands when the pager asks: the count
 * is its size and each page is built from the id at that position.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ko.FullProfilePage;
import ko.MatchListHolder;

/** The matches' full-profile pager: one page for each profile of the tab's list (MatchListHolder.matches). */
public class MatchPagerAdapter extends FragmentStateAdapter {
    public MatchPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only the profile's id goes to the page.
        return FullProfilePage.of(MatchListHolder.matches.get(position).id);
    }

    @Override
    public int getItemCount() {
        return MatchListHolder.matches.size();
    }
}
