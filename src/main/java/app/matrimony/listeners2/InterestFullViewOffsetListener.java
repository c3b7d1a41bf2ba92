/*
 * Switches the interest-by-me full view's toolbar as the app bar scrolls. When fully collapsed, it
 * shows the name at the fragment's pos in the static name list, on a solid color. At any other
 * offset it clears both titles and puts back the mat_tool_back drawable.
 */
package app.matrimony.listeners2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_profile;
import brinoria.matrimony_lib.R;

public final class InterestFullViewOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Mat_Interest_by_me_full_view_fragment fragment;

    public InterestFullViewOffsetListener(Mat_Interest_by_me_full_view_fragment mat_Interest_by_me_full_view_fragment) {
        this.fragment = mat_Interest_by_me_full_view_fragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Mat_Interest_by_me_full_view_fragment mat_Interest_by_me_full_view_fragment = this.fragment;
        Objects.requireNonNull(mat_Interest_by_me_full_view_fragment);
        // The offset is 0 when the bar is fully expanded and minus the total scroll range when
        // fully collapsed, so this difference is zero only at full collapse. Example: with range
        // 300, an offset of -300 matches but -299 does not.
        if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
            mat_Interest_by_me_full_view_fragment.titile.setText(Mat_Interest_by_me_profile.name.get(mat_Interest_by_me_full_view_fragment.pos));
            mat_Interest_by_me_full_view_fragment.toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
        } else {
            // Both the toolbar's own title and the titile text view are cleared, because either
            // one can show text.
            mat_Interest_by_me_full_view_fragment.toolbar.setTitle("");
            mat_Interest_by_me_full_view_fragment.titile.setText("");
            mat_Interest_by_me_full_view_fragment.toolbar.setBackgroundResource(R.drawable.mat_tool_back);
        }
    }
}
