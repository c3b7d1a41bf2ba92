/*
 * View model that, on construction, fetches the AppDatabase singleton with the application context
 * and keeps the DAO's getAllTransactions LiveData in transactions for the screen to observe.
 */
package app.data.transactions;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import brinoria.budget.cashbook.cashbook_lib.transactionDb.AppDatabase;

public class TransactionViewModel extends androidx.lifecycle.AndroidViewModel {

    public AppDatabase database;

    public LiveData<List<TransactionEntry>> transactions;
    /**
     * Starts null, so it cannot be observed until it is assigned.
     */
    public LiveData<List<TransactionEntry>> searchResults = null;

    public TransactionViewModel(Application application) {
        super(application);
        database = AppDatabase.getInstance(getApplication());
        transactions = database.transactionDao().getAllTransactions();
    }
}
