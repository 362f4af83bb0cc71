/*
 * Stores and loads DownloadData records in the download table through Room. Writes go through
 * three entity adapters (insert-or-replace, delete by id, and update-or-replace keyed by id) or
 * through five partial-update statements, each of which is also keyed by id. Reads come back in
 * two forms: paging factories over a query sorted by last_modified_date, newest first, or a single
 * row found by id, uid or url. One Converters instance turns status and date values into column
 * numbers on write and back on read, so the bind side and the read side must use it the same way.
 * The write adapters bind by position in their SQL column lists, while the reads look columns up
 * by name.
 */
package com.lormerix.tvdlite.app.data.local.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.lormerix.tvdlite.app.data.local.db.Converters;
import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data access for the download table. Every write runs inside the same bracket:
 * assertNotSuspendingTransaction, then beginTransaction, then the write, then
 * setTransactionSuccessful, with endTransaction in finally. Every read maps all 24 columns by name into one
 * DownloadData.
 */
public final class DownloadDaoImpl implements DownloadDao {
  /**
   * The RoomDatabase that every adapter, shared statement and query runs against. It also supplies
   * the transaction calls for the writes and is handed to each paging source.
   */
  private final RoomDatabase database;

  /**
   * Holds the compiled INSERT OR REPLACE statement and rebinds it for each entity, so a batch
   * reuses one statement.
   */
  private final androidx.room.EntityInsertionAdapter<DownloadData> insertionAdapter;

  /**
   * Deletes rows by primary key alone. The other fields of the passed entity play no part in which
   * row goes.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<DownloadData> deletionAdapter;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<DownloadData> updateAdapter;

  /**
   * Each of these shared statements hands out one reusable compiled statement through acquire. It
   * must be given back through release so that the next acquire can reuse it instead of compiling
   * another.
   */
  private final SharedSQLiteStatement updateFileNameStatement;

  private final SharedSQLiteStatement updateCodecStatement;

  private final SharedSQLiteStatement updateSizesStatement;

  private final SharedSQLiteStatement updateCodecDateStatement;

  private final SharedSQLiteStatement updateSizesDateStatement;

  /**
   * A single converter instance shared by all bind and read paths, so status and date encoding
   * stays the same in both directions.
   */
  private final Converters __converters = new Converters();

