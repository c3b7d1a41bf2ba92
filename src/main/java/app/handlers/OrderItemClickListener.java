/*
 * Handles a pick from the status list in a dialog. The chosen entry's key and title become the
 * activity's selected status, and the title is written into the spinner text. The key is shown in
 * a short toast, a new order load task is started and the dialog closes.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import grocery_store.Common_Order_list_Activity;

import app.util.StringUtils;

public class OrderItemClickListener implements AdapterView.OnItemClickListener {

    public final Common_Order_list_Activity activity;
    public final Dialog dialog;

    public OrderItemClickListener(Common_Order_list_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.statuses directly, so the list must show the statuses in
        // that same order.
        activity.statusId = activity.statuses.get(position).key;
        activity.selectedStatusName = activity.statuses.get(position).title;
        String statusCode = activity.statuses.get(position).subtitle;
        TextView spinnerText = activity.spinnerText;
        StringUtils.setTextAppended(StringUtils.newBuilderFrom(""), activity.selectedStatusName, spinnerText);
        Toast.makeText(activity, StringUtils.newBuilderFrom("").append(activity.statusId).toString(), Toast.LENGTH_SHORT).show();
        activity.new OrderLoadTask().execute();
        dialog.dismiss();
    }

}
