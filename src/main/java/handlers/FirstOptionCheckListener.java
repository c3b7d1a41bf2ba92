/*
 * When any of the three buttons becomes checked, the other two are unchecked.
 */
package handlers;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/** Keeps one choice of the dialog's radio buttons checked: checking one clears the others. */
public class FirstOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioButton[] options;
    public final int id;

    public FirstOptionCheckListener(RadioButton r0, RadioButton r1, RadioButton r2, int id) {
        this.options = new RadioButton[]{r0, r1, r2};
        this.id = id;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignoring the false case stops the unchecks made below from starting another pass if they
        // call back into this listener.
        if (!isChecked) {
            return;
        }
        for (RadioButton option : options) {
            // The comparison is by identity, so the button that fired stays checked.
            if (option != buttonView) {
                option.setChecked(false);
            }
        }
    }
}
