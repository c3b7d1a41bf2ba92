package clicklisteners;

import android.view.View;

import com.brinoria.visitingcardlibrary.ProfileAddVC;

import imagepicker.ImagePickerBuilder;

/** The logo on the details screen: picks an image from the gallery. */
public final class ImagePickListener implements View.OnClickListener {
    private final ProfileAddVC activity;

    public ImagePickListener(ProfileAddVC activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filePickerLauncher.launch(new ImagePickerBuilder(activity).createIntent());
    }
}
