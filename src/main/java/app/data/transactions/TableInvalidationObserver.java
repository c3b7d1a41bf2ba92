/*
 * Room invalidation observer, registered for one or more table names, that calls callback.b()
 * whenever any of them changes, ignoring which tables the tracker reports.
 */
package app.data.transactions;

import java.util.Set;

public class TableInvalidationObserver extends androidx.room.InvalidationTracker.Observer {
    public final TransactionDao.TableInvalidationCallback callback;

    public TableInvalidationObserver(TransactionDao.TableInvalidationCallback callback,
                              String firstTableName,
                              String... additionalTables) {

        super(firstTableName, additionalTables);
        this.callback = callback;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        callback.b();
    }
}
