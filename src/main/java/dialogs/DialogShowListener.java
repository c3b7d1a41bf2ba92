package dialogs;

import android.view.View;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_Cashbook_Filter;
import databinding.ActivityExpenseFilterBinding;

/** The "Today" filter of the cash book's filter screen: marks it and narrows the list to it. */
public final class DialogShowListener implements View.OnClickListener {
    public final Expense_Cashbook_Filter activity;
    public final ActivityExpenseFilterBinding binding;
    public final int id;

    public DialogShowListener(Expense_Cashbook_Filter activity, ActivityExpenseFilterBinding binding, int id) {
        this.activity = activity;
        this.binding = binding;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.highlightFilter(binding.todayFilter, binding.todayTxt, true);
        activity.applyFilter("Today");
    }
}
