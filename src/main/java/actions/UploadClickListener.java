/*
 * Starts the cropper for one picture field of the register form. The field's name is stored on the
 * activity first, so the result coming back through the activity's crop launcher can be matched to
 * this field. Then CropImageOptions with guidelines turned on are packed into a bundle with a null
 * source, under the cropper's extra keys, and launched.
 */
package actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.cropper.CropImageActivity;
import databinding.DynamicFileUploadViewBinding;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Company_Register;

/** A picture field of the register form: the library's cropper opens, and the cropped picture comes back to this field. */
public final class UploadClickListener implements View.OnClickListener {
    private final Employer_Company_Register activity;
    private final HashMap<String, String> field;

    public UploadClickListener(Employer_Company_Register activity, HashMap<String, String> field, DynamicFileUploadViewBinding binding, int kind) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a missing name into the text "null" rather than throwing.
        activity.setCurrentFieldName(String.valueOf(field.get("name")));
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // Launched through the activity's registered launcher, so the result arrives in the
        // activity's callback, not here.
        activity.getCropImageLauncher().launch(intent);
    }
}
