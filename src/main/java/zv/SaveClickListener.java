package zv;

import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence;

/** The partner preference's save: the choices go to the server and the screen closes after. */
public final class SaveClickListener implements View.OnClickListener {
    public final Mat_Partnerprefrence activity;
    public final int id;

    public SaveClickListener(Mat_Partnerprefrence activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.syncPartnerPrefs("yes");
    }
}
