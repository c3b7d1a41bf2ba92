/*
 * Handles a tap on the user's own profile photo. With no image URLs it opens registration in edit
 * mode at page 0. With URLs and a network it opens the full-size viewer at the slider's current
 * page. With URLs but no network it only shows a toast.
 */
package tracking;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.toast.MaterialToast;
import brinoria.matrimony_lib.Activity.Mat_Image_show;
import brinoria.matrimony_lib.Activity.Mat_My_Profile;
import brinoria.matrimony_lib.Activity.Mat_Registration_New;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

/**
 * A tap on my profile's photo: with no photos, the profile edit opens to add them; otherwise the
 * photos open full size at the one shown.
 */
public final class TrackerClickListener implements View.OnClickListener {
    private final Mat_My_Profile activity;

    public TrackerClickListener(Mat_My_Profile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (activity.imageUrls.isEmpty()) {
            activity.prefs.putInt(activity, "load", 0);
            intent = new Intent(activity, Mat_Registration_New.class);
            intent.putExtra("edit", "yes");
            intent.putExtra("page", 0);
        } else if (MatrimonyUtils.isNetworkAvailable(activity)) {
            intent = new Intent(activity, Mat_Image_show.class);
            // The URL list is sent as its toString text, such as "[a.jpg, b.jpg]", not as an array
            // extra.
            intent.putExtra("img", "" + activity.imageUrls);
            intent.putExtra("name", activity.name.getText().toString());
            intent.putExtra("pos", activity.slider.getCurrentPagePosition());
        } else {
            MaterialToast.makeColoredToast(activity, activity.getString(R.string.internet_toast), Toast.LENGTH_SHORT, null, false).show();
            return;
        }
        activity.startActivity(intent);
    }
}
