package cashbook.expense.listeners;

import app.data.transactions.TransactionDao;
import app.data.transactions.TransactionEntry;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity;


public class DeleteExpenseRunnable implements Runnable {
    public final TransactionEntry item;

    public DeleteExpenseRunnable(Expense_AddExpenseActivity.DeleteClickListener listener, TransactionEntry item) {
        this.item = item;
    }

    @Override
    public void run() {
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
