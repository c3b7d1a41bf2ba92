/*
 * Dialog button handler kept as one shared instance. On click it only reads the static
 * Mat_Step_three_fragment.mydatabase into a local and changes no other state.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment;

public final class StepThreeDialogClickListener implements DialogInterface.OnClickListener {
    public static final StepThreeDialogClickListener INSTANCE = new StepThreeDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase database = Mat_Step_three_fragment.mydatabase;
    }
}
