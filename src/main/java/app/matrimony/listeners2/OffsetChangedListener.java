/*
 * Switches the toolbar of Mat_Filter_full_view_fragment between two looks as its app bar scrolls.
 * When the bar is fully collapsed, the title shows the name at the fragment's pos in
 * Mat_Filter_profile.name over a solid colour. At any other offset both titles are cleared and the
 * drawable background returns.
 */
package app.matrimony.listeners2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;
import brinoria.matrimony_lib.R;

public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final Mat_Filter_full_view_fragment fragment;

    public OffsetChangedListener(Mat_Filter_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appbarlayout, int i) {
        Mat_Filter_full_view_fragment fragment = this.fragment;
        // The offset is negative while collapsing, so abs is used; with a scroll range of 300,
        // only an offset of -300 shows the title, and -299 already clears it.
        if (Math.abs(i) - appbarlayout.getTotalScrollRange() == 0) {
            fragment.titile.setText(Mat_Filter_profile.name.get(fragment.pos));
            fragment.toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
        } else {
            fragment.toolbar.setTitle("");
            fragment.titile.setText("");
            fragment.toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }
}
