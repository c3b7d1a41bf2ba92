package brinoria.budget.cashbook.cashbook_lib.transactionDb;

import android.content.Context;
import android.util.Log;

import app.data.transactions.DataMarker;
import g.v.s_2;
import g.y.g_2;

public  abstract class AppDatabase extends g_2 {
    public static volatile AppDatabase instance;
    public static final Object lock = new Object();
    public abstract DataMarker transactionDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                // Another thread may have built the database while this one waited for the lock
                if (instance == null) {
                    Log.d("AppDatabase", "Creating new database instance");
                    instance = (AppDatabase) s_2
                            .m(context.getApplicationContext(), AppDatabase.class, "TransactionDb").b();
                }
            }
        }
        Log.d("AppDatabase", "Getting the database instance");
        return instance;
    }
}
