/*
 * Tap handler that sends the registration flow back to its first step and cancels the dialog.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Registration_New;

public final class ResetStepClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public ResetStepClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        // The step counter, pager and step indicator are static on Mat_Registration_New. They are
        // reset together so all three agree on index 0.
        Mat_Registration_New.currentStep = 0;
        Mat_Registration_New.viewPager.setCurrentItem(0);
        Mat_Registration_New.stepView.go(0, true);
        // Uses cancel() rather than dismiss(), so a cancel listener on the dialog also runs.
        dialog.cancel();
    }
}
