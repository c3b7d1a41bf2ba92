/*
 * Keeps the third of three radio buttons as the only checked one. When it turns on, the first two
 * are cleared and the third is set. Uncheck events are ignored, so this listener never clears the
 * third itself.
 */
package app.callbacks;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import brinoria.tamilcalender.Main_open_new;

public class ThirdOptionListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;

    public ThirdOptionListener(Main_open_new activity, RadioButton firstOption, RadioButton secondOption, RadioButton thirdOption) {
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            firstOption.setChecked(false);
            secondOption.setChecked(false);
            // Setting the third again is harmless: CompoundButton.setChecked does nothing when the
            // state is unchanged, so no listener fires twice.
            thirdOption.setChecked(true);
        }
    }
}
