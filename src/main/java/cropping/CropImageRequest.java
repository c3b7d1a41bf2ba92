package cropping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;

/**
 * A request for the crop screen: the picked or given image, the options, and the start that
 * opens the cropper library's screen for a result (request code 203).
 */
public class CropImageRequest {

    public static final int REQUEST_CODE = 203;

    public final Uri source;
    public final CropImageOptions options = new CropImageOptions();

    public CropImageRequest(Uri source) {
        this.source = source;
    }

    /** A request for the given image; null lets the user pick one from the gallery or camera. */
    public static CropImageRequest newRequest(Uri source) {
        return new CropImageRequest(source);
    }

    public Intent getIntent(Activity activity) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, source);
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
        return intent;
    }

    /** The crop screen's result carried by the returned intent, or null. */
    public static CropImage.ActivityResult getActivityResult(Intent data) {
        return data == null ? null : data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
    }
}
