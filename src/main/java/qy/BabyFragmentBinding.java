/*
 * Builds the baby-names screen's views from baby_fragment and finds its header, names list and
 * empty-state views once, so the fragment reaches them through fields. The constructor is private,
 * so inflate is the only way in.
 */
package qy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brinoria.tamilcalender.R;

/** The views of baby_fragment that the newer baby-names list (TcnewFragmentBaby) uses. */
public final class BabyFragmentBinding {
    public final LinearLayout rootLayout;
    public final View headerView;
    public final RecyclerView namesRecycler;
    public final RelativeLayout emptyLayout;
    public final TextView emptyText;

    private BabyFragmentBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.headerView = rootLayout.findViewById(R.id.header_view);
        this.namesRecycler = rootLayout.findViewById(R.id.names_recycler);
        this.emptyLayout = rootLayout.findViewById(R.id.empty_layout);
        this.emptyText = rootLayout.findViewById(R.id.empty_text);
    }

    public static BabyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated without attaching to the parent, so the caller adds rootLayout
        // itself; the cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new BabyFragmentBinding((LinearLayout) inflater.inflate(R.layout.baby_fragment, parent, false));
    }
}
