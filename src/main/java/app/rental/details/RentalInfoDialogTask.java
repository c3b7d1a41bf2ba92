/*
 * Runnable that ends the posting flow of a RentalPostFragment, reached through its RentPostTask.
 * In "editt" mode, read from "rentt_modes", it toasts, dismisses the static
 * CalendarUtils.progressDialog and finishes the activity. In any other mode it shows a
 * non-cancelable info_dia dialog whose text setNoticeText fills from the "rentt_types" value. Its
 * OK button, through RentalDismissFinishListener, closes both the dialog and the activity. The
 * fragment's preferences and the static progress dialog are the state it shares with the rest of
 * the flow.
 */
package app.rental.details;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.R;

public class RentalInfoDialogTask implements Runnable {
    public final RentalPostFragment.RentPostTask owner;

    public RentalInfoDialogTask(RentalPostFragment.RentPostTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        if (this.owner.owner.preferences.getString2(this.owner.owner.getActivity(), "rentt_modes").equals("editt")) {
            CalendarUtils.showCenteredToast(this.owner.owner.getActivity(), "தகவல் புதுப்பிக்கப்பட்டது");
            try {
                // If dismiss throws, finish is skipped because both sit in the same try, and the
                // method still returns without building the dialog.
                CalendarUtils.progressDialog.dismiss();
                this.owner.owner.getActivity().finish();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        RentalPostFragment fragment = this.owner.owner;
        Dialog dialog = new Dialog(fragment.getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        // With cancel disabled, only the button can close this dialog, and closing it also ends
        // the activity.
        dialog.setCancelable(false);
        Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        AppCompatTextView textt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);
        btnSend.setText("சரி");
        // getThemeColor is called separately for the card and the header view, giving both the
        // same colour.
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(fragment.getActivity()));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(fragment.getActivity()));
        // Each of "1", "2", "3" and "4" hands a different category label to setNoticeText. For
        // example, "1" gives the first label. Unmatched values keep textt's layout text.
        if (fragment.preferences.getString2(fragment.getActivity(), "rentt_types").equals("1")) {
            fragment.setNoticeText(textt, "வீடு / அடுக்குமாடி குடியிருப்பு");
        } else if (fragment.preferences.getString2(fragment.getActivity(), "rentt_types").equals("2")) {
            fragment.setNoticeText(textt, "கடை / அலுவலகம்");
        } else if (fragment.preferences.getString2(fragment.getActivity(), "rentt_types").equals("3")) {
            fragment.setNoticeText(textt, "மனை / காலியிடம்");
        } else if (fragment.preferences.getString2(fragment.getActivity(), "rentt_types").equals("4")) {
            fragment.setNoticeText(textt, "பேயிங் கெஸ்ட்");
        }
        textt.setGravity(Gravity.CENTER);
        btnSend.setOnClickListener(new RentalDismissFinishListener(fragment, dialog));
        dialog.show();
        // Dismissed after show(), so the info dialog is already visible. A failure here is only
        // printed.
        try {
            CalendarUtils.progressDialog.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
