package cashbook.expense.listeners;

import app.data.transactions.TransactionDao;
import app.data.transactions.TransactionEntry;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity;


public class DeleteIncomeRunnable implements Runnable {
    public final Expense_AddExpenseActivity.DeleteClickListener outerListener;
    public final TransactionEntry item;

    public DeleteIncomeRunnable(Expense_AddExpenseActivity.DeleteClickListener listener, TransactionEntry item) {
        this.outerListener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        // The id is read from the activity on the executor thread, so the value present when run()
        // executes is the one used.
        item.id = outerListener.activity.transactionId;
        TransactionDao dao = Expense_AddExpenseActivity.appDatabase.transactionDao();
        // Run the adapter call inside a database transaction
        dao.database.beginTransaction();
        // The finally block ends the transaction even if the delete throws; it is marked successful
        // only when the delete returns normally.
        try {
            dao.delete(item);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
