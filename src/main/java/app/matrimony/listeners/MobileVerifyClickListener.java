/*
 * Checks the mobile-number form in order: network, a number of at least ten characters, the terms
 * box, then the privacy box. The first check that fails picks the toast text. Only when all four
 * pass does it call con_dia, and then no toast is shown.
 */
package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Mat_Mobile_Number;
import brinoria.matrimony_lib.Mat_Utils;

public final class MobileVerifyClickListener
implements View.OnClickListener {
    public final Mat_Mobile_Number activity;

    public MobileVerifyClickListener(Mat_Mobile_Number mat_Mobile_Number) {
        this.activity = mat_Mobile_Number;
    }

    @Override
    public final void onClick(View view) {
        Mat_Mobile_Number mat_Mobile_Number = this.activity;
        String message;
        if (!Mat_Utils.isNetworkAvailable(mat_Mobile_Number)) {
            message = "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd";
        } else if (mat_Mobile_Number.mobile_number.getText().toString().length() < 10) {
            message = "Please enter a valid phone number";
        } else if (!mat_Mobile_Number.terms.isChecked()) {
            message = "Please accept Terms & Conditions";
        } else {
            if (mat_Mobile_Number.privacy.isChecked()) {
                mat_Mobile_Number.con_dia();
                return;
            }
            message = "Please accept Privacy Policy";
        }
        app.toast.MaterialToast.makeColoredToast(mat_Mobile_Number, message, 0, null, false).show();
    }
}
