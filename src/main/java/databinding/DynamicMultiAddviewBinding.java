package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_multi_addview layout: a list of names typed one by one (its label, the names as chips and the add button). setViewData shows the field's values. */
public final class DynamicMultiAddviewBinding {
    public final View root;
    public final TextView labelTxt;
    public final LinearLayout addLay;
    public final brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout dynamicAddLay;
    public final TextView addBtn;

    DynamicMultiAddviewBinding(View root) {
        this.root = root;
        labelTxt = root.findViewById(R.id.labelTxt);
        addLay = root.findViewById(R.id.addLay);
        dynamicAddLay = root.findViewById(R.id.dynamicAddLay);
        addBtn = root.findViewById(R.id.addBtn);
    }

    public static DynamicMultiAddviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicMultiAddviewBinding(inflater.inflate(R.layout.dynamic_multi_addview, parent, false));
    }

    public void setColor(String color) {
        FormViews.color(labelTxt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        labelTxt.setText(FormViews.label(map));
        addBtn.setHint(FormViews.text(map, "hint"));
    }
}
