package brinoria.tamilcalender;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * Moves the old drawer calendar's database out of the assets (createDatabase) and opens and
 * closes it, as MainActivity's first launch does before it reads the month.
 */
public class TestAdapter {
    private final DataBaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    public TestAdapter(Context context) {
        mDbHelper = new DataBaseHelper(context);
    }

    public TestAdapter createDatabase() {
        try {
            mDbHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public TestAdapter open() {
        mDb = mDbHelper.getReadableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }
}
