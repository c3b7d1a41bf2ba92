/*
 * Dialog button handler that passes the stored favourite id to the full-view fragment's fav
 * method. The which argument is ignored, so any button wired to it makes the same call.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Interest_by_me_full_view_fragment;

public final class InterestFavClickListener implements DialogInterface.OnClickListener {
    public final Mat_Interest_by_me_full_view_fragment fragment;
    public final String favoriteId;
    public InterestFavClickListener(Mat_Interest_by_me_full_view_fragment fragment,
                                   String favoriteId) {
        this.fragment = fragment;
        this.favoriteId = favoriteId;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.fav(favoriteId);
    }
}
