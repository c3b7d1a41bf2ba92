/*
 * Click handler for the confirm button of the favourites reset dialog. It clears the saved buttons
 * table, records a preference flag, refreshes the screen and closes the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.Fav_Edit_Activity;

/** The favourites reset prompt, "yes": empties the favourites list and shows every button unticked. */
public class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Fav_Edit_Activity activity;

    public DialogButtonListener(Dialog dialog, Fav_Edit_Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The table is emptied before loadFavorites, so the reload reads no saved rows.
        activity.getDatabase().execSQL("DELETE FROM home_button_saved");
        new PreferenceStore().putBoolean(activity, "FAV_APP_EXIT", true);
        activity.loadFavorites();
        dialog.dismiss();
    }
}
