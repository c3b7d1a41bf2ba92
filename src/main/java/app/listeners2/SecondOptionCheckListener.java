/*
 * When its button becomes checked, unchecks gender1 and checks gender2 of the owner, the reverse
 * of the first-option listener. Unchecking is ignored.
 */
package app.listeners2;

import android.widget.CompoundButton;

import sytaria.Main_Reg2;

public final class SecondOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Reg2 owner;

    public SecondOptionCheckListener(Main_Reg2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Main_Reg2 main_Reg2 = this.owner;
        if (isChecked) {
            main_Reg2.gender1.setChecked(false);
            main_Reg2.gender2.setChecked(true);
        }
    }
}
