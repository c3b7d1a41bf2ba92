package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The pages of the profile and sign-up wizards, in the order the screen adds them; a page added at
 * an index replaces the one there.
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

    /** Drops the pages after the sign-in pages (the mobile number and its OTP page), to be made anew. */
    public void clearNextPages() {
        while (fragments.size() > 2) {
            fragments.remove(fragments.size() - 1);
        }
    }

    // A page replaced at an index is a new item, so the pager shows the new page.
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragments) {
            if (System.identityHashCode(fragment) == itemId) {
                return true;
            }
        }
        return false;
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
