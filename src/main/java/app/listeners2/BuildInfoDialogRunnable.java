/*
 * Builds and shows an information dialog on the activity held by a num_reg.CheckUserTask, telling
 * the user that the account was deleted and how to get help. The dialog uses the info_dia layout.
 * Its two cards and header take the theme color from CalendarUtils. The cancel card is hidden, so
 * only the OK button shows. Both buttons get listeners that receive the activity and the dialog.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;

import java.util.Objects;

import brinoria.tamilcalender.R;

import sytaria.num_reg;

public class BuildInfoDialogRunnable implements Runnable {

    public final sytaria.num_reg.CheckUserTask holder;

    public BuildInfoDialogRunnable(sytaria.num_reg.CheckUserTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        final num_reg activity = holder.activity;
        // Throws NullPointerException if the task holds no activity, before any view is built.
        Objects.requireNonNull(activity);
        final Dialog dialog = new Dialog(activity, 16974123);
        dialog.setContentView(R.layout.info_dia);
        // The back key cannot close the dialog, so the OK button's listener is the way out.
        dialog.setCancelable(false);

        final Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        final Button btnCancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);

        final TextView end = (AppCompatTextView) dialog.findViewById(R.id.textt);
        final TextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        final CardView okCard = dialog.findViewById(R.id.ok_card);
        final CardView cancelCard = dialog.findViewById(R.id.cancel_card);

        btnSend.setText("சரி");
        btnCancel.setText("வெளியேறு");

        okCard.setCardBackgroundColor(CalendarUtils.getThemeColor(activity));
        cancelCard.setCardBackgroundColor(CalendarUtils.getThemeColor(activity));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(activity));
        // The card is hidden, but its button still gets a listener below.
        cancelCard.setVisibility(View.GONE);

        end.setText("தங்களின் கணக்கு Delete செய்யப்பட்டுள்ளது. உங்களது கணக்கை திரும்ப பெற அல்லது  ஏதேனும் சந்தேகம் இருப்பின் 5550100200 என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)");
        end.setGravity(Gravity.CENTER);

        btnCancel.setOnClickListener(new DismissNumRegDialogListener(activity, dialog));
        btnSend.setOnClickListener(new CloseNumRegDialogListener(activity, dialog));

        dialog.show();
    }
}
