/*
 * Dialog button handler that passes its stored id to the interest adapter's static fav method each
 * time it is clicked, for any button index.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

public final class InterestFavConfirmListener implements DialogInterface.OnClickListener {
    public final String favId;

    public InterestFavConfirmListener(String favId) {
        this.favId = favId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Mat_Interest_Adapter.fav(favId);
    }
}
