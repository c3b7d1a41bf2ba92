package hp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The OK of a notice dialog (the market rates notes, the rental notice): closes it. */
public class InfoDialogOkListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public InfoDialogOkListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
