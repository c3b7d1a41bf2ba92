/*
 * Opens the registration screen in edit mode at its first page from the My Profile screen. Before
 * launching it resets the profile's load field to 0, and it passes the extras edit=yes and page=1.
 */
package app.matrimony.listeners;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_My_Profile;
import brinoria.matrimony_lib.Mat_Registration_New;

public final class EditProfileClickListener implements View.OnClickListener
{
    public final Mat_My_Profile profile;

    public EditProfileClickListener(Mat_My_Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        final Mat_My_Profile profile = this.profile;

        profile.load = 0;
        Intent intent = new Intent(profile, Mat_Registration_New.class);
        intent.putExtra("edit", "yes");
        intent.putExtra("page", 1);
        profile.startActivity(intent);
    }
}
