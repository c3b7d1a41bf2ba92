/*
 * Toggles the report dialog's free-text field with the "other" choice. Checking it also sets
 * GroceryShopSingleView's shared selected index to -1 and refreshes the adapter, so no listed
 * reason stays marked. Unchecking only hides the field.
 */
package hp;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import brinoria.grocery.stores.library.activity.GroceryShopSingleView;

/** The report dialog's "other" choice: its text box shows, and the listed reasons are cleared. */
public class ReportCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditText otherEdit;
    final GroceryShopSingleView.ShopReportAdapter adapter;
    final GroceryShopSingleView activity;

    public ReportCheckListener(EditText otherEdit, GroceryShopSingleView.ShopReportAdapter adapter, GroceryShopSingleView activity) {
        this.otherEdit = otherEdit;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            otherEdit.setVisibility(View.VISIBLE);
            // -1 is not a valid row position, so no listed reason keeps the selection.
            GroceryShopSingleView.Companion.setSelectedIndex(-1);
            adapter.notifyDataSetChanged();
        } else {
            otherEdit.setVisibility(View.GONE);
        }
    }
}
