/*
 * Each click builds and shows a new dialog from the info_dia layout and tints its card and header
 * with the theme color. It fills in a fixed message and button label, and lets only its button
 * close it.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.R;

public final class InfoDialogClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public InfoDialogClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = new Dialog(this.fragment.getActivity(),
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        // Because the dialog is not cancelable, back presses and outside taps leave it open, and
        // the DismissClickListener on the button is the only way out.
        dialog.setCancelable(false);
        // The views are looked up after setContentView, since before that the dialog has no
        // content and findViewById would return null.
        View findViewById = dialog.findViewById(R.id.btnSend);
        AppCompatButton btnOk = (AppCompatButton) findViewById;
        findViewById = dialog.findViewById(R.id.textt);
        AppCompatTextView texttt = (AppCompatTextView) findViewById;
        findViewById = dialog.findViewById(R.id.ok_card);
        CardView ok_card = (CardView) findViewById;
        findViewById = dialog.findViewById(R.id.textView1);
        AppCompatTextView textView1 = (AppCompatTextView) findViewById;
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(this.fragment.getActivity()));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(this.fragment.getActivity()));
        texttt.setText("Do not disturb-ஐ பயன்படுத்தி உங்களுடைய தகவல் அல்லது தொலைபேசி எண்ணை 2 நாட்களுக்கு மறைத்துக்கொள்ளலாம்.");
        btnOk.setText("சரி");
        btnOk.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
    }
}
