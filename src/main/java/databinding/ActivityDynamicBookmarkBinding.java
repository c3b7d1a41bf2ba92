/*
 * Inflates activity_dynamic_bookmark once and keeps its views in final fields for the paged
 * content lists. The private constructor casts the root to LinearLayout and finds each child by
 * id. If the root type changes, this fails with a ClassCastException; if an id is missing, the
 * field is null. The views form four groups: the toolbar with its dot menu, the scrolling list
 * inside a swipe-refresh layout, a shimmer holder, and a warning panel.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.tamilcalender.R;

/** The views of activity_dynamic_bookmark, the paged content lists (bookmarks, views, likes ...). */
public final class ActivityDynamicBookmarkBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RelativeLayout relativeLayoutDotMenu;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerViewDynamic;
    public final RelativeLayout relativeLayoutShimmerFrameLayout;
    /**
     * The warning panel holds two images, one for an issue and one for no data, plus a message and
     * a retry text inside a card.
     */
    public final RelativeLayout relativeLayoutWarning;
    public final ImageView lottieAnimationViewIssue;
    public final ImageView lottieAnimationViewNoData;
    public final TextView textViewWarning;
    public final CardView cardViewWarning;
    public final TextView textViewRetry;

    private ActivityDynamicBookmarkBinding(View v) {
        root = (LinearLayout) v;
        toolbar = v.findViewById(R.id.toolbar);
        relativeLayoutDotMenu = v.findViewById(R.id.relativeLayoutDotMenu);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        nestedScrollView = v.findViewById(R.id.nestedScrollView);
        recyclerViewDynamic = v.findViewById(R.id.recyclerViewDynamic);
        relativeLayoutShimmerFrameLayout = v.findViewById(R.id.relativeLayoutShimmerFrameLayout);
        relativeLayoutWarning = v.findViewById(R.id.relativeLayoutWarning);
        lottieAnimationViewIssue = v.findViewById(R.id.lottieAnimationViewIssue);
        lottieAnimationViewNoData = v.findViewById(R.id.lottieAnimationViewNoData);
        textViewWarning = v.findViewById(R.id.textViewWarning);
        cardViewWarning = v.findViewById(R.id.cardViewWarning);
        textViewRetry = v.findViewById(R.id.textViewRetry);
    }

    public static ActivityDynamicBookmarkBinding inflate(LayoutInflater inflater) {
        // Because the parent is null, the root's layout params from XML are not applied until the
        // caller attaches the view, for example through setContentView.
        return new ActivityDynamicBookmarkBinding(inflater.inflate(R.layout.activity_dynamic_bookmark, null, false));
    }
}
