/*
 * Takes the image picked on the details screen and shows it right away. It hides the hint layout
 * and keeps the URI text in Uploadurl; nothing is written to storage here.
 */
package visitingcard;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.brinoria.visitingcardlibrary.ProfileAddVC;

/** The logo picked on the details screen: shown there and kept when the details are posted. */
public final class ProfileResultCallback implements ActivityResultCallback<ActivityResult> {
    private final ProfileAddVC activity;

    public ProfileResultCallback(ProfileAddVC activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled pick or a result without a URI changes nothing on screen.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            Uri uri = result.getData().getData();
            activity.mainImage.setImageURI(uri);
            activity.hintLayout.setVisibility(View.GONE);
            activity.Uploadurl = uri.toString();
        }
    }
}
