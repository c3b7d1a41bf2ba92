/*
 * Dialog button handler that calls the fragment's fav method with the profile id captured at
 * construction. Both callback arguments are ignored, so any button wired to it has the same
 * effect.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Fourth_full_view_fragment;

public final class FavoriteConfirmListener3 implements DialogInterface.OnClickListener {
    public final Mat_Fourth_full_view_fragment fragment;
    public final String profileId;

    public FavoriteConfirmListener3(Mat_Fourth_full_view_fragment fragment, String profileId) {
        this.fragment = fragment;
        this.profileId = profileId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id){
        this.fragment.fav(this.profileId);


    }
}
