/*
 * View click handler that forwards every click to get_email on the Mat_My_Profile instance it was
 * constructed with.
 */
package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Mat_My_Profile;

public final class EmailClickListener implements View.OnClickListener {
    public final Mat_My_Profile profile;

    public EmailClickListener(Mat_My_Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        profile.get_email();
    }
}
