/*
 * Confirm-button handler for deleting notifications in Noti_Search. Mode 0 deletes one id from
 * both noti_cal and notify_mark. Any other mode deletes every noti_cal row. It then writes the
 * search key back into the filter box and closes the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import brinoria.tamilcalender.Noti_Search;

public class NotiDeleteClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;
    public final String notiId;
    public final Noti_Search search;

    public NotiDeleteClickListener(Noti_Search search, int mode, String notiId, Dialog dialog) {
        this.search = search;
        this.mode = mode;
        this.notiId = notiId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.mode == 0) {
            this.search.db.execSQL("delete from noti_cal where id = ?", new Object[]{this.notiId});
            this.search.db.execSQL("delete from notify_mark where id = ?", new Object[]{this.notiId});
        } else {
            // This whole-table delete touches only noti_cal; notify_mark rows are left.
            this.search.db.execSQL("delete from noti_cal ");
        }
        this.search.myFilter.setText(this.search.searchKey);
        // Moves the cursor to the end of the restored filter text.
        this.search.myFilter.setSelection(this.search.myFilter.getText().length());
        this.dialog.dismiss();
    }
}
