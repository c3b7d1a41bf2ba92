/*
 * On click, moves focus to the owner's name field and then dismisses the dialog held since
 * construction.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import sytaria.Main_Reg2;

public class FocusDismissListener implements View.OnClickListener {
    public final Main_Reg2 owner;
    public final Dialog dialog;

    public FocusDismissListener(Main_Reg2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.name_txt.requestFocus();
        this.dialog.dismiss();
    }
}
