/*
 * Click handler that opens the festivals list activity when which is 3. Any other value makes the
 * click do nothing.
 */
package home;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.Main_open_new;

/** Opens the festivals list. */
public class ShakarClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int which;

    /**
     * which is set once here and decides everything onClick does.
     */
    public ShakarClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 3:
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.Main_festival.class));
                break;
        }
    }
}
