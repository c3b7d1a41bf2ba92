package cashbook.expense.listeners;

import app.data.transactions.TransactionDao;
import app.data.transactions.TransactionEntry;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity;
import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity$DeleteClickListener;

public class DeleteIncomeRunnable implements Runnable {
    public final Expense_AddExpenseActivity$DeleteClickListener outerListener;
    public final TransactionEntry item;

    public DeleteIncomeRunnable(Expense_AddExpenseActivity$DeleteClickListener listener, TransactionEntry item) {
        this.outerListener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        // The id is read from the activity on the executor thread, so the value present when run()
        // executes is the one used.
        item.id = outerListener.activity.transactionId;
        TransactionDao dao = (TransactionDao) Expense_AddExpenseActivity.appDatabase.transactionDao();
        // Run the adapter call inside a database transaction
        dao.database.c();
        // The finally block makes g() run even if e() throws. l() is reached only when e() returns
        // normally.
        try {
            dao.incomeAdapter.e(item);
            dao.database.l();
        } finally {
            dao.database.g();
        }
    }
}
