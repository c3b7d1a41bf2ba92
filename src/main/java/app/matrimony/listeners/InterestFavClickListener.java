/*
 * Dialog button handler bound to one activity and one profile id. Every press calls the activity's
 * fav with that stored id, whichever button was pressed, because the which argument is ignored.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

public final class InterestFavClickListener implements DialogInterface.OnClickListener {
    public final Mat_Intrest_Activity activity;
    public final String profileId;

    public InterestFavClickListener(Mat_Intrest_Activity activity, String profileId) {
        this.activity = activity;
        this.profileId = profileId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.fav(profileId);
    }
}
