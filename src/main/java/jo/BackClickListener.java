package jo;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Main_open_new;

/** Opens the notification inbox. */
public class BackClickListener implements View.OnClickListener {
    public final Main_open_new activity;

    public BackClickListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, brinoria.tamilcalender.Noti_Fragment.class));
    }
}
