package app.data.transactions;

import java.util.Set;

/**
 * Passes every notification for the watched tables to callback.b(), ignoring the set.
 */
public class TransactionTableWatcher extends g.y.f_2.c_2 {

    public final TransactionsQueryLiveData callback;

    public TransactionTableWatcher(TransactionsQueryLiveData callback, String firstTableName, String... additionalTables) {

        super(firstTableName, additionalTables);
        this.callback = callback;
    }

    @Override
    public void a(Set<String> tables) {
        callback.b();
    }
}
