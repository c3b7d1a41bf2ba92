/*
 * A dialog button listener that does nothing when clicked. It holds no state, so one static
 * instance serves every caller.
 */
package app.matrimony.listeners2;

import android.content.DialogInterface;


public final class SixthFullViewDialogClickListener implements DialogInterface.OnClickListener {
    public static final SixthFullViewDialogClickListener instance = new SixthFullViewDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {


    }

}
