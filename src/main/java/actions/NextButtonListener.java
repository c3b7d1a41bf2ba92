package actions;

import android.view.View;

import brinoria.tamilcalender.ColorActivity;

/** The colour screen's Cancel: closes, the stored colour unchanged. */
public final class NextButtonListener implements View.OnClickListener {
    public final ColorActivity activity;

    public NextButtonListener(ColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
