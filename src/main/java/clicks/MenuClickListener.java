package clicks;

import android.view.View;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity;
import selection.AccountSelector;

/** The account name in the cash book's toolbar: the sheet of accounts to switch to, rename or delete. */
public final class MenuClickListener implements View.OnClickListener {
    public final Expense_MainActivity activity;
    public final int id;

    public MenuClickListener(Expense_MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.setViewAcdialog(new AccountSelector(activity, activity, true).show());
    }
}
