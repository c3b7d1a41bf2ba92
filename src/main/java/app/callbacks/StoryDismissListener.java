/*
 * Click listener that closes the dialog given to it; the Main_Story_view argument is not kept.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Main_Story_view;

// Story View Click Listener (Close Dialog)
public class StoryDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public StoryDismissListener(Main_Story_view activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
