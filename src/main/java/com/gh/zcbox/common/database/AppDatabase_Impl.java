/*
 * Concrete Room database. createOpenHelper gives RoomOpenHelper the steps to create, drop, open
 * and validate the Material table at schema version 2, then wraps them in the SQLite helper built
 * by the configured factory. An invalidation tracker watches Material so observers of its queries
 * learn of writes. clearAllTables empties the table off the main thread and compacts the file, and
 * getMaterialDao lazily builds one DAO shared across threads.
 */
package com.gh.zcbox.common.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.gh.zcbox.common.database.dao.MaterialDao;
import com.gh.zcbox.common.database.dao.MaterialDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile MaterialDao _materialDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash string passed as this constructor's last argument must equal the one
    // createAllTables writes into room_master_table. RoomOpenHelper compares the stored value with
    // it on open to detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability here must match the TableInfo built in validateMigration,
        // or opening throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Material` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `category` TEXT, `img` TEXT, `title` TEXT, `desc` TEXT, `type` TEXT, `warshipGirlName` TEXT, `resource` TEXT, `time` TEXT, `pathList` TEXT, PRIMARY KEY(`id`))");
        // INSERT OR REPLACE keeps a single row in room_master_table, so running table creation
        // again overwrites the hash instead of adding rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1cf7ddf2c866804ad26fbc43ec3278e0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Material`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before registered
        // callbacks run, so both see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of Material: id is a non-null TEXT primary key (key position
        // 1), status is a non-null INTEGER, and the rest are nullable TEXT outside the key
        // (position 0), with no foreign keys or indices. If the table on disk differs, for example
        // if status allows null, equals fails and opening throws IllegalStateException.
        final HashMap<String, TableInfo.Column> _columnsMaterial = new HashMap<String, TableInfo.Column>(11);
        _columnsMaterial.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMaterial.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMaterial.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsMaterial.put("img", new TableInfo.Column("img", "TEXT", false, 0));
        _columnsMaterial.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMaterial.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsMaterial.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsMaterial.put("warshipGirlName", new TableInfo.Column("warshipGirlName", "TEXT", false, 0));
        _columnsMaterial.put("resource", new TableInfo.Column("resource", "TEXT", false, 0));
        _columnsMaterial.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsMaterial.put("pathList", new TableInfo.Column("pathList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaterial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaterial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaterial = new TableInfo("Material", _columnsMaterial, _foreignKeysMaterial, _indicesMaterial);
        final TableInfo _existingMaterial = TableInfo.read(_db, "Material");
        if (! _infoMaterial.equals(_existingMaterial)) {
          throw new IllegalStateException("Migration didn't properly handle Material(com.gh.zcbox.common.data.Material).\n"
                  + " Expected:\n" + _infoMaterial + "\n"
                  + " Found:\n" + _existingMaterial);
        }
      }
    }, "1cf7ddf2c866804ad26fbc43ec3278e0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Material");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread under Room's default settings.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Material`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run after the transaction has ended. VACUUM is skipped while
      // an enclosing transaction is still open, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MaterialDao getMaterialDao() {
    // Double-checked lazy creation: the volatile field makes a published DAO visible to other
    // threads, and the second null check inside synchronized stops two threads from each building
    // a MaterialDao_Impl.
    if (_materialDao != null) {
      return _materialDao;
    } else {
      synchronized(this) {
        if(_materialDao == null) {
          _materialDao = new MaterialDao_Impl(this);
        }
        return _materialDao;
      }
    }
  }
}
