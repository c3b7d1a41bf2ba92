package clicks;

import android.view.View;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity;

/** The add-account button of the cash book's toolbar: the new-account dialog. */
public final class ContainerClickListener implements View.OnClickListener {
    public final Expense_MainActivity activity;
    public final int id;

    public ContainerClickListener(Expense_MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.showAddAccountDialog();
    }
}
