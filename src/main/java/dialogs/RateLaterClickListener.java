package dialogs;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog it was given. */
public class RateLaterClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int id;

    public RateLaterClickListener(Dialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
