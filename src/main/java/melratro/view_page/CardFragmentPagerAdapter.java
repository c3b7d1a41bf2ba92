package melratro.view_page;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Supplies a ViewPager with the given CardFragment pages and, through CardAdapter, with each
 * page's card view and a fixed base elevation. The list is kept by reference, not copied, so the
 * caller and the adapter share it.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter{

    private List<CardFragment> mFragments;
    private float mBaseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation,
                                    List<CardFragment> items) {
        super(fm);
        mFragments = items;
        mBaseElevation = baseElevation;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {

        // An empty list gives null; otherwise position must be a valid index.
        if(mFragments.size() > 0) {
            return mFragments.get(position)
                    .getCardView();
        }

        return null;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mFragments.set(position, (CardFragment) fragment);
        return fragment;
    }
}
