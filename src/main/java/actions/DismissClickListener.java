/*
 * Edits the employee's email from the profile screen. An AlertDialog holds an EditText filled from
 * the stored preferences. OK writes the trimmed text into profileData and hands the activity to
 * ProfileForm.post.
 */
package actions;

import android.view.View;


import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;

/**
 * The change-email button of the profile: a box for the new address; OK saves it with the profile.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Profile_View_Activity activity;
    public final int id;

    public DismissClickListener(Profile_View_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        android.widget.EditText edit = new android.widget.EditText(activity);
        // Text class with the email variation, so the keyboard offers its email layout.
        edit.setInputType(android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | android.text.InputType.TYPE_CLASS_TEXT);
        edit.setText(activity.getPrefs().getString(activity, "email"));
        // The null listener on Cancel just lets the dialog close.
        new android.app.AlertDialog.Builder(activity).setTitle("Email").setView(edit).setNegativeButton("Cancel", null)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Trimmed but not checked; an empty box puts an empty string into the profile
                    // data.
                    activity.profileData.put("email", edit.getText().toString().trim());
                    profile.ProfileForm.post(activity);
                }).show();
    }
}
