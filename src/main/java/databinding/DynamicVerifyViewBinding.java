/*
 * Inflates a labelled entry row with a button beside it. setViewData sets the label and lets
 * FormViews.edit set up the box from the map. It then titles the button from the map's
 * "labelbtnAction" entry. setColor tints the label only, and nothing here reacts to a tap on
 * verifyBtn.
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

/** The views of the employer register form's dynamic_verify_view layout: a value checked by the server (its label, text box and verify button). setViewData shows the field's values. */
public final class DynamicVerifyViewBinding {
    public final View root;
    public final TextView labelTxt;
    public final LinearLayout editLay;
    public final EditText valueEdt;
    public final TextView verifyBtn;

    DynamicVerifyViewBinding(View root) {
        this.root = root;
        labelTxt = root.findViewById(R.id.labelTxt);
        editLay = root.findViewById(R.id.editLay);
        valueEdt = root.findViewById(R.id.valueEdt);
        verifyBtn = root.findViewById(R.id.verifyBtn);
    }

    public static DynamicVerifyViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicVerifyViewBinding(inflater.inflate(R.layout.dynamic_verify_view, parent, false));
    }

    public void setColor(String color) {
        FormViews.color(labelTxt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        labelTxt.setText(FormViews.label(map));
        FormViews.edit(valueEdt, map);
        // The button's text comes from its own key, so one map drives both the field and its
        // action label.
        verifyBtn.setText(FormViews.text(map, "labelbtnAction"));
    }
}
