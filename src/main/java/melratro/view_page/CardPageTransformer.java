/*
 * Animates the festival pager's cards while it scrolls. The constructor registers the object as
 * the pager's page-change listener, and each onPageScrolled call splits the scroll offset between
 * the leaving card and the arriving one. lift turns each card's share into an elevation and, when
 * the effect is enabled, a scale; transformPage does nothing.
 */
package melratro.view_page;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * While the festival pager scrolls, lifts the card coming into view and lowers the one leaving,
 * and with the effect on also grows the centred card a little.
 */
public class CardPageTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private final CardAdapter adapter;
    private float lastOffset;
    private boolean effectEnabled;

    public CardPageTransformer(ViewPager viewPager, CardAdapter adapter) {
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    public void setEffectEnabled(boolean enabled) {
        effectEnabled = enabled;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float base = adapter.getBaseElevation();
        // A falling offset means a leftward scroll: going from 0.6 to 0.4 at position 2 makes card
        // 3 current and card 2 next, with offset 0.6.
        boolean goingLeft = lastOffset > positionOffset;
        int current = goingLeft ? position + 1 : position;
        int next = goingLeft ? position : position + 1;
        float offset = goingLeft ? 1 - positionOffset : positionOffset;
        lastOffset = positionOffset;
        // On the last page the next index equals the count, so the call returns without touching
        // any card.
        if (next > adapter.getCount() - 1 || current > adapter.getCount() - 1) {
            return;
        }
        lift(adapter.getCardViewAt(current), 1 - offset, base);
        lift(adapter.getCardViewAt(next), offset, base);
    }

    private void lift(CardView card, float share, float base) {
        if (card == null) {
            return;
        }
        if (effectEnabled) {
            // A share of 1 gives a scale of 1.1 and a share of 0 gives 1.0.
            card.setScaleX(1 + 0.1f * share);
            card.setScaleY(1 + 0.1f * share);
        }
        // Elevation runs from base at share 0 to base times MAX_ELEVATION_FACTOR at share 1.
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * share);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
