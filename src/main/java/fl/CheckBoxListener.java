package fl;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

/** A rental filter tick: its tag is in the chosen values while it is ticked. */
public class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    public final ArrayList<String> selectedValues;
    public final CheckBox checkBox;

    public CheckBoxListener(ArrayList<String> selectedValues, CheckBox checkBox) {
        this.selectedValues = selectedValues;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        String value = checkBox.getTag().toString();
        selectedValues.remove(value);
        if (checked) {
            selectedValues.add(value);
        }
    }
}
