/*
 * Dialog button handler whose click reads the interest adapter's static sp field into a local and
 * does nothing else, and one shared INSTANCE serves every caller because it holds no state.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_Interest_Adapter;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final app.matrimony.listeners3.NoOpDialogClickListener INSTANCE = new app.matrimony.listeners3.NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Mat_SharedPreference sp = Mat_Interest_Adapter.sp;
    }
}
