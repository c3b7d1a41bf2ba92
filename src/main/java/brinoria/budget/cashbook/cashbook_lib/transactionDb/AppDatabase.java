/*
 * Room database over a single TransactionEntry table that exposes its DAO. getInstance builds it
 * lazily through double-checked locking on the static lock object, so every caller shares one
 * instance.
 */
package brinoria.budget.cashbook.cashbook_lib.transactionDb;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.transactions.TransactionDao;
import app.data.transactions.TransactionEntry;

@Database(entities = {TransactionEntry.class}, version = 1, exportSchema = false)
public  abstract class AppDatabase extends RoomDatabase {
    // Volatile, so a thread that skips the lock still sees a fully built instance.
    public static volatile AppDatabase instance;
    public static final Object lock = new Object();
    public abstract TransactionDao transactionDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                // Another thread may have built the database while this one waited for the lock
                if (instance == null) {
                    Log.d("AppDatabase", "Creating new database instance");
                    // The add and edit screen saves on the main thread
                    instance = Room
                            .databaseBuilder(context.getApplicationContext(), AppDatabase.class, "TransactionDb").allowMainThreadQueries().build();
                }
            }
        }
        Log.d("AppDatabase", "Getting the database instance");
        return instance;
    }
}
