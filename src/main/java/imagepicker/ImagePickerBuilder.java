/*
 * buildIntent and createIntent return the same intent: ACTION_GET_CONTENT for any image MIME type,
 * in the openable category so the chosen item can be opened as a stream.
 */
package imagepicker;

import android.app.Activity;
import android.content.Intent;

import imagesource.PickSource;
import imagesource.PickerMode;

/** Builds the intent that picks an image from the gallery. */
public final class ImagePickerBuilder {
    public PickerMode pickerMode = PickerMode.GALLERY;
    public PickSource source = PickSource.GALLERY;
    public boolean primaryOptionEnabled;
    public boolean secondaryOptionEnabled;
    public boolean cropEnabled;
    public boolean compressEnabled;

    public ImagePickerBuilder(Activity activity) {
    }

    public Intent createIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    public Intent buildIntent() {
        return createIntent();
    }
}
