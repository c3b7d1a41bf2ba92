/*
 * Room's concrete DictionaryDatabase, with one table, Dic_Unicode, keyed by a non-null integer id
 * and holding five non-null text columns. RoomOpenHelper drives the delegate. For a new file it
 * calls createAllTables, then onCreate. When the version changes with no migration, it uses
 * dropAllTables and createAllTables, since DictionaryDatabase allows destructive fallback. It runs
 * onValidateSchema after a migration and onOpen on every open. The table name given to the
 * InvalidationTracker lets observers hear of changes, and getDictionaryDao hands out one DAO
 * shared by every caller of this instance.
 */
package com.brinoria.solliadi.room.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.DictionaryDaoImpl;
import dictionary.DictionaryDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;


public final class DictionaryDatabase_Impl extends DictionaryDatabase {
  /**
   * Volatile so the unlocked read in getDictionaryDao sees a DAO fully built by another thread; it
   * stays null until the first call.
   */
  public volatile DictionaryDao _dictionaryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 is the schema version the delegate reports. The two strings after the delegate are the
    // identity hash and the legacy hash, and an existing file whose stored hash matches neither
    // fails to open with IllegalStateException.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the expected columns in
        // onValidateSchema, or validation after a migration reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Dic_Unicode` (`id` INTEGER NOT NULL, `EngWord` TEXT NOT NULL, `Grammar` TEXT NOT NULL, `TamilWord` TEXT NOT NULL, `TamilWord_one` TEXT NOT NULL, `TamilWord_two` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash is the same string passed as the first hash to RoomOpenHelper below. Change
        // both together when the schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9630212eda0930c4ced5873032c38c8')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Room calls this during a destructive reset and createAllTables runs next, so every row
        // in Dic_Unicode is lost.
        _db.execSQL("DROP TABLE IF EXISTS `Dic_Unicode`");
        if (DictionaryDatabase_Impl.this.mCallbacks != null) {
          // Registered callbacks do nothing here; each one is only checked for null.
          for (int _i = 0, _size = DictionaryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(DictionaryDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Runs once, right after createAllTables has built a new file.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (DictionaryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DictionaryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(DictionaryDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before any registered
        // onOpen callback runs, so those callbacks can already query through this database.
        DictionaryDatabase_Impl.this.mDatabase = _db;
        DictionaryDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (DictionaryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DictionaryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DictionaryDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Drops any FTS content-sync triggers after a migration; Dic_Unicode itself is a plain
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDic_Unicode = new HashMap<String, TableInfo.Column>(6);
        // Arguments are name, type, not-null flag, primary-key position, default value and origin.
        // id is the only column with position 1, matching PRIMARY KEY(`id`), and every other
        // column uses 0.
        _columnsDic_Unicode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDic_Unicode.put("EngWord", new TableInfo.Column("EngWord", "TEXT", true, 0, null, 1));
        _columnsDic_Unicode.put("Grammar", new TableInfo.Column("Grammar", "TEXT", true, 0, null, 1));
        _columnsDic_Unicode.put("TamilWord", new TableInfo.Column("TamilWord", "TEXT", true, 0, null, 1));
        _columnsDic_Unicode.put("TamilWord_one", new TableInfo.Column("TamilWord_one", "TEXT", true, 0, null, 1));
        _columnsDic_Unicode.put("TamilWord_two", new TableInfo.Column("TamilWord_two", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDic_Unicode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDic_Unicode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDic_Unicode = new TableInfo("Dic_Unicode", _columnsDic_Unicode, _foreignKeysDic_Unicode, _indicesDic_Unicode);
        final TableInfo _existingDic_Unicode = TableInfo.read(_db, "Dic_Unicode");
        // TableInfo equality compares columns, foreign keys and indices. For example, a file whose
        // Grammar column allows NULL reads back with notNull false, so this branch returns the
        // mismatch.
        if (!_infoDic_Unicode.equals(_existingDic_Unicode)) {
          // An invalid result makes RoomOpenHelper throw IllegalStateException carrying this text,
          // with the expected and found table shown side by side.
          return new RoomOpenHelper.ValidationResult(false, "Dic_Unicode(brinoria.dictionary.dictionarylib.database.model.DicDatabaseCall).\n"
                  + " Expected:\n" + _infoDic_Unicode + "\n"
                  + " Found:\n" + _existingDic_Unicode);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a9630212eda0930c4ced5873032c38c8", "30d588ba1c79543450e0779b5b090226");
    final Context _context = config.context;
    final String _name = config.name;
    // Checked before the SQLite helper configuration is built from it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // config.name is the path given to Room.databaseBuilder in DictionaryDatabase, so the helper
    // from this factory opens that file.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting every row and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the RoomDatabase wrapper rather than _db directly, so the
      // invalidation tracker learns of the deletes when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Dic_Unicode`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete throws; a full WAL checkpoint writes logged changes back into the
      // main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when clearAllTables was
      // called within an outer one. In that case the delete also belongs to the caller's
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Dic_Unicode is the only table observers can watch; with no shadow or view tables, both maps
    // stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Dic_Unicode");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, hence the empty list.
    _typeConvertersMap.put(DictionaryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public DictionaryDao getDictionaryDao() {
    // Double-checked locking. Once the field is set, the fast path skips the lock, and the second
    // null check under the lock stops two threads that both saw null from building two DAOs.
    if (_dictionaryDao != null) {
      return _dictionaryDao;
    } else {
      synchronized(this) {
        if(_dictionaryDao == null) {
          _dictionaryDao = new DictionaryDaoImpl(this);
        }
        return _dictionaryDao;
      }
    }
  }
}
