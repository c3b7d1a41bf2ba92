/*
 * Toggles the matched full-view fragment's toolbar as the app bar scrolls. Collapsed, it shows the
 * matched profile's name on a solid colour. Expanded, it shows empty titles on the drawable
 * background.
 */
package app.matrimony.listeners2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;

import brinoria.matrimony_lib.Fragments.Mat_Match_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;
import brinoria.matrimony_lib.R;

public final class MatchToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Mat_Match_full_view_fragment fragment;

    public MatchToolbarOffsetListener(Mat_Match_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // This is zero only when the offset's size equals the full scroll range, for example
        // offset -250 with range 250. A partial scroll gives a negative value.
        if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
            // App bar fully collapsed: solid toolbar with the profile name
            fragment.titile.setText(Mat_Matched_profile.name.get(fragment.pos));
            fragment.toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
        } else {
            fragment.toolbar.setTitle("");
            fragment.titile.setText("");
            fragment.toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }
}
