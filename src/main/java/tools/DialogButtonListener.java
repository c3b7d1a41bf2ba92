/*
 * Resets the category arrangement. A copy of the activity's list is sorted by numeric cat_id, each
 * entry is marked shown, and the result is handed to the activity and saved.
 */
package tools;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.Cat_Arrange_Activity;

/** The arrangement's reset prompt, "yes": every category shown again, in the order of their ids, and saved. */
public class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Cat_Arrange_Activity activity;

    public DialogButtonListener(Dialog dialog, Cat_Arrange_Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<HashMap<String, String>> categories = new ArrayList<>(activity.categories);
        // The numeric compare puts "10" after "9"; a missing or non-numeric cat_id throws.
        categories.sort((a, b) -> Integer.compare(Integer.parseInt(a.get("cat_id")), Integer.parseInt(b.get("cat_id"))));
        // The maps are shared with activity.categories, so they change there too.
        for (HashMap<String, String> category : categories) {
            category.put("is_shown", "1");
        }
        activity.updateItems(categories);
        dialog.dismiss();
        activity.saveCategories();
    }
}
