/*
 * Opens the registration screen from the profile screen with the extras "edit" = "yes" and "page"
 * = 3, after setting the profile activity's load field to 0.
 */
package app.matrimony.listeners;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Mat_My_Profile;
import brinoria.matrimony_lib.Mat_Registration_New;

public final class EditProfileClickListener2
implements View.OnClickListener {
    public final Mat_My_Profile activity;

    public EditProfileClickListener2(Mat_My_Profile mat_My_Profile) {
        this.activity = mat_My_Profile;
    }

    @Override
    public final void onClick(View view) {
        Mat_My_Profile mat_My_Profile = this.activity;
        // Reset on the held activity before the new screen starts, so the value is already 0 when
        // the profile screen next runs its own code.
        mat_My_Profile.load = 0;
        Intent intent = new Intent(mat_My_Profile, Mat_Registration_New.class);
        intent.putExtra("edit", "yes");
        intent.putExtra("page", 3);
        mat_My_Profile.startActivity(intent);
    }
}
