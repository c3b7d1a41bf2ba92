/*
 * When the network is available, opens the privacy policy page in the mobile-number screen's web
 * view. Offline, it unchecks the terms checkbox and shows a toast.
 */
package app.matrimony.listeners;

import android.view.View;

import brinoria.matrimony_lib.Mat_Mobile_Number;
import brinoria.matrimony_lib.Mat_Utils;

public final class PrivacyClickListener
implements View.OnClickListener {
    public final Mat_Mobile_Number activity;

    public PrivacyClickListener(Mat_Mobile_Number mat_Mobile_Number) {
        this.activity = mat_Mobile_Number;
    }

    @Override
    public final void onClick(View view) {
        Mat_Mobile_Number mat_Mobile_Number = this.activity;
        if (Mat_Utils.isNetworkAvailable(mat_Mobile_Number)) {
            mat_Mobile_Number.loadUrlInWebViewprivacy("https://www.acme.example/privacy.php");
        } else {
            // With the box cleared, the verify button's terms check fails until the user ticks the
            // box again.
            mat_Mobile_Number.terms.setChecked(false);
            app.toast.MaterialToast.makeColoredToast(mat_Mobile_Number,
                    "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd",
                    0, null, false).show();
        }
    }
}
