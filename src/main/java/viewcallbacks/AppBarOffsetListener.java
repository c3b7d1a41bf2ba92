/*
 * Watches the collapsing app bar's offset and switches the toolbar title between the listing's
 * title and a fixed caption. The listing's title shows when the bar is fully collapsed, and the
 * caption returns once it opens again. The scroll range and the shown flag live in Ref holders
 * passed in, so their values last across callbacks.
 */
package viewcallbacks;

import com.google.android.material.appbar.AppBarLayout;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_View_Activity_Rentals_Lib;
import kotlin.jvm.internal.Ref;

/** The rental view's collapsing header: the listing's title shows once the header has collapsed. */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Ref.IntRef scrollRange;
    public final Common_View_Activity_Rentals_Lib activity;
    public final String title;
    public final Ref.BooleanRef isShow;

    public AppBarOffsetListener(Ref.IntRef scrollRange, Common_View_Activity_Rentals_Lib activity, String title, Ref.BooleanRef isShow) {
        this.scrollRange = scrollRange;
        this.activity = activity;
        this.title = title;
        this.isShow = isShow;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // -1 marks the range as not yet known; it is read from the layout on the first callback
        // and kept after that.
        if (scrollRange.element == -1) {
            scrollRange.element = appBarLayout.getTotalScrollRange();
        }
        // verticalOffset runs from 0 when fully expanded down to minus the total range. With a
        // range of 300, an offset of -300 sums to 0, which is the fully collapsed state.
        if (scrollRange.element + verticalOffset == 0) {
            activity.getCollapsingToolbar().setTitle(title);
            isShow.element = true;
        } else if (isShow.element) {
            activity.getCollapsingToolbar().setTitle("வீடு / அடுக்குமாடி குடியிருப்பு");
            isShow.element = false;
        }
    }
}
