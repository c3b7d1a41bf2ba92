/*
 * Room invalidation observer that marks its TransactionsQueryLiveData stale on any change to the
 * watched tables, causing compute() to run the query again.
 */
package app.data.transactions;

import java.util.Set;

public class TransactionTableWatcher extends androidx.room.InvalidationTracker.Observer {

    public final TransactionsQueryLiveData callback;

    public TransactionTableWatcher(TransactionsQueryLiveData callback, String firstTableName, String... additionalTables) {

        super(firstTableName, additionalTables);
        this.callback = callback;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        callback.invalidate();
    }
}
