/*
 * Changes the toolbar's look as the app bar scrolls. When fully collapsed, the toolbar gets a
 * solid color and the profile name as its title text. At any other position, the title text is
 * cleared and a drawable background is used.
 */
package app.matrimony.listeners2;

import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import brinoria.matrimony_lib.Fragments.Mat_Blocked_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Blocked_profile;
import brinoria.matrimony_lib.R;

public final class BlockedToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Mat_Blocked_full_view_fragment fragment;

    public BlockedToolbarOffsetListener(Mat_Blocked_full_view_fragment mat_block_full_view) {
        this.fragment = mat_block_full_view;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset runs from 0 when expanded down to minus the total scroll range when
        // collapsed, so this is zero only when fully collapsed. For example, with a range of 300,
        // an offset of -300 gives 0 and an offset of -120 gives -180.
        int abs = Math.abs(i) - appBarLayout.getTotalScrollRange();
        Toolbar toolbar = fragment.toolbar;
        if (abs == 0) {
            toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
            // The name comes from the static Mat_Blocked_profile.name list at the fragment's pos,
            // which must be a valid index there.
            fragment.titile.setText(Mat_Blocked_profile.name.get(fragment.pos));
            return;
        }
        toolbar.setTitle("");
        fragment.titile.setText("");
        fragment.toolbar.setBackgroundResource(R.drawable.mat_tool_back);
    }
}
