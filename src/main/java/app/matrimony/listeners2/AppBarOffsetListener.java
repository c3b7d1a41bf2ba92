/*
 * Switches the profile screen's toolbar between two looks as its app bar scrolls. When fully
 * collapsed, the toolbar gets a solid colour and the viewed-profile name at the fragment's
 * position. At any other offset the title text is cleared and the drawable background is restored.
 */
package app.matrimony.listeners2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;

import brinoria.matrimony_lib.Fragments.Mat_Second_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;
import brinoria.matrimony_lib.R;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Mat_Second_full_view_fragment fragment;

    public AppBarOffsetListener(Mat_Second_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded down to minus this range when collapsed. With a
        // range of 300, only -300 counts as collapsed; -299 still shows the drawable.
        int scrollRange = appBarLayout.getTotalScrollRange();
        // Fully collapsed: show the profile name on a solid toolbar
        if (Math.abs(verticalOffset) - scrollRange == 0) {
            fragment.toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
            fragment.titile.setText(Mat_Viewed_profile.name.get(fragment.pos));
        } else {
            fragment.toolbar.setTitle("");
            fragment.titile.setText("");
            fragment.toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }
}
