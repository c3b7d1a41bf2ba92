/*
 * Declares reads and writes of transaction rows for Room, which generates the subclass and its SQL
 * calls. getAllTransactions returns LiveData that Room refreshes whenever the table changes. The
 * sum queries instead return plain ints, computed once per call on the calling thread.
 */
package app.data.transactions;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import java.util.List;

/**
 * Queries of transactionTable; Room generates the implementation. The database is kept for the
 * hand-written live queries of the filter (TransactionsLiveData, TransactionsQueryLiveData).
 */
@Dao
public abstract class TransactionDao {

    public final RoomDatabase database;

    public TransactionDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Newest date first; among rows with the same date, the one with the later id comes first.
     */
    @Query("select * from transactionTable order by date DESC, id DESC")
    public abstract LiveData<List<TransactionEntry>> getAllTransactions();

    /** Saves a new entry (id 0) or overwrites the entry with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(TransactionEntry entry);

    @Delete
    public abstract void delete(TransactionEntry entry);

    /**
     * coalesce makes an empty match return 0 rather than null, so the int result works even with
     * no rows. getTotal runs exactly the same query.
     */
    @Query("select coalesce(sum(amount), 0) from transactionTable where transactionType = :type")
    public abstract int getAmountByType(String type);

    @Query("select coalesce(sum(amount), 0) from transactionTable where transactionType = :type")
    public abstract int getTotal(String type);

    /**
     * between includes both ends. The bounds are epoch milliseconds, the form in which
     * DateConverter stores dates.
     */
    @Query("select coalesce(sum(amount), 0) from transactionTable where transactionType = :type and date between :start and :end")
    public abstract int getTotalBetween(String type, long start, long end);

    @Query("select coalesce(sum(amount), 0) from transactionTable where category = :category")
    public abstract int getCatTotal(String category);

    @Query("select coalesce(sum(amount), 0) from transactionTable where category = :category and date between :start and :end")
    public abstract int getCatTotalBetween(String category, long start, long end);
}
