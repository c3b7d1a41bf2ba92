package support;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_My_Profile;
import brinoria.matrimony_lib.Activity.Mat_Registration_New;

/**
 * My profile's "how my photos show": opens the profile edit at its last page, where the member
 * chooses whether the photos are shown to others.
 */
public final class FilterClickListener implements View.OnClickListener {
    private final Mat_My_Profile activity;

    public FilterClickListener(Mat_My_Profile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Mat_Registration_New.class);
        intent.putExtra("edit", "yes");
        intent.putExtra("page", 3);
        intent.putExtra("via", "edit_ok");
        intent.putExtra("full_view", "no");
        activity.startActivity(intent);
    }
}
