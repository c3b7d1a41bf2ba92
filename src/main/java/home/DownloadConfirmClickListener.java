package home;

import android.app.Dialog;
import android.view.View;

import java.io.File;

import brinoria.tamilcalender.Main_open_new;

/**
 * Yes to downloading a content database (0 greetings, 1 baby names, 2 Thirukkural): fetches it
 * into files/Acme/Tamil Calendar/, and DownloadTask opens its screen when it is there.
 */
public class DownloadConfirmClickListener implements View.OnClickListener {
    public static final String[] FILES = {"tamilsms.db", "baby_uni.db", "kural.db"};
    public final Main_open_new activity;
    public final Dialog dialog;
    public final int type;

    public DownloadConfirmClickListener(Main_open_new activity, Dialog dialog, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String name = FILES[Math.min(type, 2)];
        new File(activity.getFilesDir(), "Acme/Tamil Calendar").mkdirs();
        activity.new DownloadTask().execute(Main_open_new.CONTENT_URL + name, name);
    }
}
