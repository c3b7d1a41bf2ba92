/*
 * Switches the fourth full-view fragment's toolbar between two looks as its app bar scrolls. Fully
 * collapsed, it gets a solid colour and the profile name from the favourites list. Otherwise its
 * titles are cleared and it gets the drawable background.
 */
package app.matrimony.listeners2;

import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;
import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;
import brinoria.matrimony_lib.R;

public final class FourthToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Mat_Fourth_full_view_fragment fragment;

    public FourthToolbarOffsetListener(Mat_Fourth_full_view_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset runs from 0 down to minus the scroll range, so zero means fully collapsed.
        // With range 300, offset -300 gives 0, while offset -120 gives -180.
        int remaining = Math.abs(i) - appBarLayout.getTotalScrollRange();
        Toolbar toolbar = fragment.toolbar;
        if (remaining == 0) {
            // App bar fully collapsed: solid toolbar with the profile name
            toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
            // fragment.pos must be a valid index into the static name list, or get throws.
            fragment.titile.setText(Mat_Favirates_profile.name.get(fragment.pos));
        } else {
            toolbar.setTitle("");
            fragment.titile.setText("");
            fragment.toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }
}
