/*
 * Inflates one labelled text-entry row. setViewData puts the text that FormViews.label returns
 * from the map into labelTxt. It then hands the EditText and the whole map to FormViews.edit, so
 * whatever the box shows beyond the layout defaults is set by that helper.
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

/** The views of the employer register form's dynamic_edittext layout: a text field (its label and text box). setViewData shows the field's values. */
public final class DynamicEdittextBinding {
    public final View root;
    public final TextView labelTxt;
    public final LinearLayout editLay;
    public final EditText valueEdt;

    DynamicEdittextBinding(View root) {
        this.root = root;
        labelTxt = root.findViewById(R.id.labelTxt);
        editLay = root.findViewById(R.id.editLay);
        valueEdt = root.findViewById(R.id.valueEdt);
    }

    public static DynamicEdittextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicEdittextBinding(inflater.inflate(R.layout.dynamic_edittext, parent, false));
    }

    public void setColor(String color) {
        // Tints the label only; editLay and valueEdt keep the look the layout gives them.
        FormViews.color(labelTxt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        labelTxt.setText(FormViews.label(map));
        FormViews.edit(valueEdt, map);
    }
}
