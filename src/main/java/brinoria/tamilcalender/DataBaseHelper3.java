/*
 * Keeps kural.db in the app's private databases folder as a byte copy of a same-named file in a
 * fixed folder on external storage. createDataBase drives the refresh: it deletes any existing
 * copy, has the helper create and close an empty database, then copyDataBase overwrites that file.
 * Reads and writes run through the helper's own connection via getQry and executeSql; openDataBase
 * opens a separate handle in mDataBase, and close shuts both. DB_PATH is static, so every
 * constructor call rewrites it for all instances.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper3 extends SQLiteOpenHelper {


    private static String TAG = "DataBaseHelper";

    // The Android's default system path of your application database.
    private static String DB_PATH = "";
    Cursor c;
    SharedPreferences mPreferences;

    private static String DB_NAME = "kural.db";

    private SQLiteDatabase mDataBase;

    private final Context mContext;

    public DataBaseHelper3(Context context) {

        super(context, DB_NAME, null, 3);
        // Below API 17 the folder is built from the package name instead of read from
        // ApplicationInfo; both paths end in /databases/.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        System.out.println("check " + DB_PATH);
        this.mContext = context;
    }

    public Cursor getQry(String Cq) {

        // Each call replaces the cursor held in c; closing it is left to the caller.
        c = this.getReadableDatabase().rawQuery(Cq, null);
        return c;
    }

    public void executeSql(String string) {

        this.getReadableDatabase().execSQL(string);

    }

    public void createDataBase() throws IOException {

        boolean mDataBaseExist = checkDataBase();

        if (mDataBaseExist) {
            File file = new File(DB_PATH + DB_NAME);
            file.delete();
        }

        // Both calls return the same cached connection; the first creates the empty file, and
        // close() releases it before copyDataBase overwrites the file.
        this.getReadableDatabase();
        this.getWritableDatabase();

        close();

        try {

            copyDataBase();

            Log.e(TAG, "createDatabase database created");

        } catch (IOException mIOException) {
            throw new Error("ErrorCopyingDataBase");
        }

    }


    public boolean checkDataBase() {

        File dbFile = new File(DB_PATH + DB_NAME);
        System.out.println("check val 1 " + dbFile);
        return dbFile.exists();
    }


    public void copyDataBase() throws IOException {

        // Ensures the target file exists even when called without createDataBase; the handle is
        // closed at once.
        SQLiteDatabase CqDB = mContext.openOrCreateDatabase(DB_NAME, SQLiteDatabase.OPEN_READWRITE, null);

        CqDB.close();


        String filepath2 = Environment.getExternalStorageDirectory().toString();
        File f = new File(filepath2 + "/Examplesoft/Tamil Calendar/");
        File myFile = new File(f, "kural.db");

        InputStream mInput = new FileInputStream(myFile);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        // Open the empty db as the output stream
        OutputStream mOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);

        }
        // Close the streams
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public boolean openDataBase() throws SQLException {

        String mPath = DB_PATH + DB_NAME;

        try {

            // A missing file is created empty rather than failing; any other exception is printed
            // and swallowed, leaving the result to the null check.
            mDataBase = SQLiteDatabase.openDatabase(mPath, null,
                    SQLiteDatabase.CREATE_IF_NECESSARY);

        } catch (Exception e) {
            System.out.println(" Error 2e" + e);
        }

        return mDataBase != null;
    }

    @Override
    public synchronized void close() {

        if (mDataBase != null)
            mDataBase.close();

        super.close();

    }

    /**
     * Left empty: the tables come from the copied file, not from SQL run here.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
