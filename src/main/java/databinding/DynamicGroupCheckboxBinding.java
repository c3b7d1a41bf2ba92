/*
 * Inflates a labelled group whose chips go into checkLay. setViewData sets only the label, so the
 * caller must add and remove the chips in checkLay itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_group_checkbox layout: a group of choice chips. setViewData shows the field's values. */
public final class DynamicGroupCheckboxBinding {
    public final View root;
    public final TextView labelTxt;
    /**
     * The field's type is the library's own flexbox layout. The view at checkLay in the XML must
     * be that class, or the assignment in the constructor throws ClassCastException.
     */
    public final brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout checkLay;

    DynamicGroupCheckboxBinding(View root) {
        this.root = root;
        labelTxt = root.findViewById(R.id.labelTxt);
        checkLay = root.findViewById(R.id.checkLay);
    }

    public static DynamicGroupCheckboxBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicGroupCheckboxBinding(inflater.inflate(R.layout.dynamic_group_checkbox, parent, false));
    }

    /**
     * This binding has no setColor, so the label keeps the colour the layout gives it.
     */
    public void setViewData(HashMap<String, String> map) {
        labelTxt.setText(FormViews.label(map));
    }
}
