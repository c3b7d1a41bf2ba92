/*
 * Switches the third full view's toolbar as the app bar scrolls. When fully collapsed, it shows
 * the name at the fragment's pos in the static Mat_Viewed_by_me_profile name list, on a solid
 * color. Otherwise it clears both titles and puts back the mat_tool_back drawable.
 */
package app.matrimony.listeners2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Third_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;
import brinoria.matrimony_lib.R;

public final class ThirdViewOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Mat_Third_full_view_fragment fragment;

    public ThirdViewOffsetListener(Mat_Third_full_view_fragment mat_Third_full_view_fragment) {
        this.fragment = mat_Third_full_view_fragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Mat_Third_full_view_fragment mat_Third_full_view_fragment = this.fragment;
        Objects.requireNonNull(mat_Third_full_view_fragment);
        // The offset runs from 0 when expanded to minus the total scroll range when collapsed, so
        // this is zero only at full collapse. Example: with range 250, an offset of -250 matches
        // but -100 does not.
        if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
            mat_Third_full_view_fragment.toolbar.setBackgroundColor(Color.parseColor("#FF3A52"));
            mat_Third_full_view_fragment.titile.setText(Mat_Viewed_by_me_profile.name.get(mat_Third_full_view_fragment.pos));
            // Returning here keeps the cleared-title branch below from running in the collapsed
            // state.
            return;
        }
        // Both the toolbar title and the separate titile view are blanked, since either one can
        // show text.
        mat_Third_full_view_fragment.toolbar.setTitle("");
        mat_Third_full_view_fragment.titile.setText("");
        mat_Third_full_view_fragment.toolbar.setBackgroundResource(R.drawable.mat_tool_back);
    }
}
