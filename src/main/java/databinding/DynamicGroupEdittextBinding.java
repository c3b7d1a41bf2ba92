/*
 * Inflates a labelled pair of boxes and fills both from one field map whose keys carry an index
 * suffix. "hint0" and "value0" go to the first box, and "hint1" and "value1" go to the second.
 * Each box is tinted by its own method: setColor for the first and setSecondColor for the second.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_group_edittext layout: a pair of number boxes (a range: from and to). setViewData shows the field's values. */
public final class DynamicGroupEdittextBinding {
    public final View root;
    public final TextView labelTxt;
    public final LinearLayout groupLay;
    public final EditText firstEdt;
    public final EditText secondEdt;

    DynamicGroupEdittextBinding(View root) {
        this.root = root;
        labelTxt = root.findViewById(R.id.labelTxt);
        groupLay = root.findViewById(R.id.groupLay);
        firstEdt = root.findViewById(R.id.firstEdt);
        secondEdt = root.findViewById(R.id.secondEdt);
    }

    public static DynamicGroupEdittextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicGroupEdittextBinding(inflater.inflate(R.layout.dynamic_group_edittext, parent, false));
    }

    public void setColor(String color) {
        // Only firstEdt changes colour; labelTxt is never tinted, and secondEdt needs
        // setSecondColor.
        FormViews.color(firstEdt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        labelTxt.setText(FormViews.label(map));
        // Each box gets its hint and then its text. A map with hint0 "From" and value0 "2" shows 2
        // in the first box, and "From" appears only once that text is cleared.
        firstEdt.setHint(FormViews.text(map, "hint0"));
        firstEdt.setText(FormViews.text(map, "value0"));
        secondEdt.setHint(FormViews.text(map, "hint1"));
        secondEdt.setText(FormViews.text(map, "value1"));
    }

    public void setSecondColor(String color) {
        FormViews.color(secondEdt, color);
    }
}
