package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_spinner layout: a one-choice list (its label and the choice, tapped to pick). setViewData shows the field's values. */
public final class DynamicSpinnerBinding {
    public final View root;
    public final TextView labelTxt;
    public final LinearLayout spinnerLay;
    public final TextView spinnerTxt;

    DynamicSpinnerBinding(View root) {
        this.root = root;
        labelTxt = root.findViewById(R.id.labelTxt);
        spinnerLay = root.findViewById(R.id.spinnerLay);
        spinnerTxt = root.findViewById(R.id.spinnerTxt);
    }

    public static DynamicSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicSpinnerBinding(inflater.inflate(R.layout.dynamic_spinner, parent, false));
    }

    public void setColor(String color) {
        FormViews.color(labelTxt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        labelTxt.setText(FormViews.label(map));
        spinnerTxt.setText(FormViews.text(map, "hint"));
    }
}
