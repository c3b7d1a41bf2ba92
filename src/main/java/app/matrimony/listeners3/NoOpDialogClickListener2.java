/*
 * Dialog button handler shared through the single static INSTANCE. Its onClick only reads
 * Mat_View_pro_by_me_adapter's static sp into a local, so pressing the button changes no state.
 */
package app.matrimony.listeners3;

import android.content.DialogInterface;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.adapter.Mat_View_pro_by_me_adapter;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener2 INSTANCE = new NoOpDialogClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Mat_SharedPreference sp = Mat_View_pro_by_me_adapter.sp;
    }
}
