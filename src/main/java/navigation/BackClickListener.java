package navigation;

import android.view.View;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_Cashbook_Filter;
import selection.AccountSelector;

/** The accounts button of the cash book's filter screen: the sheet of accounts to switch to. */
public final class BackClickListener implements View.OnClickListener {
    public final Expense_Cashbook_Filter activity;
    public final int id;

    public BackClickListener(Expense_Cashbook_Filter activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.setAccountSelector(new AccountSelector(activity, activity, false));
        activity.setAccountDialog(activity.getAccountSelector().show());
    }
}
