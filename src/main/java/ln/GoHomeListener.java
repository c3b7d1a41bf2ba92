package ln;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** Opens the feedback options. */
public class GoHomeListener implements View.OnClickListener {
    public final Main_open_new activity;

    public GoHomeListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFeedbackOptionsDialog();
    }
}
