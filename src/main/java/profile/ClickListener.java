/*
 * Toggles the resume. If the stored resume preference has non-blank text, the profile's resume is
 * set to an empty string and the profile is posted. Otherwise the file picker opens for a new
 * resume.
 */
package profile;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The resume button: "Remove resume" drops the stored resume; "Add resume" opens the file picker.
 */
public final class ClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public ClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a stored value of only spaces count as no resume.
        if (activity.getPrefs().getString(activity, "resume").trim().length() > 0) {
            activity.profileData.put("resume", "");
            ProfileForm.post(activity);
        } else {
            activity.filePickerLauncher.launch(media.MediaUtils.MIME_TYPES);
        }
    }
}
