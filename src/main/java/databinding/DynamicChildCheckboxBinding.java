/*
 * Builds one chip of a choice group. inflate finds the chip's layout, card, tick box and title.
 * setViewData takes the title from the map's "title" entry and the tick from "isselect". setColor
 * tints the title rather than the box.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import brinoria.jobs.career.jobslibrary.R;
import java.util.HashMap;

/** The views of the employer register form's dynamic_child_checkbox layout: one choice chip of a group. setViewData shows the field's values. */
public final class DynamicChildCheckboxBinding {
    public final View root;
    public final LinearLayout chipLay;
    public final CardView card;
    public final CheckBox checkBox;
    public final TextView titleTxt;

    DynamicChildCheckboxBinding(View root) {
        this.root = root;
        chipLay = root.findViewById(R.id.chipLay);
        card = root.findViewById(R.id.card);
        checkBox = root.findViewById(R.id.checkBox);
        titleTxt = root.findViewById(R.id.titleTxt);
    }

    public static DynamicChildCheckboxBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new DynamicChildCheckboxBinding(inflater.inflate(R.layout.dynamic_child_checkbox, parent, false));
    }

    public void setColor(String color) {
        // Only titleTxt changes colour; checkBox and card keep the look the layout gives them.
        FormViews.color(titleTxt, color);
    }

    public void setViewData(HashMap<String, String> map) {
        titleTxt.setText(FormViews.text(map, "title"));
        // Reads the "isselect" key, not "value" as the single checkbox row does. Only "1" selects
        // the chip. Every call resets the tick, so a map lacking the key unselects a chip that an
        // earlier call had selected.
        checkBox.setChecked("1".equals(map.get("isselect")));
    }
}
