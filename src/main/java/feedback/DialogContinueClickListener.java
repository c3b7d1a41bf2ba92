package feedback;

import android.app.Dialog;
import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Delete_accounts;

/** Continue in the rating prompt of the delete page: closes the prompt. */
public final class DialogContinueClickListener implements View.OnClickListener {
    public final Mat_Delete_accounts activity;
    public final Dialog dialog;

    public DialogContinueClickListener(Mat_Delete_accounts activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
