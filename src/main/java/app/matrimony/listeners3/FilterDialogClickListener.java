/*
 * A stateless dialog button handler shared through INSTANCE; its onClick reads the filter
 * adapter's static sp preference into a local and makes no other change.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_Filter_Adapter;

public final class FilterDialogClickListener
        implements
        DialogInterface.OnClickListener {
    public static final FilterDialogClickListener INSTANCE = new FilterDialogClickListener();

    @Override
	public final void onClick(DialogInterface dialogInterface, int
            which) {
        Mat_SharedPreference sharedPreference = Mat_Filter_Adapter.sp;
    }
}
