/*
 * Implements the abstract database for one download table at schema version 7. createOpenHelper
 * gives Room an open helper whose delegate creates the table on a fresh install and checks the
 * on-disk table against a hard-coded column map. The same delegate forwards create, open and
 * destructive-migration events to the builder's callbacks, which include AppDatabase's seeding
 * callback. onOpen stores the connection and starts an invalidation tracker that watches only
 * download, so queries on it can refresh after writes. The DAO is created lazily, once per
 * database object.
 */
package com.lormerix.tvdlite.app.data.local.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.lormerix.tvdlite.app.data.local.db.dao.DownloadDao;
import com.lormerix.tvdlite.app.data.local.db.dao.DownloadDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Set on the first getDownloadDao call. It is volatile for the unlocked first read there.
   */
  private volatile DownloadDao _downloadDao;

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so the tracker
    // observes only the download table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "download");
  }

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration _openHelper) {
    // This 7, the first hash string after the callback, the CREATE TABLE and the column map in
    // onValidateSchema all describe one schema. Changing one means changing the others.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_openHelper, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // A fresh install gets the full table here and runs none of the migrations. These columns
        // must equal what the migration chain produces and what onValidateSchema expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `file_name` TEXT, `file_type` TEXT NOT NULL, `progress` INTEGER NOT NULL, `current_size` INTEGER NOT NULL, `total_size` INTEGER NOT NULL, `e_tag` TEXT, `downloading` INTEGER NOT NULL, `status` INTEGER NOT NULL, `created_date` INTEGER, `last_modified_date` INTEGER, `directory` TEXT, `source` TEXT, `source_url` TEXT, `duration` INTEGER NOT NULL, `resolution` TEXT, `uid` TEXT, `thumbnail_url` TEXT, `user_id` TEXT, `screen_name` TEXT, `description` TEXT, `codec_fixed` INTEGER, `codec_size` INTEGER)");
        // Room's bookkeeping table. Its single row, id 42, records the identity hash, which Room
        // compares on later opens to detect a schema that changed without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dbf5c6c2247454e289c73c98483faa3')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Drops the only table, then each registered callback is told about the destructive
        // migration.
        db.execSQL("DROP TABLE IF EXISTS `download`");
        // mCallbacks may be null; then only the table drop happens.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int i = 0, size = AppDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Forwards to each builder callback in list order. This is the path by which AppDatabase's
        // callback queues the seeding worker, after createAllTables has run.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int i = 0, size = AppDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker starts, because internalInitInvalidationTracker sets
        // up its tracking on this same connection. Callbacks run last, so they see a database that
        // is already tracked.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int i = 0, size = AppDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before migrations run. This schema declares no
        // FTS table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The expected schema is sized for its 24 columns. The Column arguments are name, type,
        // not-null flag, primary-key position (1 only for id, 0 elsewhere) and default value (none
        // here).
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(24);
        _columnsDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDownload.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsDownload.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        _columnsDownload.put("file_type", new TableInfo.Column("file_type", "TEXT", true, 0, null, 1));
        _columnsDownload.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("current_size", new TableInfo.Column("current_size", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("total_size", new TableInfo.Column("total_size", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("e_tag", new TableInfo.Column("e_tag", "TEXT", false, 0, null, 1));
        _columnsDownload.put("downloading", new TableInfo.Column("downloading", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("directory", new TableInfo.Column("directory", "TEXT", false, 0, null, 1));
        _columnsDownload.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsDownload.put("source_url", new TableInfo.Column("source_url", "TEXT", false, 0, null, 1));
        _columnsDownload.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, 1));
        _columnsDownload.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsDownload.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, 1));
        _columnsDownload.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsDownload.put("screen_name", new TableInfo.Column("screen_name", "TEXT", false, 0, null, 1));
        _columnsDownload.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsDownload.put("codec_fixed", new TableInfo.Column("codec_fixed", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("codec_size", new TableInfo.Column("codec_size", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        // Reads the live table's columns, foreign keys and indices and compares the whole
        // structure. A missing, extra or differently typed column fails the check.
        final TableInfo _existingDownload = TableInfo.read(db, "download");
        if (!_infoDownload.equals(_existingDownload)) {
          // The message carries both the expected and the found schema. Room does not open a
          // database whose validation fails.
          return new RoomOpenHelper.ValidationResult(false, "download(com.lormerix.tvdlite.app.data.model.db.DownloadData).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4dbf5c6c2247454e289c73c98483faa3", "0c3e5ecd61c895ae8406a161639c92f4");
    // Wraps the delegate in an open helper for the configured file name, using the factory from
    // the builder's configuration.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _configuration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(_openHelper.context);
    _configuration.name(_openHelper.name);
    _configuration.callback(_openCallback);
    return _openHelper.sqliteOpenHelperFactory.create(_configuration.build());
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the delete,
    // checkpoint and vacuum below can block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE keeps the AUTOINCREMENT counter, so ids given after clearing continue above the old
      // maximum.
      _db.execSQL("DELETE FROM `download`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the delete succeeded. The checkpoint copies the write-ahead log into
      // the main file, and its cursor is closed at once. VACUUM is skipped while an outer
      // transaction is open, because SQLite rejects it inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Double-checked locking on this database object. Later calls return the cached DAO without
    // locking, and the locked recheck keeps two racing threads from creating two DAOs.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDaoImpl(this);
        }
        return _downloadDao;
      }
    }
  }
}
