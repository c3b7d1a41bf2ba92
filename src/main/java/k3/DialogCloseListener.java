package k3;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The save prompt's "no": closes the prompt and leaves the screen without saving. */
public class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public DialogCloseListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
