package app.matrimony.listeners;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Mat_Registration_New;

/** Resets the registration wizard to the first step and cancels the dialog. */
public final class ResetStepsClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public ResetStepsClickListener(Dialog dialog) { this.dialog = dialog; }

    /**
     * Step counter, pager and step indicator are static and are reset together to stay on one
     * step. The dialog is cancelled last.
     */
    @Override public void onClick(View v) {
        Mat_Registration_New.currentStep = 0;
        Mat_Registration_New.viewPager.setCurrentItem(0);
        Mat_Registration_New.stepView.go(0, true);
        dialog.cancel();
    }
}
