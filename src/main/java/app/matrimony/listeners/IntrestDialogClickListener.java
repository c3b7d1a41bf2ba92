/*
 * A single shared dialog button handler; a click only reads the interest activity's static NO_FLAG
 * value.
 */
package app.matrimony.listeners;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_Intrest_Activity;

public final class IntrestDialogClickListener
implements DialogInterface.OnClickListener {
    public static final IntrestDialogClickListener instance = new IntrestDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        int noFlag = Mat_Intrest_Activity.NO_FLAG;
    }
}
