package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_textview layout: a text the form shows. setViewData shows the field's values. */
public final class DynamicTextviewBinding {
    public final View root;
    public final TextView valueTxt;

    DynamicTextviewBinding(View root) {
        this.root = root;
        valueTxt = root.findViewById(R.id.valueTxt);
    }

    public static DynamicTextviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicTextviewBinding(inflater.inflate(R.layout.dynamic_textview, parent, false));
    }

    public void setColor(String color) {
        FormViews.color(valueTxt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        valueTxt.setText(FormViews.label(map));
    }
}
