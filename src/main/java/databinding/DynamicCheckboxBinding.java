/*
 * Inflates one yes/no row into a given parent without attaching it. setViewData then fills the row
 * from a field's string map, and setColor tints it; both work through FormViews helpers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_checkbox layout: a yes/no tick. setViewData shows the field's values. */
public final class DynamicCheckboxBinding {
    public final View root;
    public final CheckBox checkBox;

    DynamicCheckboxBinding(View root) {
        this.root = root;
        checkBox = root.findViewById(R.id.checkBox);
    }

    public static DynamicCheckboxBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, the parent supplies the layout params, and the caller adds root
        // to it.
        return new DynamicCheckboxBinding(inflater.inflate(R.layout.dynamic_checkbox, parent, false));
    }

    public void setColor(String color) {
        FormViews.color(checkBox, color);
    }

    public void setViewData(HashMap<String, String> map) {
        checkBox.setText(FormViews.label(map));
        // Only the exact string "1" ticks the box; "true", "01", a missing key or a null value all
        // untick it, even if it was ticked before.
        checkBox.setChecked("1".equals(map.get("value")));
    }
}
