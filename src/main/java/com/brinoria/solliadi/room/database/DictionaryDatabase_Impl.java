package com.brinoria.solliadi.room.database;

import android.content.Context;

import dao.DictionaryDaoImpl;
import dictionary.DictionaryDao;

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

public final class DictionaryDatabase_Impl extends DictionaryDatabase {
  /**
   * Volatile makes the unlocked read in getDictionaryDao see a fully built DAO once another thread
   * has set it.
   */
  public volatile DictionaryDao _dictionaryDao;

  @Override
  public m2.c_2 d(l_2 config) {
    final x0_2 _openCallback = new x0_2(config, new x0_2.a_2(2) {
      @Override
      public void a(final m2.a_2 _db) {
        // The columns, types and NOT NULL flags here must match the expected map in g(), or
        // validation fails on every freshly created file.
        _db.G("CREATE TABLE IF NOT EXISTS `Dic_Unicode` (`id` INTEGER NOT NULL, `EngWord` TEXT NOT NULL, `Grammar` TEXT NOT NULL, `TamilWord` TEXT NOT NULL, `TamilWord_one` TEXT NOT NULL, `TamilWord_two` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.G("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash is the same string passed as the first hash to x0_2 below. Change
        // both together when the schema changes.
        _db.G("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9630212eda0930c4ced5873032c38c8')");
      }

      @Override
      public void b(final m2.a_2 _db) {
        // This drops the dictionary table with all its rows.
        _db.G("DROP TABLE IF EXISTS `Dic_Unicode`");
        if (DictionaryDatabase_Impl.this.g != null) {
          // Registered callbacks do nothing here; each one is only checked for null.
          for (int _i = 0, _size = DictionaryDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(DictionaryDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void c(final m2.a_2 _db) {
        if (DictionaryDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = DictionaryDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(DictionaryDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(final m2.a_2 _db) {
        // The database is stored and i(_db) runs before the registered callbacks, so those
        // callbacks see the open database.
        DictionaryDatabase_Impl.this.a_5 = _db;
        DictionaryDatabase_Impl.this.i(_db);
        if (DictionaryDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = DictionaryDatabase_Impl.this.g.size(); _i < _size; _i++) {
            DictionaryDatabase_Impl.this.g.get(_i).a(_db);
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
        // The capacity of 6 matches the six columns of Dic_Unicode.
        final HashMap<String, e_2.a_2> _columnsDic_Unicode = new HashMap<String, e_2.a_2>(6);
        // The third argument mirrors NOT NULL in the CREATE statement, so it is true because id is
        // declared NOT NULL. The fourth argument is 1 only for the primary-key column.
        _columnsDic_Unicode.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDic_Unicode.put("EngWord", new e_2.a_2("EngWord", "TEXT", true, 0, null, 1));
        _columnsDic_Unicode.put("Grammar", new e_2.a_2("Grammar", "TEXT", true, 0, null, 1));
        _columnsDic_Unicode.put("TamilWord", new e_2.a_2("TamilWord", "TEXT", true, 0, null, 1));
        _columnsDic_Unicode.put("TamilWord_one", new e_2.a_2("TamilWord_one", "TEXT", true, 0, null, 1));
        _columnsDic_Unicode.put("TamilWord_two", new e_2.a_2("TamilWord_two", "TEXT", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysDic_Unicode = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesDic_Unicode = new HashSet<e_2.d_2>(0);
        final e_2 _infoDic_Unicode = new e_2("Dic_Unicode", _columnsDic_Unicode, _foreignKeysDic_Unicode, _indicesDic_Unicode);
        final e_2 _existingDic_Unicode = e_2.a(_db, "Dic_Unicode");
        // Any difference in columns, types, nullability, keys or indices returns false with both
        // descriptions in the message.
        if (!_infoDic_Unicode.equals(_existingDic_Unicode)) {
          return new x0_2.b_2(false, "Dic_Unicode(brinoria.dictionary.dictionarylib.database.model.DicDatabaseCall).\n"
                  + " Expected:\n" + _infoDic_Unicode + "\n"
                  + " Found:\n" + _existingDic_Unicode);
        }
        return new x0_2.b_2(true, null);
      }
    }, "a9630212eda0930c4ced5873032c38c8", "30d588ba1c79543450e0779b5b090226");
    final Context _context = config.b;
    final String _name = config.c;
    // A null context is rejected here, before any configuration is built.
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
    // Only Dic_Unicode is listed. A table added later must be named here as well.
    return new v_2(this, _shadowTablesMap, _viewTables, "Dic_Unicode");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> e() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DictionaryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public DictionaryDao getDictionaryDao() {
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
