/*
 * Builds and shows an info dialog on the registration screen that cannot be cancelled. It loads
 * the shared info layout and tints the OK card and the header with the theme colour. It hides the
 * cancel card and sets a message that includes AppConfig.phoneNumber. Both text buttons share one
 * listener that dismisses the dialog and finishes the activity, so the screen cannot be used past
 * this point.
 */
package actions;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;
import brinoria.calendar.services.library.R;
import ol.AppConfig;
import brinoria.calendar.services.library.activity.CalendarServiceNumberReg;

/** The number belongs to a deleted account: says so, with the number to call; either button closes the screen. */
public class RegisterErrorRunnable implements Runnable {
    public final CalendarServiceNumberReg activity;

    public RegisterErrorRunnable(CalendarServiceNumberReg activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.cst_layout_info_dialog);
        // Not cancellable, so neither back nor a tap outside closes it; only the buttons do.
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.textt);
        TextView send = dialog.findViewById(R.id.btnSend);
        TextView cancel = dialog.findViewById(R.id.btncancel);
        CardView cancelCard = dialog.findViewById(R.id.cancel_card);
        ((CardView) dialog.findViewById(R.id.ok_card)).setCardBackgroundColor(CalendarUtils.getThemeColor(activity));
        dialog.findViewById(R.id.textView1).setBackgroundColor(CalendarUtils.getThemeColor(activity));
        // The cancel card is hidden, though the cancel text still gets the same closing listener
        // below.
        cancelCard.setVisibility(View.GONE);
        send.setText("சரி");
        cancel.setText("வெளியேறு");
        text.setText("தங்களின் கணக்கு Delete செய்யப்பட்டுள்ளது. உங்களது கணக்கை திரும்ப பெற அல்லது  ஏதேனும் சந்தேகம் இருப்பின் "
                + AppConfig.phoneNumber + " என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)");
        text.setGravity(Gravity.CENTER);
        // One listener for both, so whichever is tapped, the dialog is dismissed before the
        // activity finishes.
        View.OnClickListener close = v -> {
            dialog.dismiss();
            activity.finish();
        };
        send.setOnClickListener(close);
        cancel.setOnClickListener(close);
        dialog.show();
    }
}
