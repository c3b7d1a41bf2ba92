package listeners;

import android.view.View;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_Cashbook_Filter;
import databinding.ActivityExpenseFilterBinding;

/** The "Expense" filter of the cash book's filter screen: marks it and narrows the list to it. */
public final class CashoutFilterClickListener implements View.OnClickListener {
    public final Expense_Cashbook_Filter activity;
    public final ActivityExpenseFilterBinding binding;
    public final int id;

    public CashoutFilterClickListener(Expense_Cashbook_Filter activity, ActivityExpenseFilterBinding binding, int id) {
        this.activity = activity;
        this.binding = binding;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.highlightFilter(binding.cashoutFilter, binding.cashoutTxt, true);
        activity.applyFilter("Expense");
    }
}
