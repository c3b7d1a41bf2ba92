package app.listeners2;

import android.view.View;
import android.widget.CompoundButton;

import sytaria.Main_Reg2;

/**
 * On check, clears the education text, unchecks not-educated and shows the education layout.
 * Unchecking changes nothing.
 */
public final class OptionResetCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Reg2 owner;

    public OptionResetCheckListener(Main_Reg2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Main_Reg2 mainReg2 = this.owner;
        if (isChecked) {
            mainReg2.eduText.setText("");
            mainReg2.notEducatedRadio.setChecked(false);
            mainReg2.educationLayout.setVisibility(View.VISIBLE);
        }
    }
}
