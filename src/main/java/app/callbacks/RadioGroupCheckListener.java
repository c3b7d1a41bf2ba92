/*
 * Forces a group of three radio buttons into one state by hand. When the watched button turns on,
 * the first button is checked and the second and third are cleared.
 */
package app.callbacks;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import brinoria.tamilcalender.Main_open_new;

public class RadioGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Radio button that gets checked
     */
    public final RadioButton radioOne;
    /**
     * Radio button that gets unchecked
     */
    public final RadioButton radioTwo;
    /**
     * Radio button that gets unchecked
     */
    public final RadioButton radioThree;

    public RadioGroupCheckListener(Main_open_new main_open, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3) {
        this.radioOne = radioButton1;
        this.radioTwo = radioButton2;
        this.radioThree = radioButton3;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a change to checked acts. setChecked(true) on an already checked first button fires
        // no new change, so the calls below do not loop.
        if (isChecked) {
            radioOne.setChecked(true);
            radioTwo.setChecked(false);
            radioThree.setChecked(false);
        }
    }
}
