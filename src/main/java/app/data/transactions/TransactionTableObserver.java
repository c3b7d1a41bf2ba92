/*
 * Room invalidation observer that calls invalidate() on its TransactionsLiveData whenever a
 * watched table changes, so the live data recomputes its list from the database.
 */
package app.data.transactions;

import java.util.Set;

public class TransactionTableObserver extends androidx.room.InvalidationTracker.Observer {
    public final TransactionsLiveData liveData;

    public TransactionTableObserver(TransactionsLiveData liveData, String firstTableName, String... additionalTables) {

        super(firstTableName, additionalTables);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
