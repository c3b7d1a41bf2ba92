package com.brinoria.solliadi.room.database;

import android.content.Context;

import game.GameDao;
import game.GameDaoImpl;

import j2.l_2;
import j2.v_2;
import j2.x0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import l2.e_2;

public final class GameDatabase_Impl extends GameDatabase {
  /**
   * Volatile makes the unlocked read in getGameDao see a fully built DAO once another thread has
   * set it.
   */
  public volatile GameDao _gameDao;

  @Override
  public m2.c_2 d(l_2 config) {
    final x0_2 _openCallback = new x0_2(config, new x0_2.a_2(2) {
      @Override
      public void a(final m2.a_2 _db) {
        // The primary key of maintable is the nullable INTEGER "ids", not the TEXT column "id".
        // subTable instead keys on "id".
        _db.G("CREATE TABLE IF NOT EXISTS `maintable` (`ids` INTEGER, `id` TEXT NOT NULL, `gameid` TEXT NOT NULL, `levelid` TEXT NOT NULL, `letters` TEXT NOT NULL, `answer` TEXT NOT NULL, `hints` TEXT NOT NULL, `imagename` TEXT NOT NULL, `isfinish` TEXT NOT NULL, `isdownload` TEXT NOT NULL, `gametype` TEXT NOT NULL, PRIMARY KEY(`ids`))");
        _db.G("CREATE TABLE IF NOT EXISTS `subTable` (`id` INTEGER, `gameid` TEXT NOT NULL, `questionid` TEXT NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `isfinish` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.G("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash matches the first hash passed to x0_2 below. Keep the two strings
        // identical.
        _db.G("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1781f95eb668870256125c30371c3e0c')");
      }

      @Override
      public void b(final m2.a_2 _db) {
        // Both tables are dropped, so all game progress stored in them is lost.
        _db.G("DROP TABLE IF EXISTS `maintable`");
        _db.G("DROP TABLE IF EXISTS `subTable`");
        if (GameDatabase_Impl.this.g != null) {
          // Registered callbacks do nothing here; each one is only checked for null.
          for (int _i = 0, _size = GameDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(GameDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void c(final m2.a_2 _db) {
        if (GameDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = GameDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(GameDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(final m2.a_2 _db) {
        // The database is stored and i(_db) runs before the registered callbacks, so those
        // callbacks see the open database.
        GameDatabase_Impl.this.a_5 = _db;
        GameDatabase_Impl.this.i(_db);
        if (GameDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = GameDatabase_Impl.this.g.size(); _i < _size; _i++) {
            GameDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(final m2.a_2 _db) {
      }

      @Override
      public void f(final m2.a_2 _db) {
        l2.c_2.a(_db);
      }

      @Override
      public x0_2.b_2 g(final m2.a_2 _db) {
        final HashMap<String, e_2.a_2> _columnsmaintable = new HashMap<String, e_2.a_2>(11);
        // The third argument is false because "ids" is declared without NOT NULL. The fourth
        // argument is 1 because it is the primary key.
        _columnsmaintable.put("ids", new e_2.a_2("ids", "INTEGER", false, 1, null, 1));
        // Here "id" is an ordinary NOT NULL TEXT column with key position 0.
        _columnsmaintable.put("id", new e_2.a_2("id", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("gameid", new e_2.a_2("gameid", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("levelid", new e_2.a_2("levelid", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("letters", new e_2.a_2("letters", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("answer", new e_2.a_2("answer", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("hints", new e_2.a_2("hints", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("imagename", new e_2.a_2("imagename", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("isfinish", new e_2.a_2("isfinish", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("isdownload", new e_2.a_2("isdownload", "TEXT", true, 0, null, 1));
        _columnsmaintable.put("gametype", new e_2.a_2("gametype", "TEXT", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysmaintable = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesmaintable = new HashSet<e_2.d_2>(0);
        final e_2 _infomaintable = new e_2("maintable", _columnsmaintable, _foreignKeysmaintable, _indicesmaintable);
        final e_2 _existingmaintable = e_2.a(_db, "maintable");
        // maintable is checked first. If it mismatches, subTable is never examined, and the
        // message names only maintable.
        if (!_infomaintable.equals(_existingmaintable)) {
          return new x0_2.b_2(false, "maintable(com.brinoria.solliadi.Database.modelentity.DatabaseCall).\n"
                  + " Expected:\n" + _infomaintable + "\n"
                  + " Found:\n" + _existingmaintable);
        }
        final HashMap<String, e_2.a_2> _columnssubTable = new HashMap<String, e_2.a_2>(6);
        // "id" is the nullable INTEGER primary key of subTable, matching its CREATE statement.
        _columnssubTable.put("id", new e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnssubTable.put("gameid", new e_2.a_2("gameid", "TEXT", true, 0, null, 1));
        _columnssubTable.put("questionid", new e_2.a_2("questionid", "TEXT", true, 0, null, 1));
        _columnssubTable.put("question", new e_2.a_2("question", "TEXT", true, 0, null, 1));
        _columnssubTable.put("answer", new e_2.a_2("answer", "TEXT", true, 0, null, 1));
        _columnssubTable.put("isfinish", new e_2.a_2("isfinish", "TEXT", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeyssubTable = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicessubTable = new HashSet<e_2.d_2>(0);
        final e_2 _infosubTable = new e_2("subTable", _columnssubTable, _foreignKeyssubTable, _indicessubTable);
        final e_2 _existingsubTable = e_2.a(_db, "subTable");
        // Any column, type or nullability change in subTable must be mirrored both here and in the
        // CREATE statement above.
        if (!_infosubTable.equals(_existingsubTable)) {
          return new x0_2.b_2(false, "subTable(com.brinoria.solliadi.Database.modelentity.DataSubTableEntity).\n"
                  + " Expected:\n" + _infosubTable + "\n"
                  + " Found:\n" + _existingsubTable);
        }
        return new x0_2.b_2(true, null);
      }
    }, "1781f95eb668870256125c30371c3e0c", "8ad75fac4cc83a301f16cfda2e20f3d7");
    final Context _context = config.b;
    final String _name = config.c;
    // A null context is rejected before the open configuration is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final m2.c_2.b_2 _sqliteConfig = new m2.c_2.b_2(_context, _name, _openCallback, false);
    return config.a.a(_sqliteConfig);
  }

  @Override
  public v_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both table names are listed. Adding a table means adding its name here as well as its
    // CREATE, DROP and validation steps.
    return new v_2(this, _shadowTablesMap, _viewTables, "maintable","subTable");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> e() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GameDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public GameDao getGameDao() {
    // Double-checked creation gives one GameDaoImpl per database instance, even under concurrent
    // first calls.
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
