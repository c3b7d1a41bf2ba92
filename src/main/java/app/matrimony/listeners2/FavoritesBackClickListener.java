/*
 * Back-button handler for the favourites fragment: a click finishes the activity hosting that
 * fragment, closing the whole screen.
 */
package app.matrimony.listeners2;

import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Favirates_profile;

public final class FavoritesBackClickListener implements View.OnClickListener {
    public final Mat_Favirates_profile fragment;
    public FavoritesBackClickListener(Mat_Favirates_profile fragment) { this.fragment = fragment; }
    @Override public final void onClick(View v) { fragment.getActivity().finish(); }
}
