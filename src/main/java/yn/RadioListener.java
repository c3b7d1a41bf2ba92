package yn;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

/** A rental filter radio button: its tag is in the chosen values while it is checked. */
public class RadioListener implements CompoundButton.OnCheckedChangeListener {
    public final ArrayList<String> selectedValues;
    public final RadioButton radioButton;

    public RadioListener(ArrayList<String> selectedValues, RadioButton radioButton) {
        this.selectedValues = selectedValues;
        this.radioButton = radioButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        String value = radioButton.getTag().toString();
        selectedValues.remove(value);
        if (checked) {
            selectedValues.add(value);
        }
    }
}
