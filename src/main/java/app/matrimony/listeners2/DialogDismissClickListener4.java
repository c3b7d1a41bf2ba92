/*
 * Dismisses whichever dialog it is attached to, for any button pressed; it holds no state, so the
 * one shared instance serves every caller.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;
import android.widget.EditText;

import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment;

public final class DialogDismissClickListener4 implements DialogInterface.OnClickListener {
    public static final DialogDismissClickListener4 instance = new DialogDismissClickListener4();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText editText = Mat_Step_one_fragment.name;
        dialog.dismiss();
    }
}
