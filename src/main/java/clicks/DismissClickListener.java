package clicks;

import android.view.View;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity;

/** "Add account" on the cash book's empty screen (no account yet): the new-account dialog. */
public final class DismissClickListener implements View.OnClickListener {
    public final Expense_MainActivity activity;
    public final int id;

    public DismissClickListener(Expense_MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.showAddAccountDialog();
    }
}
