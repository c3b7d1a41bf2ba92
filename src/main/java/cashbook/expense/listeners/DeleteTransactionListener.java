/*
 * On click, builds a TransactionEntry from the activity's current count, note, label, date and
 * type. It queues a DeleteIncomeRunnable for that entry on the diskIO executor. It then shows a
 * "Transaction deleted" toast and a non-cancelable progress dialog, and starts a thread running
 * DeleteProgressRunnable with the same host.
 */
package cashbook.expense.listeners;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity;

import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.data.transactions.AppExecutors;
import app.data.transactions.TransactionEntry;



public final class DeleteTransactionListener implements View.OnClickListener {
    public final Expense_AddExpenseActivity.DeleteClickListener host;

    public DeleteTransactionListener(Expense_AddExpenseActivity.DeleteClickListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View ignored) {
        Expense_AddExpenseActivity.DeleteClickListener host = this.host;
        TransactionEntry transactionEntry = new TransactionEntry(
                host.activity.count,
                host.activity.note,
                host.activity.savedLabel,
                host.activity.selectedDate,
                host.activity.transactionType
        );

        // DeleteIncomeRunnable copies activity.transactionId into the entry's id before deleting
        // it.
        AppExecutors.getInstance().diskIO.execute(new DeleteIncomeRunnable(this.host, transactionEntry));

        InputMethodManager imm = (InputMethodManager) this.host.activity.getSystemService("input_method");

        // The toast appears as soon as the delete is queued, not after it completes.
        Toast.makeText(this.host.activity, "Transaction deleted", Toast.LENGTH_SHORT).show();
        this.host.activity.progressDialog = new ProgressDialog(this.host.activity);
        this.host.activity.progressDialog.setMessage("Loading please wait...");
        // Style 0 is ProgressDialog.STYLE_SPINNER.
        this.host.activity.progressDialog.setProgressStyle(0);
        this.host.activity.progressDialog.show();
        this.host.activity.progressDialog.setCancelable(false);
        new Thread(new DeleteProgressRunnable(this.host)).start();
    }
}
