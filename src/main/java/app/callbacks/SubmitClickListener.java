/*
 * Handles the feedback form's submit button. An empty message, or no network, ends in an error
 * toast. Otherwise the keyboard is hidden and sendFeedback runs on a new thread. That thread
 * reports 0 or 1 to a Handler, which shows the outcome and dismisses the dialog only on success.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import brinoria.tamilcalender.Main_open_new;
import app.util.StringUtils;

/**
 * Submits the feedback form: checks the input and the connection, then sends
 * the feedback on a background thread and closes the dialog.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final Main_open_new activity;
    public final AppCompatEditText input;
    public final AppCompatEditText titleInput;
    public final Dialog dialog;

    public SubmitClickListener(Main_open_new activity, AppCompatEditText input, AppCompatEditText titleInput, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.titleInput = titleInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String toastMsg;
        // Only the message field is checked. The title field is sent as it is, even when empty.
        if (StringUtils.editTextCharCount(input) == 0) {
            toastMsg = "உங்கள் கருத்துக்களை தட்டச்சு செய்யவும்";
        } else {
            ((InputMethodManager) activity
                    .getSystemService("input_method"))
                    .hideSoftInputFromWindow(input.getWindowToken(), 0);
            input.getText().toString();
            if (CalendarUtils.isNetworkConnected(activity)) {
                // Created inside the click callback, which runs on the main thread, so
                // handleMessage also runs there and can touch views and the dialog.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 0 is the success code from the worker thread below. The failure toast
                        // uses the same text as the no-connection message.
                        if (msg.what == 0) {
                            CalendarUtils.showCenteredToast(activity,
                                    "\u0b95\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1 \u0b85\u0ba9\u0bc1\u0baa\u0bcd\u0baa\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1, \u0ba8\u0ba9\u0bcd\u0bb1\u0bbf");
                            dialog.dismiss();
                        } else {
                            CalendarUtils.showCenteredToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
                        }
                        Runnable r = new Runnable() {
                            public void run() { }
                        };
                        activity.runOnUiThread(r);
                    }
                };

                // The send runs off the main thread, so a slow network call does not block the UI.
                new Thread() {
                    public void run() {
                        // Stays 0 unless sendFeedback throws. Any exception becomes 1, so the
                        // handler always gets exactly one message per submit.
                        int result = 0;
                        try {
                            // The third argument is always an empty string.
                            activity.sendFeedback(input.getText()
                                    .toString(), titleInput.getText().toString(), "");
                        } catch (Exception e) {
                            result = 1;
                        }
                        handler.sendEmptyMessage(result);
                    }
                }.start();
                // The toast and the dismiss happen in the handler once the send finishes; if it
                // fails, an error toast is shown and the dialog stays open.
                return;
            } else {
                toastMsg = "இணையதள சேவையை சரிபார்க்கவும் ";
            }
        }
        // Reached for an empty message or no connection. In both cases the dialog stays open.
        CalendarUtils.showCenteredToast(activity, toastMsg);
    }
}
