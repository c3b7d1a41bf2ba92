/*
 * Dialog button listener shared through one static instance. Its click handler changes no state
 * and shows nothing, so pressing the button does nothing of its own here.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;

public final class FilterDismissListener implements DialogInterface.OnClickListener {
    public static final app.matrimony.listeners2.FilterDismissListener instance = new app.matrimony.listeners2.FilterDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i){
        int zero = Mat_Filter_full_view_fragment.DEFAULT_VALUE;
    }
}
