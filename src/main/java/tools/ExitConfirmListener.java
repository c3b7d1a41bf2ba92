package tools;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Cat_Arrange_Activity;

/** The arrangement's save prompt, "yes": saves the categories in their order (which closes the screen). */
public class ExitConfirmListener implements View.OnClickListener {
    public final Cat_Arrange_Activity activity;
    public final Dialog dialog;

    public ExitConfirmListener(Cat_Arrange_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.saveCategories();
    }
}
