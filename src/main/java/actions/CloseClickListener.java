package actions;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;

/** The colour screen's Save: keeps the chosen colour under color_codee, as color_Activity does, and closes. */
public final class CloseClickListener implements View.OnClickListener {
    public final ColorActivity activity;

    public CloseClickListener(ColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharedPreference.putString(activity, "color_codee", activity.selectedColor);
        activity.finish();
    }
}
