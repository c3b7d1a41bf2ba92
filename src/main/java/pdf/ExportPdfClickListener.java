/*
 * A click launches the profile activity's file picker, accepting MediaUtils.MIME_TYPES. The picked
 * file is handled where filePickerLauncher was registered, not here.
 */
package pdf;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;
import databinding.ProfileViewBinding;
import media.MediaUtils;

/** The update-resume card of the profile: the file picker opens for a new resume. */
public final class ExportPdfClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final ProfileViewBinding binding;
    public final int id;

    public ExportPdfClickListener(Profile_View_Activity activity, ProfileViewBinding binding, int id) {
        this.activity = activity;
        this.binding = binding;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.filePickerLauncher.launch(MediaUtils.MIME_TYPES);
    }
}
