/*
 * Runnable reached through an AdditionalDetailsFragment.RentPostTask that ends the posting flow on
 * the fragment's activity. When the stored "rentt_modes" value is "editt", it toasts, hides the
 * shared static CalendarUtils.progressDialog and finishes the activity. Otherwise it builds a
 * non-cancelable info dialog whose text comes from setPostingNotice, chosen by "rentt_types", and
 * whose button finishes the activity through PostDismissFinishListener. Both paths read the
 * fragment's preferences and dismiss the same static progress dialog.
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

public class PostInfoDialogTask implements Runnable {
    public final AdditionalDetailsFragment.RentPostTask owner;

    public PostInfoDialogTask(AdditionalDetailsFragment.RentPostTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        if (this.owner.owner.preferences.getString2(this.owner.owner.getActivity(), "rentt_modes").equals("editt")) {
            CalendarUtils.showCenteredToast(this.owner.owner.getActivity(), "தகவல் புதுப்பிக்கப்பட்டது");
            try {
                // dismiss and finish share one try, so if dismiss throws, the exception is printed
                // and the activity stays open.
                CalendarUtils.progressDialog.dismiss();
                this.owner.owner.getActivity().finish();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        AdditionalDetailsFragment fragment = this.owner.owner;
        Dialog dialog = new Dialog(fragment.getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        // Back presses and outside taps are ignored, so btnSend is the only way out, and it also
        // finishes the activity.
        dialog.setCancelable(false);
        Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        AppCompatTextView textt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        TextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);
        btnSend.setText("சரி");
        // The theme colour is read per view, so the card and the header always share it.
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(fragment.getActivity()));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(fragment.getActivity()));
        // "rentt_types" values "1" to "4" each pass one category label to setPostingNotice. For
        // example, "3" passes the third label. Any other value leaves textt with the text from
        // info_dia.
        if (fragment.preferences.getString2(fragment.getActivity(), "rentt_types").equals("1")) {
            fragment.setPostingNotice(textt, "வீடு / அடுக்குமாடி குடியிருப்பு");
        } else if (fragment.preferences.getString2(fragment.getActivity(), "rentt_types").equals("2")) {
            fragment.setPostingNotice(textt, "கடை / அலுவலகம்");
        } else if (fragment.preferences.getString2(fragment.getActivity(), "rentt_types").equals("3")) {
            fragment.setPostingNotice(textt, "மனை / காலியிடம்");
        } else if (fragment.preferences.getString2(fragment.getActivity(), "rentt_types").equals("4")) {
            fragment.setPostingNotice(textt, "பேயிங் கெஸ்ட்");
        }
        textt.setGravity(Gravity.CENTER);
        btnSend.setOnClickListener(new PostDismissFinishListener(fragment, dialog));
        dialog.show();
        // The progress dialog is hidden only after the info dialog is showing. Any exception is
        // printed and swallowed, so the info dialog stays up.
        try {
            CalendarUtils.progressDialog.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
