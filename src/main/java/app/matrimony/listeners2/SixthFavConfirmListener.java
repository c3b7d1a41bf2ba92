/*
 * Dialog button handler that asks the sixth full-view fragment to run fav with the id fixed when
 * the listener was created.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Sixth_full_view_fragment;

public final class SixthFavConfirmListener implements DialogInterface.OnClickListener {
    public final Mat_Sixth_full_view_fragment fragment;
    public final String favId;

    public SixthFavConfirmListener(Mat_Sixth_full_view_fragment fragment, String favId) {
        this.fragment = fragment;
        this.favId = favId;
    }

    @Override
    public final void onClick(DialogInterface v, int i) {
        // The pressed button is not checked, so every button wired here calls fav with the same
        // stored id.
        this.fragment.fav(this.favId);
    }
}
