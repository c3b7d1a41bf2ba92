/*
 * Dialog button handler that passes its stored profile id to Mat_View_pro_by_me_adapter.fav,
 * whatever button or dialog fired it.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

public final class ViewProByMeFavClickListener implements DialogInterface.OnClickListener {
    public final String profileId;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Mat_View_pro_by_me_adapter.fav(profileId);
    }

    public ViewProByMeFavClickListener(String profileId) {
        this.profileId = profileId;
    }
}
