/*
 * Each tap builds a new dialog with a ListView over the activity's status models. Picking a row
 * sets that status's id and label, closes the dialog and reloads the orders.
 */
package clicks;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import brinoria.grocery.stores.library.activity.GroceryCommonOrderlist;

/** The order list's status picker: the statuses are listed; the one picked is shown and its orders are loaded. */
public class SpinnerClickListener implements View.OnClickListener {
    final GroceryCommonOrderlist activity;

    public SpinnerClickListener(GroceryCommonOrderlist activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ListView list = new ListView(activity);
        list.setAdapter(activity.new ItemAdapter(activity, activity.getMaligaiModels()));
        list.setOnItemClickListener((parent, row, position, id) -> {
            // The models are looked up again by position when a row is picked, so the list must
            // not change between showing the dialog and the tap.
            activity.setStatus(activity.getMaligaiModels().get(position).id);
            activity.orderSpinnerText.setText(activity.getMaligaiModels().get(position).title);
            dialog.dismiss();
            // The status is set before loadOrderList, so the reload uses the newly chosen status.
            activity.loadOrderList();
        });
        dialog.setContentView(list);
        dialog.show();
    }
}
