package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The pages of the profile wizards, in the order the screen adds them; a page added at an index
 * replaces the one there.
 */
public final class PagerFragmentAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public PagerFragmentAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void addFragment(int index, Fragment fragment, boolean notify) {
        if (index < fragments.size()) {
            fragments.set(index, fragment);
        } else {
            fragments.add(fragment);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
