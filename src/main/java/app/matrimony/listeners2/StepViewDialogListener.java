/*
 * Dialog button listener for the fourth registration step, shared through one static instance. Its
 * click handler changes no state and shows nothing, so pressing the button has no effect of its
 * own.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;

public final class StepViewDialogListener implements DialogInterface.OnClickListener {
    public static final app.matrimony.listeners2.StepViewDialogListener instance = new app.matrimony.listeners2.StepViewDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        View step_view = Mat_Step_four_fragment.step_view;
    }
}
