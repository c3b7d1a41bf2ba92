package cashbook.expense.listeners;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity;

/**
 * Waits a second while the delete runs on the disk thread, then closes the progress dialog and
 * the edit screen, returning to the list.
 */
public final class DeleteProgressRunnable implements Runnable {
    public final Expense_AddExpenseActivity.DeleteClickListener host;

    public DeleteProgressRunnable(Expense_AddExpenseActivity.DeleteClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        host.activity.progressDialog.dismiss();
        host.activity.finish();
    }
}
