/*
 * Confirms a registration dialog: a click asks Mat_Registration_New to send its data through
 * submit_data_server(), then cancels the dialog it was given.
 */
package app.matrimony.listeners;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Registration_New;

public final class RegistrationSubmitListener implements View.OnClickListener {

    public final Mat_Registration_New registration;
    public final Dialog dialog;

    public RegistrationSubmitListener(Mat_Registration_New registration, Dialog dialog) {
        this.registration = registration;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        registration.submit_data_server();
        dialog.cancel();
    }
}
