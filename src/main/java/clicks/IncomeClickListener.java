package clicks;

import android.content.Intent;
import android.view.View;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_AddExpenseActivity;
import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity;

/** Cash In on the cash book's main screen: the add screen for an income; the list reloads on return. */
public final class IncomeClickListener implements View.OnClickListener {
    public final Expense_MainActivity activity;
    public final int id;

    public IncomeClickListener(Expense_MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.getActivityResultLauncher().launch(new Intent(activity, Expense_AddExpenseActivity.class).putExtra("from", "addIncome"));
    }
}
