/*
 * Dismisses the dialog given at construction when the attached view is clicked, leaving the
 * database and lists of Mat_Matched_profile unchanged.
 */
package app.matrimony.listeners2;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile;

public final class MatchedDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public MatchedDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SQLiteDatabase sQLiteDatabase = Mat_Matched_profile.mydatabase;
        this.dialog.dismiss();
    }
}
