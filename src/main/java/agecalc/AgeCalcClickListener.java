/*
 * A tap starts the age_diff activity from the given Main_open_new screen with a plain intent, so
 * that screen stays below it on the back stack.
 */
package agecalc;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** Opens the age-difference calculator. */
public class AgeCalcClickListener implements View.OnClickListener {
    public final Main_open_new activity;

    public AgeCalcClickListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, age.age_diff.class));
    }
}
