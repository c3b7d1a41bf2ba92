/*
 * Dialog button handler that hands its stored favourite id to the favourites adapter's static fav
 * method, and it makes the same call whatever button index arrives.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.adapter.Mat_Fav_Adapter;

public final class FavConfirmListener implements DialogInterface.OnClickListener {
    public final String favId;

    public FavConfirmListener(String favId) {
        this.favId = favId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Mat_Fav_Adapter.fav(favId);
    }
}
