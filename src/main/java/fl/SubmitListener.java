/*
 * Submit handler of the grocery shop's report dialog. A ticked other button always wins over a
 * listed choice, and either path ends in the activity's sendFeedback with the dialog, the reason
 * text and an id.
 */
package fl;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.HashMap;

import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopSingleView;

/**
 * The report dialog's submit: the reason typed under "other", or else the listed reason picked;
 * with neither, a prompt.
 */
public class SubmitListener implements View.OnClickListener {
    final RadioButton other;
    final EditText otherEdit;
    final GroceryShopSingleView activity;
    final Dialog dialog;

    public SubmitListener(RadioButton other, EditText otherEdit, GroceryShopSingleView activity, Dialog dialog) {
        this.other = other;
        this.otherEdit = otherEdit;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The typed reason is trimmed before both the empty check and the send.
        if (other.isChecked()) {
            String reason = otherEdit.getText().toString().trim();
            if (reason.isEmpty()) {
                AppUtils.showToast(activity, "காரணத்தை உள்ளிடவும்");
            } else {
                // A typed reason is sent with the id "0".
                activity.sendFeedback(dialog, reason, "0");
            }
        } else if (GroceryShopSingleView.Companion.getSelectedIndex() >= 0) {
            // The selected index lives on the activity's companion, so all instances share it; a
            // negative value means no choice was picked, and any other value indexes
            // getReportItems().
            HashMap<String, Object> item = activity.getReportItems().get(GroceryShopSingleView.Companion.getSelectedIndex());
            // Concatenating with "" turns a missing options or id entry into the text "null".
            activity.sendFeedback(dialog, "" + item.get("options"), "" + item.get("id"));
        } else {
            AppUtils.showToast(activity, "காரணத்தை தேர்வு செய்யவும்");
        }
    }
}
