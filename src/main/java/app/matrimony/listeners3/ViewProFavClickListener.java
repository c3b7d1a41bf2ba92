/*
 * Dialog button handler that passes its stored profile id to Mat_View_pro_adapter.fav, ignoring
 * which button was pressed and the dialog itself.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.adapter.Mat_View_pro_adapter;

public final class ViewProFavClickListener implements DialogInterface.OnClickListener {
    public final String profileId;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Mat_View_pro_adapter.fav(profileId);
    }

    public ViewProFavClickListener(String profileId) {
        this.profileId = profileId;
    }
}
