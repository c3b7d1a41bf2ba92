package actions;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity;

/** Back on the cash book's main screen from the add/edit screen: its pages reload. */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Expense_MainActivity activity;

    public ResultCallback(Expense_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.setupViewPager(activity.getBinding().mainViewPager);
        activity.showActiveAccount();
    }
}
