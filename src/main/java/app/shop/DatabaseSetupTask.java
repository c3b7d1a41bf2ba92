/*
 * Runnable that prepares the shop database: a ShopDatabaseHelper built from the owner's shop
 * copies the database into place, then the file is opened once directly and once through the
 * helper, and both are closed. 1 is stored under "shoplist" in Shop.prefs only when neither step
 * throws. An error from either step is handed to StringUtils and then thrown out of run().
 */
package app.shop;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.util.StringUtils;

import java.io.IOException;

import shoplist.Shop;

public class DatabaseSetupTask implements Runnable {
    public final Shop.LoadShopTask owner;

    public DatabaseSetupTask(Shop.LoadShopTask shopTask) {
        this.owner = shopTask;
    }

    @Override
    public void run() {
        ShopDatabaseHelper databaseHelper = new ShopDatabaseHelper(owner.shop);
        try {
            // never taken; keeps the IOException handler valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            databaseHelper.createDatabase();
        } catch (IOException e) {
            // Whatever logIoErrorReturn returns is thrown, so run() ends here and the preference
            // write below is skipped.
            throw StringUtils.logIoErrorReturn(e, new StringBuilder(), "  UnableToCreateDatabase", "DataAdapter", "UnableToCreateDatabase");
        }
        try {
            // databasePath is static and was set by the helper constructed just above. The handle
            // goes into the helper's database field so that the helper's close() shuts it as well.
            databaseHelper.database = SQLiteDatabase.openDatabase(ShopDatabaseHelper.databasePath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            databaseHelper.close();
            databaseHelper.getReadableDatabase();
        } catch (SQLException sqle) {
            StringUtils.appendSqlErrorLog(sqle, StringUtils.newBuilderFrom("open >>"), "DataAdapter");
            throw sqle;
        }
        databaseHelper.close();
        Shop.prefs.putInt2(owner.shop.getApplicationContext(), "shoplist", 1);
    }
}
