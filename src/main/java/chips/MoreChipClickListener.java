package chips;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;
import z8.ChipItemBinding;

/** The "+N More" chip of a profile choice dialog: every pick is shown as a chip. */
public final class MoreChipClickListener implements View.OnClickListener {
    public final ChipItemBinding chipBinding;
    public final Profile_View_Activity activity;
    public final int id;

    public MoreChipClickListener(ChipItemBinding chipBinding, Profile_View_Activity activity, int id) {
        this.chipBinding = chipBinding;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Job titles carry a final id; districts do not.
        boolean titles = !activity.filterItems.isEmpty() && activity.filterItems.get(0).containsKey("final_id");
        ArrayList<HashMap<String, String>> list = titles ? activity.categoryItems : activity.districtItems;
        ArrayList<HashMap<String, String>> selected = titles ? activity.selectedCategories : activity.selectedDistricts;
        activity.filterBinding.dynamicLay.removeAllViews();
        activity.addSelectedChips(activity.filterBinding.dynamicLay, list, selected, false);
    }
}
