package ax;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence;

/**
 * A row of a one-choice list: the tapped field takes its text and id ("" for the leading "Any"
 * row) and the drawer closes. A chosen country other than India (1) or any hides state and district.
 */
public final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final Mat_Partnerprefrence activity;

    public FilterItemClickListener(Mat_Partnerprefrence activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int optionId = activity.getFilteredIds().get(position);
        TextView field = (TextView) activity.view_view;
        field.setText(String.valueOf(parent.getItemAtPosition(position)));
        field.setTag(optionId == 0 ? "" : String.valueOf(optionId));
        if (field == activity.preCountry) {
            int lines = optionId == 0 || optionId == 1 ? View.VISIBLE : View.GONE;
            activity.lineState.setVisibility(lines);
            activity.lineDistrict.setVisibility(lines);
        }
        activity.drawer.closeDrawer(Gravity.END);
    }
}
