package zv;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence;
import brinoria.matrimony_lib.R;

/**
 * The drawer's done button: a many-choice field takes the ticked options' texts and their ids as
 * a list ("[3, 5]"), or its no-preference text and "" when none or the leading row is ticked;
 * the having-dosham field opens the dosham row when its ids hold a 2. The drawer closes.
 */
public final class PartnerNextListener implements View.OnClickListener {
    public final Mat_Partnerprefrence activity;
    public final int id;

    public PartnerNextListener(Mat_Partnerprefrence activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (activity.listView1.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            TextView field = (TextView) activity.view_view;
            List<Integer> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < activity.getListIds().size(); i++) {
                Integer optionId = activity.getListIds().get(i);
                if (optionId != 0 && activity.getCheckedIds().contains(optionId)) {
                    ids.add(optionId);
                    names.add(activity.dataList.get(i));
                }
            }
            if (ids.isEmpty() || activity.getCheckedIds().contains(0)) {
                boolean any = !activity.dataList.isEmpty() && activity.dataList.get(0).equals("Any");
                field.setText(any ? R.string.any : R.string.does_not_matter);
                field.setTag("");
            } else {
                field.setText(String.join(", ", names));
                field.setTag(ids.toString());
            }
            if (field == activity.havingDosamTxt) {
                activity.lineDoshamOne.setVisibility(field.getTag().toString().contains("2") ? View.VISIBLE : View.GONE);
            }
        }
        activity.drawer.closeDrawer(Gravity.END);
    }
}
