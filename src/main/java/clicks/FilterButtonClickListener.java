/*
 * Starts the cash book's filter screen on top of the main screen, passing no extras.
 */
package clicks;

import android.content.Intent;
import android.view.View;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_Cashbook_Filter;
import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity;

/** The filter button of the cash book's main screen: opens the filter screen. */
public final class FilterButtonClickListener implements View.OnClickListener {
    public final Expense_MainActivity activity;
    public final int id;

    public FilterButtonClickListener(Expense_MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // This is a plain startActivity rather than the result launcher, so this call brings no
        // result back to the main screen.
        activity.startActivity(new Intent(activity, Expense_Cashbook_Filter.class));
    }
}
