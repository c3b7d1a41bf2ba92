/*
 * When its button becomes checked, clears the owner's education text, unchecks edu2 and shows the
 * education layout. Unchecking is ignored, so the cleared text is never restored here.
 */
package app.listeners2;

import android.view.View;
import android.widget.CompoundButton;

import sytaria.Main_Reg2;

public final class OptionResetCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Reg2 owner;

    public OptionResetCheckListener(Main_Reg2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Main_Reg2 mainReg2 = this.owner;
        if (isChecked) {
            mainReg2.edu_txt.setText("");
            mainReg2.edu2.setChecked(false);
            mainReg2.edu_lay.setVisibility(View.VISIBLE);
        }
    }
}
