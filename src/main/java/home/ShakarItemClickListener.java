package home;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.Main_open_new;

/** Opens the special days list. */
public class ShakarItemClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final int which;

    public ShakarItemClickListener(Main_open_new activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        switch (which) {
            case 1:
                activity.startActivity(new Intent(activity, brinoria.tamilcalender.notiview_Activity1.class));
                break;
        }
    }
}
