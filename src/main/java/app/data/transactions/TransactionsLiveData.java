/*
 * Runs a fixed Room query on the given executor and publishes the rows as an ArrayList of
 * TransactionEntry. On the first compute() it registers a TransactionTableObserver for
 * transactionTable, which calls invalidate() on every table change so the query runs again.
 */
package app.data.transactions;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executor;

import app.cashbook.expense.core.DateConverter;

public class TransactionsLiveData extends androidx.lifecycle.ComputableLiveData {

    public final TransactionDao database;
    public final androidx.room.RoomSQLiteQuery query;

    public androidx.room.InvalidationTracker.Observer tableObserver;

    public TransactionsLiveData(TransactionDao database, Executor executor, androidx.room.RoomSQLiteQuery query) {
        super(executor);

        this.database = database;
        this.query = query;
    }

    @Override
    public Object compute() {

        // The tracker holds the observer only weakly, so this field's strong reference is what
        // keeps it registered for the life of this object.
        if (tableObserver == null) {
            tableObserver = new TransactionTableObserver(this, "transactionTable");
            database.database.getInvalidationTracker().addWeakObserver(tableObserver);
        }

        Cursor cursor = database.database.query(query);
        ArrayList<TransactionEntry> transactions;
        try {
            // getColumnIndexOrThrow fails fast if the query's result set lacks any expected
            // column.
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int amountColumn = cursor.getColumnIndexOrThrow("amount");
            int categoryColumn = cursor.getColumnIndexOrThrow("category");
            int descriptionColumn = cursor.getColumnIndexOrThrow("description");
            int dateColumn = cursor.getColumnIndexOrThrow("date");
            int transactionTypeColumn = cursor.getColumnIndexOrThrow("transactionType");
            transactions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                int amount = cursor.getInt(amountColumn);
                String category = cursor.getString(categoryColumn);
                String description = cursor.getString(descriptionColumn);
                // A NULL date is passed on as null instead of being read through getLong.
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
     * Returns the RoomSQLiteQuery to Room's shared pool once this object is garbage-collected.
     */
    @Override
    public void finalize() {
        query.release();
    }
}
