package com.lormerix.tvdlite.app.data.local.db;

import androidx.room.l_2;
import androidx.room.t.f_2;

import com.lormerix.tvdlite.app.data.local.db.dao.DownloadDao;
import com.lormerix.tvdlite.app.data.local.db.dao.DownloadDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile DownloadDao _downloadDao;

  @Override
  protected androidx.room.g_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.g_2(this, _shadowTablesMap, _viewTables, "download");
  }

  @Override
  protected f.s.a.c f(androidx.room.a _openHelper) {
    // This 7, the first hash string after the callback, the CREATE TABLE and the column map in g
    // all describe one schema. Changing one means changing the others.
    final l_2 _openCallback = new l_2(_openHelper, new l_2.a(7) {
      @Override
      public void a(f.s.a.b db) {
        // A fresh install gets the full table here and runs none of the migrations. These columns
        // must equal what the migration chain produces and what g expects.
        db.v("CREATE TABLE IF NOT EXISTS `download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `file_name` TEXT, `file_type` TEXT NOT NULL, `progress` INTEGER NOT NULL, `current_size` INTEGER NOT NULL, `total_size` INTEGER NOT NULL, `e_tag` TEXT, `downloading` INTEGER NOT NULL, `status` INTEGER NOT NULL, `created_date` INTEGER, `last_modified_date` INTEGER, `directory` TEXT, `source` TEXT, `source_url` TEXT, `duration` INTEGER NOT NULL, `resolution` TEXT, `uid` TEXT, `thumbnail_url` TEXT, `user_id` TEXT, `screen_name` TEXT, `description` TEXT, `codec_fixed` INTEGER, `codec_size` INTEGER)");
        db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same literal passed as the first string after this
        // callback, and the two must stay equal.
        db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dbf5c6c2247454e289c73c98483faa3')");
      }

      @Override
      public void b(f.s.a.b db) {
        db.v("DROP TABLE IF EXISTS `download`");
        // g may be null; then only the table drop happens.
        if (AppDatabase_Impl.this.g != null) {
          for (int i = 0, size = AppDatabase_Impl.this.g.size(); i < size; i++) {
            AppDatabase_Impl.this.g.get(i).b(db);
          }
        }
      }

      @Override
      protected void c(f.s.a.b db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int i = 0, size = AppDatabase_Impl.this.g.size(); i < size; i++) {
            AppDatabase_Impl.this.g.get(i).a(db);
          }
        }
      }

      @Override
      public void d(f.s.a.b db) {
        AppDatabase_Impl.this.a_4 = db;
        AppDatabase_Impl.this.n(db);
        if (AppDatabase_Impl.this.g != null) {
          for (int i = 0, size = AppDatabase_Impl.this.g.size(); i < size; i++) {
            AppDatabase_Impl.this.g.get(i).c(db);
          }
        }
      }

      @Override
      public void e(f.s.a.b db) {
      }

      @Override
      public void f(f.s.a.b db) {
        androidx.room.t.c.a(db);
      }

      @Override
      protected l_2.b g(f.s.a.b db) {
        // The capacity of 24 equals the number of columns put below.
        final HashMap<String, f_2.a> _columnsDownload = new HashMap<String, f_2.a>(24);
        // The boolean follows each column's NOT NULL flag in the DDL (id and file_type true, url
        // false). Only id carries 1 in the next argument, matching its PRIMARY KEY.
        _columnsDownload.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsDownload.put("url", new f_2.a("url", "TEXT", false, 0, null, 1));
        _columnsDownload.put("file_name", new f_2.a("file_name", "TEXT", false, 0, null, 1));
        _columnsDownload.put("file_type", new f_2.a("file_type", "TEXT", true, 0, null, 1));
        _columnsDownload.put("progress", new f_2.a("progress", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("current_size", new f_2.a("current_size", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("total_size", new f_2.a("total_size", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("e_tag", new f_2.a("e_tag", "TEXT", false, 0, null, 1));
        _columnsDownload.put("downloading", new f_2.a("downloading", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("status", new f_2.a("status", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("created_date", new f_2.a("created_date", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("last_modified_date", new f_2.a("last_modified_date", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("directory", new f_2.a("directory", "TEXT", false, 0, null, 1));
        _columnsDownload.put("source", new f_2.a("source", "TEXT", false, 0, null, 1));
        _columnsDownload.put("source_url", new f_2.a("source_url", "TEXT", false, 0, null, 1));
        _columnsDownload.put("duration", new f_2.a("duration", "INTEGER", true, 0, null, 1));
        _columnsDownload.put("resolution", new f_2.a("resolution", "TEXT", false, 0, null, 1));
        _columnsDownload.put("uid", new f_2.a("uid", "TEXT", false, 0, null, 1));
        _columnsDownload.put("thumbnail_url", new f_2.a("thumbnail_url", "TEXT", false, 0, null, 1));
        _columnsDownload.put("user_id", new f_2.a("user_id", "TEXT", false, 0, null, 1));
        _columnsDownload.put("screen_name", new f_2.a("screen_name", "TEXT", false, 0, null, 1));
        _columnsDownload.put("description", new f_2.a("description", "TEXT", false, 0, null, 1));
        _columnsDownload.put("codec_fixed", new f_2.a("codec_fixed", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("codec_size", new f_2.a("codec_size", "INTEGER", false, 0, null, 1));
        final HashSet<f_2.b> _foreignKeysDownload = new HashSet<f_2.b>(0);
        final HashSet<f_2.d> _indicesDownload = new HashSet<f_2.d>(0);
        final f_2 _infoDownload = new f_2("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        // The expected columns are keyed by name in a HashMap, which holds no column order.
        final f_2 _existingDownload = f_2.a(db, "download");
        // Any mismatch returns false with the expected and found descriptions in the message.
        // Nothing is repaired here.
        if (!_infoDownload.equals(_existingDownload)) {
          return new l_2.b(false, "download(com.lormerix.tvdlite.app.data.model.db.DownloadData).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        return new l_2.b(true, null);
      }
    }, "4dbf5c6c2247454e289c73c98483faa3", "0c3e5ecd61c895ae8406a161639c92f4");
    final f.s.a.c.b.a _configuration = f.s.a.c.b.a(_openHelper.b);
    _configuration.c(_openHelper.c);
    _configuration.b(_openCallback);
    return _openHelper.a.a(_configuration.a());
  }

  @Override
  public DownloadDao getDownloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      // Double-checked under this instance's lock. The volatile field lets the unlocked read see a
      // finished DownloadDaoImpl, and only one is created per database instance.
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDaoImpl(this);
        }
        return _downloadDao;
      }
    }
  }
}