  /**
   * Only builds the adapters and shared statements. No SQL is compiled or run until a DAO method
   * first acquires or uses one of them.
   */
  public DownloadDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<DownloadData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so 0 means "no id yet" and the database chooses
        // the key. Any other id, such as 7, is written as given, and OR REPLACE then replaces the
        // existing row that conflicts with it. The 24 placeholders follow the column list in
        // order.
        return "INSERT OR REPLACE INTO `download` (`id`,`url`,`file_name`,`file_type`,`progress`,`current_size`,`total_size`,`e_tag`,`downloading`,`status`,`created_date`,`last_modified_date`,`directory`,`source`,`source_url`,`duration`,`resolution`,`uid`,`thumbnail_url`,`user_id`,`screen_name`,`description`,`codec_fixed`,`codec_size`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadData entity) {
        // Position 1 is the id. Every later position must match the column named at the same place
        // in the INSERT list, or values land in the wrong columns.
        statement.bindLong(1, entity.getId());
        // Each nullable text field gets its own branch that binds SQL NULL when the getter returns
        // null, rather than handing null to bindString.
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUrl());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFileName());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFileType());
        }
        // progress, current size and total size are primitives, so they are bound directly with no
        // null branch.
        statement.bindLong(5, entity.getProgress());
        statement.bindLong(6, entity.getCurrentSize());
        statement.bindLong(7, entity.getTotalSize());
        if (entity.getETag() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getETag());
        }
        // The primitive downloading flag is stored as 1 for true and 0 for false. The reads turn
        // any nonzero value back into true.
        final int _tmp = entity.getDownloading() ? 1 : 0;
        statement.bindLong(9, _tmp);
        // The status goes through the shared converter, and the number it returns is bound into
        // the integer column.
        statement.bindLong(10, __converters.fromStatus(entity.getStatus()));
        // The converter may return null for a date, and that becomes SQL NULL. Otherwise the
        // returned Long is stored as is.
        final Long _tmp_1 = __converters.fromDate(entity.getCreatedDate());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        // last_modified_date is encoded the same way as created_date. It is also the sort key of
        // both paged queries.
        final Long _tmp_2 = __converters.fromDate(entity.getLastModifiedDate());
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_2);
        }
        // Positions 13 to 15 (directory, source and source URL) are nullable strings and follow
        // the same NULL-or-string rule.
        if (entity.getDirectory() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDirectory());
        }
        if (entity.getSource() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSource());
        }
        if (entity.getSourceUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSourceUrl());
        }
        // duration is a primitive long, bound at position 16 with no null check.
        statement.bindLong(16, entity.getDuration());
        if (entity.getResolution() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getResolution());
        }
        // uid is bound at position 18. getByUid later matches on this column with equality, so a
        // row stored with a NULL uid can never be found that way.
        if (entity.getUid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUid());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getThumbnailUrl());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUserId());
        }
        if (entity.getScreenName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getScreenName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getDescription());
        }
        // codec_fixed is a Boolean with three states: null is stored as NULL, true as 1 and false
        // as 0. The reads map these back to null, true and false.
        final Integer _tmp_3;
        if (entity.getCodecFixed() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getCodecFixed() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_3);
        }
        // codec_size is a boxed Long, so a null value becomes SQL NULL rather than 0.
        if (entity.getCodecSize() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getCodecSize());
        }
      }
    };
    // Only position 1 is bound, with the entity's id. An entity whose id matches no row deletes
    // nothing and raises no error.
    this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<DownloadData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `download` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadData entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Sets all 24 columns, id included, then selects the row with a 25th parameter in the WHERE
    // clause.
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<DownloadData>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values collide with a uniqueness constraint held
        // by another row, that other row is removed so this update can go through.
        return "UPDATE OR REPLACE `download` SET `id` = ?,`url` = ?,`file_name` = ?,`file_type` = ?,`progress` = ?,`current_size` = ?,`total_size` = ?,`e_tag` = ?,`downloading` = ?,`status` = ?,`created_date` = ?,`last_modified_date` = ?,`directory` = ?,`source` = ?,`source_url` = ?,`duration` = ?,`resolution` = ?,`uid` = ?,`thumbnail_url` = ?,`user_id` = ?,`screen_name` = ?,`description` = ?,`codec_fixed` = ?,`codec_size` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DownloadData entity) {
        // Positions 1 to 24 mirror the insertion adapter's binding field by field. Any column
        // added to one adapter must be added to the other in the same place.
        statement.bindLong(1, entity.getId());
        if (entity.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUrl());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFileName());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFileType());
        }
        statement.bindLong(5, entity.getProgress());
        statement.bindLong(6, entity.getCurrentSize());
        statement.bindLong(7, entity.getTotalSize());
        if (entity.getETag() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getETag());
        }
        // The encoding of downloading, status and both dates matches the insertion adapter, so a
        // row written by either path reads back the same.
        final int _tmp = entity.getDownloading() ? 1 : 0;
        statement.bindLong(9, _tmp);
        statement.bindLong(10, __converters.fromStatus(entity.getStatus()));
        final Long _tmp_1 = __converters.fromDate(entity.getCreatedDate());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        final Long _tmp_2 = __converters.fromDate(entity.getLastModifiedDate());
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_2);
        }
        if (entity.getDirectory() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDirectory());
        }
        if (entity.getSource() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSource());
        }
        if (entity.getSourceUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSourceUrl());
        }
        statement.bindLong(16, entity.getDuration());
        if (entity.getResolution() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getResolution());
        }
        if (entity.getUid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUid());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getThumbnailUrl());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUserId());
        }
        if (entity.getScreenName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getScreenName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getDescription());
        }
        // The same three-state codec_fixed encoding as on insert, so an update can also store NULL
        // here.
        final Integer _tmp_3;
        if (entity.getCodecFixed() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getCodecFixed() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmp_3);
        }
        if (entity.getCodecSize() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getCodecSize());
        }
        // Position 25 feeds WHERE id = ?. It is bound to the same id as position 1, so this update
        // never moves a row to a different key.
        statement.bindLong(25, entity.getId());
      }
    };
    // Parameter 1 is the new file_name value and parameter 2 is the id of the row to change.
    this.updateFileNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download SET file_name = ? WHERE id = ?";
        return _query;
      }
    };
    // Created but never stored or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download SET progress = ?, downloading = ?, codec_fixed = ?, codec_size = ? WHERE id = ?";
        return _query;
      }
    };
    // Created but never stored or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download SET progress = ?, downloading = ? WHERE uid = ?";
        return _query;
      }
    };
    // Six parameters in this order: progress, downloading, status, codec_fixed, codec_size, then
    // the id for the WHERE clause. Sizes and dates are left untouched.
    this.updateCodecStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download SET progress = ?, downloading = ?, status = ?, codec_fixed = ?, codec_size = ? WHERE id = ?";
        return _query;
      }
    };
    // Six parameters in this order: progress, downloading, status, current_size, total_size, then
    // the id. The codec columns and last_modified_date keep their old values.
    this.updateSizesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download SET progress = ?, downloading = ?, status = ?, current_size = ?, total_size = ? WHERE id = ?";
        return _query;
      }
    };
    // Created but never stored or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download SET progress = ?, downloading = ?, status = ? WHERE uid = ?";
        return _query;
      }
    };
    // Same as the codec update, plus last_modified_date at position 6. The id moves to position 7.
    this.updateCodecDateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download SET progress = ?, downloading = ?, status = ?, codec_fixed = ?, codec_size = ?, last_modified_date = ? WHERE id = ?";
        return _query;
      }
    };
    // Same as the size update, plus last_modified_date at position 6. The id moves to position 7.
    this.updateSizesDateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download SET progress = ?, downloading = ?, status = ?, current_size = ?, total_size = ?, last_modified_date = ? WHERE id = ?";
        return _query;
      }
    };
    // Created but never stored or used.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download SET progress = ?, downloading = ?, status = ?, last_modified_date = ? WHERE uid = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id reported by the insert. For an entity whose id is 0, this is the key the
   * database chose, which callers can use with getById.
   */
  @Override
  public long insert(final DownloadData download) {
    // setTransactionSuccessful is reached only when the insert returns normally. endTransaction
    // sits in finally, so a throwing insert skips setTransactionSuccessful but still reaches
    // endTransaction.
    database.assertNotSuspendingTransaction();
    // The transaction opens only after the suspend check, so a call made inside a suspending
    // transaction fails before any transaction is opened.
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(download);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns one boxed row id per entity, in the order the entities were passed. An empty call
   * gives an empty array.
   */
  @Override
  public Long[] insertAll(final DownloadData... downloads) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each call binds and runs the insert statement per entity inside one bracket, so a failure
      // part way skips setTransactionSuccessful for the whole batch.
      Long[] _result = insertionAdapter.insertAndReturnIdsArrayBox(downloads);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * handleMultiple runs the id-only delete once per entity and returns how many rows went, but
   * that count is dropped here, so callers cannot tell whether anything was deleted.
   */
  @Override
  public void delete(final DownloadData... download) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All deletions in the varargs share one transaction, so a failure on any of them leaves
      // every row in place.
      deletionAdapter.handleMultiple(download);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Only an existing row is changed. If no row has the entity's id, the update affects nothing and
   * no row is inserted.
   */
  @Override
  public void update(final DownloadData download) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the affected-row count, which is dropped here. The caller does not learn
      // whether the id existed.
      updateAdapter.handle(download);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Writes filePath into the file_name column of the row with the given id. No other column
   * changes.
   */
  @Override
  public void updateFilePath(final long id, final String filePath) {
    database.assertNotSuspendingTransaction();
    // Parameters are bound before beginTransaction, and the statement runs inside the try.
    // release(_stmt) in finally runs after endTransaction on every path, including one where the
    // update throws.
    final SupportSQLiteStatement _stmt = updateFileNameStatement.acquire();
    // A null filePath is stored as NULL in file_name.
    if (filePath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, filePath);
    }
    _stmt.bindLong(2, id);
    // Only the execution is inside the transaction. The binding above touches only the acquired
    // statement.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Handing the statement back lets the next acquire reuse the same compiled statement.
      // Without it, each later call would compile a fresh one.
      updateFileNameStatement.release(_stmt);
    }
  }

  /**
   * Writes progress, downloading, status, codec_fixed and codec_size for one id. codecFixed is a
   * primitive here, so this path only ever writes 0 or 1 and never the NULL the adapters can
   * store.
   */
  @Override
  public void updateStatus(long id, int progress, boolean downloading, DownloadStatus status,
      boolean codecFixed, long codecSize) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateCodecStatement.acquire();
    _stmt.bindLong(1, progress);
    final int _tmp = downloading ? 1 : 0;
    _stmt.bindLong(2, _tmp);
    _stmt.bindLong(3, __converters.fromStatus(status));
    // codec_fixed becomes 1 or 0. A later read then gives a non-null Boolean for this row.
    _stmt.bindLong(4, codecFixed ? 1 : 0);
    _stmt.bindLong(5, codecSize);
    // The id is bound last because it fills the WHERE placeholder at position 6.
    _stmt.bindLong(6, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, as in updateFilePath, so the statement goes back even when
      // the update throws.
      updateCodecStatement.release(_stmt);
    }
  }

  /**
   * Updates progress, downloading, status and both size columns for one id. last_modified_date is
   * untouched, so the row keeps its place in the paged, date-ordered lists.
   */
  @Override
  public void updateProgress(long id, int progress, boolean downloading, DownloadStatus status,
      long currentSize, long totalSize) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSizesStatement.acquire();
    // Positions 1 to 6 follow the placeholders in updateSizesStatement. The id goes last.
    _stmt.bindLong(1, progress);
    final int _tmp = downloading ? 1 : 0;
    _stmt.bindLong(2, _tmp);
    _stmt.bindLong(3, __converters.fromStatus(status));
    // The sizes are stored exactly as passed. No check here relates current to total, or either to
    // progress.
    _stmt.bindLong(4, currentSize);
    _stmt.bindLong(5, totalSize);
    _stmt.bindLong(6, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateSizesStatement.release(_stmt);
    }
  }

  /**
   * Like updateStatus, but it also sets last_modified_date. Because both paged queries sort by
   * that column in descending order, a later date moves the row toward the top of those lists.
   */
  @Override
  public void updateStatusWithDate(long id, int progress, boolean downloading,
      DownloadStatus status, boolean codecFixed, long codecSize, Date lastModifiedDate) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateCodecDateStatement.acquire();
    _stmt.bindLong(1, progress);
    final int _tmp = downloading ? 1 : 0;
    _stmt.bindLong(2, _tmp);
    _stmt.bindLong(3, __converters.fromStatus(status));
    _stmt.bindLong(4, codecFixed ? 1 : 0);
    _stmt.bindLong(5, codecSize);
    // The date goes through the shared converter. A null result stores NULL, which sorts after all
    // dated rows in the descending order.
    final Long _tmp_1 = __converters.fromDate(lastModifiedDate);
    if (_tmp_1 == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindLong(6, _tmp_1);
    }
    // The id fills position 7, one later than in updateStatus, because the date takes position 6.
    _stmt.bindLong(7, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateCodecDateStatement.release(_stmt);
    }
  }

  /**
   * Like updateProgress, but it also stamps last_modified_date, so this call reorders the row in
   * the paged lists while the sizes change.
   */
  @Override
  public void updateProgressWithDate(long id, int progress, boolean downloading,
      DownloadStatus status, long currentSize, long totalSize, Date lastModifiedDate) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSizesDateStatement.acquire();
    _stmt.bindLong(1, progress);
    final int _tmp = downloading ? 1 : 0;
    _stmt.bindLong(2, _tmp);
    _stmt.bindLong(3, __converters.fromStatus(status));
    _stmt.bindLong(4, currentSize);
    _stmt.bindLong(5, totalSize);
    // The date is encoded just as in updateStatusWithDate and the adapters, keeping the sort key
    // comparable across all write paths.
    final Long _tmp_1 = __converters.fromDate(lastModifiedDate);
    if (_tmp_1 == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindLong(6, _tmp_1);
    }
    // The id is bound at position 7, after the date.
    _stmt.bindLong(7, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is returned after the transaction closes, on both the normal and the
      // throwing path.
      updateSizesDateStatement.release(_stmt);
    }
  }

  /**
   * The query is prepared once, outside create. Every source that create builds runs this same statement
   * against the download table.
   */
  @Override
  public androidx.paging.DataSource.Factory<Integer, DownloadData> getAllDownloads() {
    // DESC on last_modified_date puts the newest rows first. SQLite treats NULL as smaller than
    // any number, so rows with no date come last.
    final String _sql = "SELECT * FROM download ORDER BY last_modified_date DESC";
    // The query has zero parameters, so nothing is bound before the factory is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The factory itself is cheap. Each call to create builds a new paging source, such as after
    // the previous one is invalidated, and all of them share the query above.
    return new androidx.paging.DataSource.Factory<Integer, DownloadData>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<DownloadData> create() {
        // false marks the query as not running in a transaction. Passing the table name "download"
        // makes Room invalidate the source when that table changes, so the pager reloads.
        return new androidx.room.paging.LimitOffsetDataSource<DownloadData>(database, _statement, false, "download") {
          @Override
          protected List<DownloadData> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
            final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            final int _cursorIndexOfCurrentSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "current_size");
            final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "total_size");
            final int _cursorIndexOfETag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_tag");
            final int _cursorIndexOfDownloading = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloading");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfCreatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
            final int _cursorIndexOfLastModifiedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_modified_date");
            final int _cursorIndexOfDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
            final int _cursorIndexOfSourceUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source_url");
            final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfResolution = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int _cursorIndexOfThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_url");
            final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfScreenName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screen_name");
            final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfCodecFixed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "codec_fixed");
            final int _cursorIndexOfCodecSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "codec_size");
            // The list is sized to the page's row count in advance. An empty page returns an empty
            // list, never null.
            final List<DownloadData> _result = new ArrayList<DownloadData>(cursor.getCount());
            while(cursor.moveToNext()) {
              final DownloadData _item;
              final long _tmpId;
              // id, progress, the sizes and duration are read as primitives. A NULL in any of
              // these columns would read as 0.
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              final String _tmpFileName;
              _tmpFileName = cursor.getString(_cursorIndexOfFileName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              final int _tmpProgress;
              _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
              final long _tmpCurrentSize;
              _tmpCurrentSize = cursor.getLong(_cursorIndexOfCurrentSize);
              final long _tmpTotalSize;
              _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
              final String _tmpETag;
              _tmpETag = cursor.getString(_cursorIndexOfETag);
              final boolean _tmpDownloading;
              final int _tmp;
              // Any nonzero integer is read as true. For example, a stored 2 gives downloading ==
              // true.
              _tmp = cursor.getInt(_cursorIndexOfDownloading);
              _tmpDownloading = _tmp != 0;
              final DownloadStatus _tmpStatus;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfStatus);
              // The stored status integer goes back through the converter, which is the reverse of
              // fromStatus on the write side.
              _tmpStatus = __converters.toStatus(_tmp_1);
              final Date _tmpCreatedDate;
              final Long _tmp_2;
              // The isNull check comes first because getLong on a NULL gives 0. Without it, a
              // missing date would reach toDate as 0 instead of null.
              if (cursor.isNull(_cursorIndexOfCreatedDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfCreatedDate);
              }
              _tmpCreatedDate = __converters.toDate(_tmp_2);
              final Date _tmpLastModifiedDate;
              final Long _tmp_3;
              if (cursor.isNull(_cursorIndexOfLastModifiedDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfLastModifiedDate);
              }
              _tmpLastModifiedDate = __converters.toDate(_tmp_3);
              final String _tmpDirectory;
              _tmpDirectory = cursor.getString(_cursorIndexOfDirectory);
              final String _tmpSource;
              _tmpSource = cursor.getString(_cursorIndexOfSource);
              final String _tmpSourceUrl;
              _tmpSourceUrl = cursor.getString(_cursorIndexOfSourceUrl);
              final long _tmpDuration;
              _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
              final String _tmpResolution;
              _tmpResolution = cursor.getString(_cursorIndexOfResolution);
              final String _tmpUid;
              _tmpUid = cursor.getString(_cursorIndexOfUid);
              final String _tmpThumbnailUrl;
              _tmpThumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final String _tmpScreenName;
              _tmpScreenName = cursor.getString(_cursorIndexOfScreenName);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              final Boolean _tmpCodecFixed;
              final Integer _tmp_4;
              // Three-way read of codec_fixed: NULL gives null, 0 gives false, and any other
              // number gives true. This mirrors the nullable binding on insert and update.
              if (cursor.isNull(_cursorIndexOfCodecFixed)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getInt(_cursorIndexOfCodecFixed);
              }
              if (_tmp_4 == null) {
                _tmpCodecFixed = null;
              } else {
                _tmpCodecFixed = _tmp_4 != 0;
              }
              final Long _tmpCodecSize;
              // A NULL codec_size stays null instead of collapsing to 0, so callers can tell
              // "unknown" from a stored zero.
              if (cursor.isNull(_cursorIndexOfCodecSize)) {
                _tmpCodecSize = null;
              } else {
                _tmpCodecSize = cursor.getLong(_cursorIndexOfCodecSize);
              }
              // The arguments must follow the DownloadData constructor order. A swap between two
              // fields of the same type would compile but mix up their values.
              _item = new DownloadData(_tmpId,_tmpUrl,_tmpFileName,_tmpFileType,_tmpProgress,_tmpCurrentSize,_tmpTotalSize,_tmpETag,_tmpDownloading,_tmpStatus,_tmpCreatedDate,_tmpLastModifiedDate,_tmpDirectory,_tmpSource,_tmpSourceUrl,_tmpDuration,_tmpResolution,_tmpUid,_tmpThumbnailUrl,_tmpUserId,_tmpScreenName,_tmpDescription,_tmpCodecFixed,_tmpCodecSize);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * The name is used as a LIKE pattern exactly as passed, so the caller supplies any wildcards.
   * For example, "%clip%" matches file names containing clip, while "clip" matches only that whole
   * name. SQLite's LIKE ignores ASCII case by default.
   */
  @Override
  public androidx.paging.DataSource.Factory<Integer, DownloadData> getDownloadsByName(final String name) {
    final String _sql = "SELECT * FROM download WHERE file_name LIKE (?) ORDER BY last_modified_date DESC";
    // The single parameter is bound here, once, before the factory exists. Every source that
    // create builds reuses that binding, so a new name needs a new factory.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and file_name LIKE NULL is never true, so the resulting lists are
    // empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Like the factory in getAllDownloads, each create gives a fresh source over the same
    // statement, tied to the download table for invalidation.
    return new androidx.paging.DataSource.Factory<Integer, DownloadData>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<DownloadData> create() {
        return new androidx.room.paging.LimitOffsetDataSource<DownloadData>(database, _statement, false, "download") {
          @Override
          protected List<DownloadData> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
            final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            final int _cursorIndexOfCurrentSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "current_size");
            final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "total_size");
            final int _cursorIndexOfETag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "e_tag");
            final int _cursorIndexOfDownloading = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloading");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfCreatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
            final int _cursorIndexOfLastModifiedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_modified_date");
            final int _cursorIndexOfDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
            final int _cursorIndexOfSourceUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source_url");
            final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfResolution = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int _cursorIndexOfThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_url");
            final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfScreenName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "screen_name");
            final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfCodecFixed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "codec_fixed");
            final int _cursorIndexOfCodecSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "codec_size");
            // The list is sized from the page's cursor, and a page with no matching names yields
            // an empty list.
            final List<DownloadData> _result = new ArrayList<DownloadData>(cursor.getCount());
            while(cursor.moveToNext()) {
              final DownloadData _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              final String _tmpFileName;
              _tmpFileName = cursor.getString(_cursorIndexOfFileName);
              final String _tmpFileType;
              _tmpFileType = cursor.getString(_cursorIndexOfFileType);
              final int _tmpProgress;
              _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
              final long _tmpCurrentSize;
              _tmpCurrentSize = cursor.getLong(_cursorIndexOfCurrentSize);
              final long _tmpTotalSize;
              _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
              final String _tmpETag;
              _tmpETag = cursor.getString(_cursorIndexOfETag);
              final boolean _tmpDownloading;
              final int _tmp;
              // Nonzero reads as true, matching the 1 or 0 that every write path stores.
              _tmp = cursor.getInt(_cursorIndexOfDownloading);
              _tmpDownloading = _tmp != 0;
              final DownloadStatus _tmpStatus;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfStatus);
              _tmpStatus = __converters.toStatus(_tmp_1);
              final Date _tmpCreatedDate;
              final Long _tmp_2;
              // Both date columns are checked for NULL before getLong, so a NULL date reaches
              // toDate as null rather than as 0.
              if (cursor.isNull(_cursorIndexOfCreatedDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfCreatedDate);
              }
              _tmpCreatedDate = __converters.toDate(_tmp_2);
              final Date _tmpLastModifiedDate;
              final Long _tmp_3;
              if (cursor.isNull(_cursorIndexOfLastModifiedDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfLastModifiedDate);
              }
              _tmpLastModifiedDate = __converters.toDate(_tmp_3);
              final String _tmpDirectory;
              _tmpDirectory = cursor.getString(_cursorIndexOfDirectory);
              final String _tmpSource;
              _tmpSource = cursor.getString(_cursorIndexOfSource);
              final String _tmpSourceUrl;
              _tmpSourceUrl = cursor.getString(_cursorIndexOfSourceUrl);
              final long _tmpDuration;
              _tmpDuration = cursor.getLong(_cursorIndexOfDuration);
              final String _tmpResolution;
              _tmpResolution = cursor.getString(_cursorIndexOfResolution);
              final String _tmpUid;
              _tmpUid = cursor.getString(_cursorIndexOfUid);
              final String _tmpThumbnailUrl;
              _tmpThumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final String _tmpScreenName;
              _tmpScreenName = cursor.getString(_cursorIndexOfScreenName);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              final Boolean _tmpCodecFixed;
              final Integer _tmp_4;
              // The same three-state codec_fixed read as in getAllDownloads. The two mappings have
              // to stay in step if the column changes.
              if (cursor.isNull(_cursorIndexOfCodecFixed)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getInt(_cursorIndexOfCodecFixed);
              }
              if (_tmp_4 == null) {
                _tmpCodecFixed = null;
              } else {
                _tmpCodecFixed = _tmp_4 != 0;
              }
              final Long _tmpCodecSize;
              if (cursor.isNull(_cursorIndexOfCodecSize)) {
                _tmpCodecSize = null;
              } else {
                _tmpCodecSize = cursor.getLong(_cursorIndexOfCodecSize);
              }
              // Built with the same constructor argument order as the other read paths.
              _item = new DownloadData(_tmpId,_tmpUrl,_tmpFileName,_tmpFileType,_tmpProgress,_tmpCurrentSize,_tmpTotalSize,_tmpETag,_tmpDownloading,_tmpStatus,_tmpCreatedDate,_tmpLastModifiedDate,_tmpDirectory,_tmpSource,_tmpSourceUrl,_tmpDuration,_tmpResolution,_tmpUid,_tmpThumbnailUrl,_tmpUserId,_tmpScreenName,_tmpDescription,_tmpCodecFixed,_tmpCodecSize);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns the row with the given id, or null when none exists.
   */
  @Override
  public DownloadData getById(final long id) {
    // LIMIT 1 stops after the first match, and the id is the table's delete and update key, so at
    // most one row is expected.
    final String _sql = "SELECT * FROM download where id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Guards against running this blocking query from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // The cursor is read directly, without the transaction bracket the writes use.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
      final int _cursorIndexOfETag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
      final int _cursorIndexOfDownloading = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloading");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
      final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfResolution = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfScreenName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCodecFixed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "codec_fixed");
      final int _cursorIndexOfCodecSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "codec_size");
      final DownloadData _result;
      // moveToFirst is false when no row matched, and that is the only case that makes this method
      // return null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpCurrentSize;
        _tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final String _tmpETag;
        _tmpETag = _cursor.getString(_cursorIndexOfETag);
        final boolean _tmpDownloading;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloading);
        _tmpDownloading = _tmp != 0;
        final DownloadStatus _tmpStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        // The status integer goes through the same converter as the paged reads, so every read
        // path decodes it the same way.
        _tmpStatus = __converters.toStatus(_tmp_1);
        final Date _tmpCreatedDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        _tmpCreatedDate = __converters.toDate(_tmp_2);
        final Date _tmpLastModifiedDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = __converters.toDate(_tmp_3);
        final String _tmpDirectory;
        _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpSourceUrl;
        _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpResolution;
        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpScreenName;
        _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Boolean _tmpCodecFixed;
        final Integer _tmp_4;
        // Three-state decoding of codec_fixed, as in the paged reads.
        if (_cursor.isNull(_cursorIndexOfCodecFixed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCodecFixed);
        }
        if (_tmp_4 == null) {
          _tmpCodecFixed = null;
        } else {
          _tmpCodecFixed = _tmp_4 != 0;
        }
        final Long _tmpCodecSize;
        if (_cursor.isNull(_cursorIndexOfCodecSize)) {
          _tmpCodecSize = null;
        } else {
          _tmpCodecSize = _cursor.getLong(_cursorIndexOfCodecSize);
        }
        // All 24 decoded values go into a single DownloadData built from the first row.
        _result = new DownloadData(_tmpId,_tmpUrl,_tmpFileName,_tmpFileType,_tmpProgress,_tmpCurrentSize,_tmpTotalSize,_tmpETag,_tmpDownloading,_tmpStatus,_tmpCreatedDate,_tmpLastModifiedDate,_tmpDirectory,_tmpSource,_tmpSourceUrl,_tmpDuration,_tmpResolution,_tmpUid,_tmpThumbnailUrl,_tmpUserId,_tmpScreenName,_tmpDescription,_tmpCodecFixed,_tmpCodecSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when a column read or the constructor throws.
      // release on the statement runs after the close.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by its uid column and returns null when nothing matches.
   */
  @Override
  public DownloadData getByUid(final String uid) {
    final String _sql = "SELECT * FROM download where uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and uid = NULL is never true in SQL. getByUid(null) therefore returns
    // null even if rows with a NULL uid exist.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    database.assertNotSuspendingTransaction();
    // Runs outside any transaction, like getById. The cursor is closed in the finally block below.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
      final int _cursorIndexOfETag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
      final int _cursorIndexOfDownloading = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloading");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
      final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfResolution = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfScreenName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCodecFixed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "codec_fixed");
      final int _cursorIndexOfCodecSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "codec_size");
      final DownloadData _result;
      // Without an ORDER BY, if several rows share one uid, which one comes first is up to SQLite.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpCurrentSize;
        _tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final String _tmpETag;
        _tmpETag = _cursor.getString(_cursorIndexOfETag);
        final boolean _tmpDownloading;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloading);
        // downloading decodes as true for any nonzero value, in line with the other reads.
        _tmpDownloading = _tmp != 0;
        final DownloadStatus _tmpStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __converters.toStatus(_tmp_1);
        final Date _tmpCreatedDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        _tmpCreatedDate = __converters.toDate(_tmp_2);
        final Date _tmpLastModifiedDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = __converters.toDate(_tmp_3);
        final String _tmpDirectory;
        _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpSourceUrl;
        _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpResolution;
        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpScreenName;
        _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Boolean _tmpCodecFixed;
        final Integer _tmp_4;
        // codec_fixed and codec_size keep their null state, so a row last written by an adapter
        // with null codec fields reads back with nulls.
        if (_cursor.isNull(_cursorIndexOfCodecFixed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCodecFixed);
        }
        if (_tmp_4 == null) {
          _tmpCodecFixed = null;
        } else {
          _tmpCodecFixed = _tmp_4 != 0;
        }
        final Long _tmpCodecSize;
        if (_cursor.isNull(_cursorIndexOfCodecSize)) {
          _tmpCodecSize = null;
        } else {
          _tmpCodecSize = _cursor.getLong(_cursorIndexOfCodecSize);
        }
        _result = new DownloadData(_tmpId,_tmpUrl,_tmpFileName,_tmpFileType,_tmpProgress,_tmpCurrentSize,_tmpTotalSize,_tmpETag,_tmpDownloading,_tmpStatus,_tmpCreatedDate,_tmpLastModifiedDate,_tmpDirectory,_tmpSource,_tmpSourceUrl,_tmpDuration,_tmpResolution,_tmpUid,_tmpThumbnailUrl,_tmpUserId,_tmpScreenName,_tmpDescription,_tmpCodecFixed,_tmpCodecSize);
      } else {
        _result = null;
      }
      // The returned object is the only result. The cursor is closed and the statement released in
      // the finally block before the caller sees it.
      return _result;
    } finally {
      // Closing here comes before the release, as in getById, on both the normal and the throwing
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by exact url and returns null when nothing matches.
   */
  @Override
  public DownloadData getByUrl(final String url) {
    // The comparison is exact equality, not LIKE, so a url differing only in case or in a trailing
    // character finds nothing.
    final String _sql = "SELECT * FROM download where url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and url = NULL matches no row, so the method returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    database.assertNotSuspendingTransaction();
    // The lookup runs directly against the database without a transaction. The finally block
    // closes the cursor.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCurrentSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
      final int _cursorIndexOfETag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
      final int _cursorIndexOfDownloading = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloading");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfLastModifiedDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_date");
      final int _cursorIndexOfDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
      final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source_url");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfResolution = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfScreenName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCodecFixed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "codec_fixed");
      final int _cursorIndexOfCodecSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "codec_size");
      final DownloadData _result;
      // With LIMIT 1 and no ORDER BY, if several rows share the url, SQLite decides which one is
      // returned.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final long _tmpCurrentSize;
        _tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final String _tmpETag;
        _tmpETag = _cursor.getString(_cursorIndexOfETag);
        final boolean _tmpDownloading;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloading);
        _tmpDownloading = _tmp != 0;
        final DownloadStatus _tmpStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        // Status is decoded through the shared converter, the reverse of the write paths'
        // fromStatus.
        _tmpStatus = __converters.toStatus(_tmp_1);
        final Date _tmpCreatedDate;
        final Long _tmp_2;
        // The date columns are checked for NULL before getLong so that a missing date stays null.
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
        }
        _tmpCreatedDate = __converters.toDate(_tmp_2);
        final Date _tmpLastModifiedDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = __converters.toDate(_tmp_3);
        final String _tmpDirectory;
        _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpSourceUrl;
        _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpResolution;
        _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpScreenName;
        _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Boolean _tmpCodecFixed;
        final Integer _tmp_4;
        // codec_fixed: NULL gives null, 0 gives false, and any other value gives true.
        if (_cursor.isNull(_cursorIndexOfCodecFixed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCodecFixed);
        }
        if (_tmp_4 == null) {
          _tmpCodecFixed = null;
        } else {
          _tmpCodecFixed = _tmp_4 != 0;
        }
        final Long _tmpCodecSize;
        if (_cursor.isNull(_cursorIndexOfCodecSize)) {
          _tmpCodecSize = null;
        } else {
          _tmpCodecSize = _cursor.getLong(_cursorIndexOfCodecSize);
        }
        // Built in the same constructor order as the other four read paths.
        _result = new DownloadData(_tmpId,_tmpUrl,_tmpFileName,_tmpFileType,_tmpProgress,_tmpCurrentSize,_tmpTotalSize,_tmpETag,_tmpDownloading,_tmpStatus,_tmpCreatedDate,_tmpLastModifiedDate,_tmpDirectory,_tmpSource,_tmpSourceUrl,_tmpDuration,_tmpResolution,_tmpUid,_tmpThumbnailUrl,_tmpUserId,_tmpScreenName,_tmpDescription,_tmpCodecFixed,_tmpCodecSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both the normal and the throwing
      // path.
      _cursor.close();
      _statement.release();
    }
  }
}
