/*
 * Takes a picked file's URI, stores it in the saved-card editor's Uploadedurl and writes it under
 * "uploadurl" through the activity's sp store.
 */
package visitingcard;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.brinoria.visitingcardlibrary.MainActivitysavedVC;

/** The logo picked in the saved-card editor: kept as the card's logo for the page. */
public final class FilePickResultCallback implements ActivityResultCallback<ActivityResult> {
    private final MainActivitysavedVC activity;

    public FilePickResultCallback(MainActivitysavedVC activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only a successful result that carries a data URI counts; a cancel or an empty result
        // leaves the previous logo in place.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            activity.Uploadedurl = result.getData().getData().toString();
            activity.sp.putString(activity, "uploadurl", activity.Uploadedurl);
        }
    }
}
