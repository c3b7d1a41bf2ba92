/*
 * Opens NotificationRead for the tapped entry of JodhidarAnswer's list. The entry's answer,
 * question and id are passed as text extras.
 */
package bx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.JodhidarAnswer;
import brinoria.tamilcalender.NotificationRead;
import gr.JodhidarItem;

/** A tapped question of JodhidarAnswer opens with its answer in the reader, as an astrologer's ("JOTHI") item. */
public class AnswerClickListener implements AdapterView.OnItemClickListener {
    private final JodhidarAnswer activity;

    public AnswerClickListener(JodhidarAnswer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This flag is written before the bounds check, so every tap sets it, even one that opens
        // nothing.
        new PreferenceStore().putInt2(activity, "NOTI_EXIT_INS_SHOWN", 1);
        // A position at or past the end of the item list returns without opening anything.
        if (position >= activity.getItems().size()) {
            return;
        }
        JodhidarItem item = activity.getItems().get(position);
        Intent intent = new Intent(activity, NotificationRead.class);
        // The "" + prefix turns a null field into the text "null" rather than failing.
        intent.putExtra("message", "" + item.answer);
        intent.putExtra("title", "" + item.ques);
        intent.putExtra("idd", "" + item.id);
        intent.putExtra("type", "JOTHI");
        intent.putExtra("Noti_add", 0);
        activity.startActivity(intent);
    }
}
