/*
 * Runnable that builds and shows a non-cancelable info dialog on the activity of the PostAdTask it
 * holds. It inflates info_dia, sets fixed button and message text, tints the title and OK card
 * with the theme color, and gives the button a PostDismissListener that closes the dialog, sets
 * the refresh flag and finishes the activity.
 */
package app.seltanex;

import android.app.Dialog;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;

import dornelor.Main_Post_ads;

import brinoria.tamilcalender.R;

public class PostInfoDialogRunnable implements Runnable {
    public final Main_Post_ads.PostAdTask owner;

    public PostInfoDialogRunnable(Main_Post_ads.PostAdTask task) {
        owner = task;
    }

    @Override
    public void run() {
        // Must run on the UI thread, since it creates and shows a Dialog.
        final Main_Post_ads activity = owner.activity;
        Dialog dia = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dia.setContentView(R.layout.info_dia);
        // Back presses and outside taps don't close it, so the OK button's listener is what ends
        // the activity.
        dia.setCancelable(false);
        AppCompatButton okButton = (AppCompatButton) dia.findViewById(R.id.btnSend);
        AppCompatTextView messageText = (AppCompatTextView) dia.findViewById(R.id.textt);
        AppCompatTextView title = (AppCompatTextView) dia.findViewById(R.id.textView1);
        // This id comes from the brinoria.localads_lib R class, not the app's own. The info_dia
        // layout must contain it, or the cast view is null.
        CardView okButtonCardView = (CardView) dia.findViewById(R.id.ok_card);
        okButton.setText("\u0b9a\u0bb0\u0bbf");
        // One theme color from CalendarUtils.getThemeColor colors both the OK card and the title
        // bar.
        okButtonCardView.setCardBackgroundColor(CalendarUtils.getThemeColor(activity));
        title.setBackgroundColor(CalendarUtils.getThemeColor(activity));
        messageText.setText("\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0ba4\u0bc1 \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0bae\u0bcd \u0bb5\u0bc6\u0bb1\u0bcd\u0bb1\u0bbf\u0b95\u0bb0\u0bae\u0bbe\u0b95 \u0baa\u0ba4\u0bbf\u0bb5\u0bc7\u0bb1\u0bcd\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1");
        messageText.setGravity(Gravity.CENTER);
        // The same dialog instance goes to the listener so it can dismiss it.
        okButton.setOnClickListener(new PostDismissListener(activity, dia));
        dia.show();
    }
}
