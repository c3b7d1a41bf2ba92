package cashbook.expense.listeners;

import app.data.transactions.TransactionDao;
import app.data.transactions.TransactionEntry;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity;
import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity$DeleteEntryListener;

public class DeleteExpenseRunnable implements Runnable {
    public final TransactionEntry item;

    public DeleteExpenseRunnable(Expense_AddExpenseActivity$DeleteEntryListener listener, TransactionEntry item) {
        this.item = item;
    }

    @Override
    public void run() {
        TransactionDao dao = (TransactionDao) Expense_AddExpenseActivity.appDatabase.transactionDao();
        // Run the adapter call inside a database transaction
        dao.database.c();
        // The finally block makes g() run even if e() throws. l() is reached only when e() returns
        // normally.
        try {
            dao.expenseAdapter.e(item);
            dao.database.l();
        } finally {
            dao.database.g();
        }
    }
}
