/*
 * Click handler for a confirm button: it starts the activity's DeleteEventTask with the stored
 * text and index, then dismisses the dialog.
 */
package app.event.handlers;

import android.app.Dialog;
import android.view.View;

import app.util.StringUtils;
import today.event.Main_Add;

public class ConfirmClickListener implements View.OnClickListener {

    public final Main_Add activity;
    public final String text;
    public final int index;
    public final Dialog dialog;

    public ConfirmClickListener(Main_Add activity, String text, int index, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The index is appended to an empty builder so that both task parameters are Strings in
        // the String[] argument; the task is started before the dialog closes.
        activity.new DeleteEventTask().execute(new String[]{StringUtils.newBuilderFrom("").append(text).toString(), StringUtils.newBuilderFrom("").append(index).toString()});
        dialog.dismiss();
    }
}
