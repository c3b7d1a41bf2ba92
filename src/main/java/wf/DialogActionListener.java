package wf;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Fav_List_Activity;

/** The favourites list's save prompt, "yes": saves the list in its order (which closes the screen). */
public class DialogActionListener implements View.OnClickListener {
    public final Fav_List_Activity activity;
    public final Dialog dialog;

    public DialogActionListener(Fav_List_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.saveFavourites();
    }
}
