/*
 * Opens the grocery terms URL held in CalendarUtils through AppUtils.openUrl, with the
 * registration activity as context; no network check is made here.
 */
package listeners;

import android.view.View;

import app.callbacks.CalendarUtils;
import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryNumberReg;

/** The terms line: the grocery service's terms page opens. */
public class PolicyClickListener implements View.OnClickListener {
    final GroceryNumberReg activity;

    public PolicyClickListener(GroceryNumberReg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openUrl(activity, CalendarUtils.groceryTermsUrl);
    }
}
