/*
 * Inflates a labelled many-choice row. spinnerLay and spinnerTxt hold the picker row, and
 * dynamicAddLay is the flexbox the caller fills with chips. setViewData writes only the label and
 * the "hint" entry, so chips already added stay until the caller removes them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_multi_spinner layout: a many-choice list (its label, the chosen chips and the list opener). setViewData shows the field's values. */
public final class DynamicMultiSpinnerBinding {
    public final View root;
    public final TextView labelTxt;
    public final LinearLayout spinnerLay;
    public final TextView spinnerTxt;
    /**
     * This is the same library flexbox type as in the group checkbox; the XML at dynamicAddLay
     * must use that class, or construction fails with ClassCastException.
     */
    public final brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout dynamicAddLay;

    DynamicMultiSpinnerBinding(View root) {
        this.root = root;
        labelTxt = root.findViewById(R.id.labelTxt);
        spinnerLay = root.findViewById(R.id.spinnerLay);
        spinnerTxt = root.findViewById(R.id.spinnerTxt);
        dynamicAddLay = root.findViewById(R.id.dynamicAddLay);
    }

    public static DynamicMultiSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicMultiSpinnerBinding(inflater.inflate(R.layout.dynamic_multi_spinner, parent, false));
    }

    public void setColor(String color) {
        FormViews.color(labelTxt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        labelTxt.setText(FormViews.label(map));
        // The hint is set as spinnerTxt's text, not as its hint. After a choice the caller must
        // overwrite this text, and calling setViewData again puts the hint back.
        spinnerTxt.setText(FormViews.text(map, "hint"));
    }
}
