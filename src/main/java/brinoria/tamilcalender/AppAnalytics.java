/*
 * Application subclass that opens three SQLite databases when the process starts and makes sure
 * their tables exist before any activity runs. attachBaseContext hands the base context to
 * ContextInstaller once the superclass has attached it. onCreate then opens myDB, myDB1 and
 * coins_db in private mode and keeps the handles in public fields for other code to share. It runs
 * CREATE TABLE IF NOT EXISTS for each table, so repeated launches leave existing rows untouched.
 * Last, it initializes the payment SDK and marks the code cache directory read-only.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.multidex.MultiDexApplication;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import net.one97.paytm.nativesdk.PaytmSDK;
import support.ContextInstaller;

public final class AppAnalytics extends MultiDexApplication {

    /**
     * myDb holds the myDB file, myDb1 holds myDB1 and coinsDb holds coins_db; all three stay null
     * until onCreate assigns them, and this class never closes them.
     */
    public SQLiteDatabase myDb;
    public SQLiteDatabase myDb1;
    public SQLiteDatabase coinsDb;

    /**
     * Returns myDb1, or throws UninitializedPropertyAccessException naming myDB1 when called
     * before onCreate has opened it; the throw null after it is never reached.
     */
    public final SQLiteDatabase getMyDb1() {
        SQLiteDatabase database = this.myDb1;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myDB1");
            throw null;
        }

        return database;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Throws on a null base before the superclass sees it.
        Intrinsics.checkNotNullParameter(base, "base");
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so the base context is already attached when it is
        // handed over.
        ContextInstaller.install(base);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Mode 0 is Context.MODE_PRIVATE and a null factory means the default cursor factory; the
        // call creates the file on first launch and reopens it on later launches.
        SQLiteDatabase opened = this.openOrCreateDatabase("myDB", 0, null);
        Intrinsics.checkNotNullExpressionValue(opened, "openOrCreateDatabase(\"myDB\", 0, null)");
        this.myDb = opened;
        opened = this.openOrCreateDatabase("myDB1", 0, null);
        Intrinsics.checkNotNullExpressionValue(opened, "openOrCreateDatabase(\"myDB1\", 0, null)");
        this.myDb1 = opened;
        opened = this.openOrCreateDatabase("coins_db", 0, null);
        Intrinsics.checkNotNullExpressionValue(opened, "openOrCreateDatabase(\"coins_db\", 0, null)");
        this.coinsDb = opened;
        // Each of these checks re-reads the field just assigned above, so it passes here; a null
        // field would throw UninitializedPropertyAccessException instead of a later
        // NullPointerException.
        SQLiteDatabase database = this.myDb;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myDB");
            throw null;
        }

        // An insert that leaves out isshow gets 0 in that column.
        database.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        database = this.myDb;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myDB");
            throw null;
        }

        database.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");
        database = this.myDb;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myDB");
            throw null;
        }

        database.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        database = this.myDb;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myDB");
            throw null;
        }

        database.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
        // myDB1 gets its own notify_saved table with the same columns as the one in myDB; the two
        // are separate tables in separate files.
        this.getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        this.getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS jothi_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        this.getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        this.getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS home_button_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,cat_id integer,title VARCHAR,img1 VARCHAR,img2 VARCHAR,is_shown integer,hide integer);");
        // notes keeps the date parts and the advance reminder parts as text columns, alongside the
        // integer isremaind and isclose flags.
        this.getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);");
        database = this.coinsDb;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coinsDb");
            throw null;
        }

        // The coin tables live in their own file, coins_db, apart from the other two databases.
        database.execSQL("CREATE TABLE IF NOT EXISTS coins_click_offline (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,master_id integer,title VARCHAR,des VARCHAR,key_name VARCHAR,click_date_time VARCHAR);");
        database = this.coinsDb;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coinsDb");
            throw null;
        }

        database.execSQL("CREATE TABLE IF NOT EXISTS coins_click_master (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,key_name VARCHAR,image_name VARCHAR,item_id integer,point integer);");
        // Initializes the payment SDK with the application, after every table above exists.
        PaytmSDK.init(this);

        File codeCacheDir = this.getCodeCacheDir();
        Intrinsics.checkNotNullExpressionValue(codeCacheDir, "codeCacheDir");
        // Clears write permission on the app's code cache directory as the final startup step; the
        // boolean that setReadOnly returns is not used.
        codeCacheDir.setReadOnly();
    }
}
