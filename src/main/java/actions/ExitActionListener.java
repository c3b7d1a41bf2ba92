package actions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Yes in a screen's "leave this section?" dialog: the dialog closes and the screen with it. */
public final class ExitActionListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    public ExitActionListener(Dialog dialog, Activity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
