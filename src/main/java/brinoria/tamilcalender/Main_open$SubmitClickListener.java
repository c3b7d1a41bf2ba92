/*
 * Handles the submit button of a feedback dialog. It checks that the subject field has text and
 * hides the soft keyboard. When a network is available, it starts a SubmitThread paired with a
 * UiHandler and closes the dialog.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.callbacks.CalendarUtils;

import app.util.StringUtils;

public class Main_open$SubmitClickListener implements View.OnClickListener {
    public final Main_open_new val$act;
    public final Dialog val$dialog;
    public final AppCompatEditText val$edsub;
    public final AppCompatEditText val$edtxt;
    public final String val$mail;

    public Main_open$SubmitClickListener(Main_open_new act, AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2, String str, Dialog dialog) {
        this.val$act = act;
        this.val$edsub = appCompatEditText;
        this.val$edtxt = appCompatEditText2;
        this.val$mail = str;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When the subject field's trimmed length is zero, a toast is shown and the dialog stays
        // open for more typing.
        if (StringUtils.trimmedLength(val$edsub) == 0) {
            CalendarUtils.showToast(val$act, "உங்கள் கருத்துக்களை தட்டச்சு செய்யவும்");
            return;
        }
        ((InputMethodManager) val$act.getSystemService("input_method")).hideSoftInputFromWindow(val$edsub.getWindowToken(), 0);
        // The send runs on its own thread, so the toast and the dismiss happen right away without
        // waiting for it. With no network, only a toast is shown and the dialog stays open.
        if (CalendarUtils.isNetworkConnected(val$act)) {
            Handler handler = new Main_open$SubmitClickListener$UiHandler(this);
            new Main_open$SubmitClickListener$SubmitThread(this, handler).start();
            CalendarUtils.showToast(val$act, "கருத்து அனுப்பப்பட்டது, நன்றி");
            val$dialog.dismiss();
            return;
        }
        CalendarUtils.showToast(val$act, "இணையதள சேவையை சரிபார்க்கவும் ");
    }
}
