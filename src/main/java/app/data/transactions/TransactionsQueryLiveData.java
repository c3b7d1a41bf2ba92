/*
 * Executes a stored Room query on the supplied executor and emits the mapped TransactionEntry rows
 * as an ArrayList. The first compute() also attaches a TransactionTableWatcher to
 * transactionTable. Each change it reports invalidates this object, which reruns compute() and
 * publishes a fresh list.
 */
package app.data.transactions;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executor;

import app.cashbook.expense.core.DateConverter;

public class TransactionsQueryLiveData extends androidx.lifecycle.ComputableLiveData {

    public final TransactionDao database;
    public final androidx.room.RoomSQLiteQuery query;

    public androidx.room.InvalidationTracker.Observer tableObserver;

    public TransactionsQueryLiveData(TransactionDao database, Executor executor, androidx.room.RoomSQLiteQuery query) {
        super(executor);

        this.database = database;
        this.query = query;
    }

    @Override
    public Object compute() {

        // Registration happens once, lazily; keeping the watcher in a field matters because
        // addWeakObserver does not keep it alive on its own.
        if (tableObserver == null) {
            tableObserver = new TransactionTableWatcher(this, "transactionTable");
            database.database.getInvalidationTracker().addWeakObserver(tableObserver);
        }

        Cursor cursor = database.database.query(query);
        ArrayList<TransactionEntry> transactions;
        try {
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int amountColumn = cursor.getColumnIndexOrThrow("amount");
            int categoryColumn = cursor.getColumnIndexOrThrow("category");
            int descriptionColumn = cursor.getColumnIndexOrThrow("description");
            int dateColumn = cursor.getColumnIndexOrThrow("date");
            int transactionTypeColumn = cursor.getColumnIndexOrThrow("transactionType");
            // Capacity is sized to the row count so the list never grows while rows are added.
            transactions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                int amount = cursor.getInt(amountColumn);
                String category = cursor.getString(categoryColumn);
                String description = cursor.getString(descriptionColumn);
                // Checking isNull first lets DateConverter receive null for a missing date instead
                // of a number from getLong.
                Date date = DateConverter.fromTimestamp(cursor.isNull(dateColumn) ? null
                        : Long.valueOf(cursor.getLong(dateColumn)));
                String transactionType = cursor.getString(transactionTypeColumn);
                transactions.add(new TransactionEntry(id, amount, category, description, date, transactionType));
            }
        } finally {
            cursor.close();
        }
        return transactions;
    }

    /**
     * Releasing on finalization hands the query object back to Room's pool when this live data is
     * collected.
     */
    @Override
    public void finalize() {
        query.release();
    }
}
