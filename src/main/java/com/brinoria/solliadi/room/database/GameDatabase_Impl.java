/*
 * Room's concrete GameDatabase, with two tables, maintable and subTable, each keyed by a nullable
 * integer column and otherwise holding non-null text. RoomOpenHelper calls into the delegate. A
 * new file gets createAllTables and then onCreate. A version change handled by GameDatabase's
 * destructive fallback gets dropAllTables and then createAllTables. onValidateSchema runs after a
 * migration, and onOpen on every open. The two hashes passed with the delegate stop an existing
 * file with a different schema from opening, and both table names are registered with the
 * InvalidationTracker.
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

import dao.GameDao;
import game.GameDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class GameDatabase_Impl extends GameDatabase {
  /**
   * Volatile so the unlocked read in getGameDao never sees a partly built DAO; it stays null until
   * first requested.
   */
  public volatile GameDao _gameDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 is the schema version. The strings after the delegate are the identity hash and the
    // legacy hash, and a stored hash matching neither makes opening fail with
    // IllegalStateException.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // `ids` lacks NOT NULL, so as an INTEGER PRIMARY KEY it aliases SQLite's rowid. A row
        // inserted with ids null gets a new key, usually one above the largest, e.g. 8 when the
        // highest is 7. The text `id` column is a separate, non-key value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `maintable` (`ids` INTEGER, `id` TEXT NOT NULL, `gameid` TEXT NOT NULL, `levelid` TEXT NOT NULL, `letters` TEXT NOT NULL, `answer` TEXT NOT NULL, `hints` TEXT NOT NULL, `imagename` TEXT NOT NULL, `isfinish` TEXT NOT NULL, `isdownload` TEXT NOT NULL, `gametype` TEXT NOT NULL, PRIMARY KEY(`ids`))");
        // subTable declares no foreign key, so any link to maintable through gameid is not
        // enforced by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subTable` (`id` INTEGER, `gameid` TEXT NOT NULL, `questionid` TEXT NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `isfinish` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash matches the first hash passed to RoomOpenHelper below. Keep the two strings
        // identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1781f95eb668870256125c30371c3e0c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Both tables are dropped in a destructive reset, and createAllTables then rebuilds them
        // empty.
        _db.execSQL("DROP TABLE IF EXISTS `maintable`");
        _db.execSQL("DROP TABLE IF EXISTS `subTable`");
        if (GameDatabase_Impl.this.mCallbacks != null) {
          // Registered callbacks do nothing here; each one is only checked for null.
          for (int _i = 0, _size = GameDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(GameDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // Runs once for a new file, after createAllTables.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (GameDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = GameDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(GameDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database is stored and internalInitInvalidationTracker(_db) runs before the registered callbacks, so those
        // callbacks see the open database.
        GameDatabase_Impl.this.mDatabase = _db;
        GameDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (GameDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = GameDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            GameDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Drops any FTS content-sync triggers after a migration; neither table here is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsmaintable = new HashMap<String, TableInfo.Column>(11);
        // ids is marked nullable with primary-key position 1, mirroring the missing NOT NULL in
        // createAllTables. If the CREATE statement gained NOT NULL, this flag would have to become
        // true, or validation would fail.
        _columnsmaintable.put("ids", new TableInfo.Column("ids", "INTEGER", false, 1, null, 1));
        _columnsmaintable.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("gameid", new TableInfo.Column("gameid", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("levelid", new TableInfo.Column("levelid", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("letters", new TableInfo.Column("letters", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("answer", new TableInfo.Column("answer", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("hints", new TableInfo.Column("hints", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("imagename", new TableInfo.Column("imagename", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("isfinish", new TableInfo.Column("isfinish", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("isdownload", new TableInfo.Column("isdownload", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("gametype", new TableInfo.Column("gametype", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysmaintable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesmaintable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infomaintable = new TableInfo("maintable", _columnsmaintable, _foreignKeysmaintable, _indicesmaintable);
        final TableInfo _existingmaintable = TableInfo.read(_db, "maintable");
        // Tables are checked in order and the first mismatch returns, so a file with both tables
        // wrong reports only maintable.
        if (!_infomaintable.equals(_existingmaintable)) {
          // An invalid result makes RoomOpenHelper throw IllegalStateException with this
          // expected-versus-found text.
          return new RoomOpenHelper.ValidationResult(false, "maintable(com.brinoria.solliadi.Database.modelentity.DatabaseCall).\n"
                  + " Expected:\n" + _infomaintable + "\n"
                  + " Found:\n" + _existingmaintable);
        }
        final HashMap<String, TableInfo.Column> _columnssubTable = new HashMap<String, TableInfo.Column>(6);
        // Like ids in maintable, this key is nullable in both the CREATE statement and this check,
        // so the two agree.
        _columnssubTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnssubTable.put("gameid", new TableInfo.Column("gameid", "TEXT", true, 0, null, 1));
        _columnssubTable.put("questionid", new TableInfo.Column("questionid", "TEXT", true, 0, null, 1));
        _columnssubTable.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, 1));
        _columnssubTable.put("answer", new TableInfo.Column("answer", "TEXT", true, 0, null, 1));
        _columnssubTable.put("isfinish", new TableInfo.Column("isfinish", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeyssubTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicessubTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infosubTable = new TableInfo("subTable", _columnssubTable, _foreignKeyssubTable, _indicessubTable);
        final TableInfo _existingsubTable = TableInfo.read(_db, "subTable");
        // Reached only when maintable already matched.
        if (!_infosubTable.equals(_existingsubTable)) {
          return new RoomOpenHelper.ValidationResult(false, "subTable(com.brinoria.solliadi.Database.modelentity.DataSubTableEntity).\n"
                  + " Expected:\n" + _infosubTable + "\n"
                  + " Found:\n" + _existingsubTable);
        }
        // Valid only when both tables match column for column, with no foreign keys or indices on
        // either side.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1781f95eb668870256125c30371c3e0c", "8ad75fac4cc83a301f16cfda2e20f3d7");
    final Context _context = config.context;
    final String _name = config.name;
    // A configuration without a context is rejected before the SQLite helper is configured.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // _name is "solliadi" from GameDatabase, a bare file name that the helper resolves inside the
    // app's database directory.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because emptying two tables and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction begun through RoomDatabase, so either both tables are
      // emptied or, if a delete throws, neither is, and the tracker learns of the change when it
      // ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `maintable`");
      _db.execSQL("DELETE FROM `subTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete; the full checkpoint moves WAL contents into the main file
      // so VACUUM can reclaim the space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when this call is nested in a
      // caller's transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can watch either table by name; with no shadow or view tables, both maps stay
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "maintable","subTable");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // GameDao needs no type converters, so its list is empty.
    _typeConvertersMap.put(GameDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public GameDao getGameDao() {
    // Double-checked locking: once set, the DAO is returned without locking, and the recheck
    // inside the lock keeps racing first callers from creating two instances.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }
}
