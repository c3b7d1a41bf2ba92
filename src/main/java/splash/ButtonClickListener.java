package splash;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;

/**
 * A tap on the agreement's title ticks or unticks its checkbox.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int id;

    public ButtonClickListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.getBinding().infoAgree.toggle();
    }
}
