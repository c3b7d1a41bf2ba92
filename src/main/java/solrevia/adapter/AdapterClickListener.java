package solrevia.adapter;

import android.content.Intent;
import android.view.View;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.NotiSearch1;
import brinoria.tamilcalender.NotificationRead;
import model.NotiItem;

/**
 * A found saved item of NotiSearch1 (its row, read when tapped) opens in the reader as a saved
 * item of the section searched.
 */
public class AdapterClickListener implements View.OnClickListener {
    private final NotiSearch1 activity;
    private final int position;

    public AdapterClickListener(NotiSearch1 activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NotiItem item = NotiSearch1.Companion.getV().get(position);
        new PreferenceStore().putInt(activity, "savedornot", 1);
        Intent intent = new Intent(activity, NotificationRead.class);
        intent.putExtra("message", item.message);
        intent.putExtra("title", item.title);
        intent.putExtra("idd", item.id);
        intent.putExtra("Noti_add", 0);
        intent.putExtra("type", activity.getCategory());
        activity.startActivity(intent);
    }
}
