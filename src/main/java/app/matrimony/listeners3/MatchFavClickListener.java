/*
 * Dialog button handler that passes its stored profile id to Mat_Match_Adapter.fav, whatever the
 * button or dialog.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.adapter.Mat_Match_Adapter;

public final class MatchFavClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once by the constructor and sent unchanged on every click.
     */
    public final String profileId;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Mat_Match_Adapter.fav(profileId);
    }

    public MatchFavClickListener(String profileId) {
        this.profileId = profileId;
    }
}
