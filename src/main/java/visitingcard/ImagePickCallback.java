package visitingcard;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.brinoria.visitingcardlibrary.MainActivityVC;

/** The logo picked in the editor: kept as the card's logo for the page. */
public final class ImagePickCallback implements ActivityResultCallback<Uri> {
    private final MainActivityVC activity;

    public ImagePickCallback(MainActivityVC activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri != null) {
            activity.logoUrl = uri.toString();
            activity.preferences.putString(activity, "uploadurl", activity.logoUrl);
        }
    }
}
