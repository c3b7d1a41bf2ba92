/*
 * Wraps a DataBaseHelper1 to create, open and close its database. createDatabase and open both
 * return this, so they chain, as in new TestAdapter1(context).createDatabase().open(). close hands
 * straight through to the helper.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

public class TestAdapter1 {
    protected static final String TAG = "DataAdapter";

    private final Context mContext;
    private SQLiteDatabase mDb;
    private DataBaseHelper1 mDbHelper;

    public TestAdapter1(Context context) {

        this.mContext = context;
        mDbHelper = new DataBaseHelper1(mContext);

    }

    public TestAdapter1 createDatabase() throws SQLException {
        try {

            mDbHelper.createDataBase();

        } catch (IOException mIOException) {

            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            // The IOException becomes an unchecked Error, which handlers catching Exception will
            // not catch.
            throw new Error("UnableToCreateDatabase");

        }
        return this;

    }

    public TestAdapter1 open() throws SQLException {
        try {

            mDbHelper.openDataBase();
            mDbHelper.close();
            // After openDataBase and close, mDb is assigned twice; only the writable handle from
            // the second call is kept.
            mDb = mDbHelper.getReadableDatabase();
            mDb = mDbHelper.getWritableDatabase();

        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;

    }

    public void close() {

        mDbHelper.close();

    }

}
