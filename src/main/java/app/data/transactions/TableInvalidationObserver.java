package app.data.transactions;

import java.util.Set;

/**
 * Forwards every notification for the named tables to callback.b(), whichever tables the set
 * holds.
 */
public class TableInvalidationObserver extends g.y.f_2.c_2 {
    public final TransactionDao.TableInvalidationCallback callback;

    public TableInvalidationObserver(TransactionDao.TableInvalidationCallback callback,
                              String firstTableName,
                              String... additionalTables) {

        super(firstTableName, additionalTables);
        this.callback = callback;
    }

    @Override
    public void a(Set<String> tables) {
        callback.b();
    }
}
