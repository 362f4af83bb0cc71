/*
 * Gives the app one shared Room database for download records, plus the migrations that bring an
 * older file up to version 7. Callers go through getDatabase, which reuses the volatile INSTANCE
 * or builds it once under a lock on Companion. The build registers all six migrations and a
 * creation callback. A newly created file queues a one-time seeding job with WorkManager. An
 * existing file at versions 1 to 6 is upgraded step by step instead.
 */
package com.lormerix.tvdlite.app.data.local.db;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lormerix.tvdlite.app.worker.SeedDatabaseWorker;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lormerix.tvdlite.app.data.local.db.dao.DownloadDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Null until the first getDatabase call. It is volatile so that a thread reading it outside
     * the lock in getDatabase sees a fully published reference.
     */
    private static volatile AppDatabase INSTANCE;
    public static final Companion Companion = new Companion(null);
    /**
     * Each migration is created once and handed to Room by buildDatabase. Room chains them by
     * their start and end versions, so a version-3 file runs 3 to 4, 4 to 5, 5 to 6 and 6 to 7, in
     * that order.
     */
    private static final Migration1To2 MIGRATION_1_2 = new Migration1To2();
    private static final Migration2To3 MIGRATION_2_3 = new Migration2To3();
    private static final Migration3To4 MIGRATION_3_4 = new Migration3To4();
    private static final Migration4To5 MIGRATION_4_5 = new Migration4To5();
    private static final Migration5To6 MIGRATION_5_6 = new Migration5To6();
    private static final Migration6To7 MIGRATION_6_7 = new Migration6To7();

    /**
     * Returns null before the first getDatabase call, and never builds anything itself.
     */
    public static final AppDatabase getInstance() {
        return AppDatabase.INSTANCE;
    }

    /**
     * Replaces the shared instance without locking. getDatabase calls it only from inside its
     * synchronized block.
     */
    public static final void setInstance(AppDatabase instance) {
        INSTANCE = instance;
    }

    public static final Migration1To2 getMIGRATION_1_2() {
        return MIGRATION_1_2;
    }

    public static final Migration2To3 getMIGRATION_2_3() {
        return MIGRATION_2_3;
    }

    public static final Migration3To4 getMIGRATION_3_4() {
        return MIGRATION_3_4;
    }

    public static final Migration4To5 getMIGRATION_4_5() {
        return MIGRATION_4_5;
    }

    public static final Migration5To6 getMIGRATION_5_6() {
        return MIGRATION_5_6;
    }

    public static final Migration6To7 getMIGRATION_6_7() {
        return MIGRATION_6_7;
    }

    public abstract DownloadDao getDownloadDao();

    /** Companion.getDatabase under the static name Kotlin callers use. */
    public static AppDatabase getDatabase(Context context, String dbName) {
        return Companion.getDatabase(context, dbName);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Uses double-checked locking. The first read skips the lock once an instance exists, and
         * the second read inside the lock stops two threads that both saw null from building two
         * databases. Once an instance exists, the context and dbName of later calls are ignored,
         * so a different name still returns the first database.
         */
        public final AppDatabase getDatabase(Context context, String dbName) {
            AppDatabase database = AppDatabase.getInstance();
            if (database != null) {
                return database;
            } else {
                synchronized(this) {
                    database = AppDatabase.getInstance();
                    if (database == null) {
                        database = this.buildDatabase(context, dbName);
                        AppDatabase.setInstance(database);
                    }

                    return database;
                }
            }
        }

        /**
         * The callback and migrations take effect when Room first opens the file. No destructive
         * fallback is set, so an on-disk version with no migration chain to 7 makes Room fail on
         * open.
         */
        private final AppDatabase buildDatabase(Context context, String dbName) {
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, dbName);
            return builder.addCallback(new RoomDatabase.Callback() {
                public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                    // Room calls this only when the file is brand new and its tables exist, so
                    // upgraded files get no seeding. The enqueued work runs asynchronously, so the
                    // table can be read empty before the worker finishes.
                    super.onCreate(db);
                    // A new database is seeded with the downloads of assets/downloads.json.
                    WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(SeedDatabaseWorker.class));
                }
            }).addMigrations(new androidx.room.migration.Migration[]{AppDatabase.getMIGRATION_1_2(), AppDatabase.getMIGRATION_2_3(), AppDatabase.getMIGRATION_3_4(), AppDatabase.getMIGRATION_4_5(), AppDatabase.getMIGRATION_5_6(), AppDatabase.getMIGRATION_6_7()}).build();
        }
    }

    private static final class Migration1To2 extends androidx.room.migration.Migration {
        public Migration1To2() {
            super(1, 2);
        }

        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // SQLite appends the column at the end of the table and fills existing rows with NULL.
            // That is why each added column here is nullable and has no default.
            database.execSQL("ALTER TABLE download  ADD COLUMN resolution TEXT");
        }
    }

    private static final class Migration2To3 extends androidx.room.migration.Migration {
        Migration2To3() {
            super(2, 3);
        }

        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE download  ADD COLUMN uid TEXT");
        }
    }

    private static final class Migration3To4 extends androidx.room.migration.Migration {
        public Migration3To4() {
            super(3, 4);
        }

        // Rebuilds the download table through a temporary copy.
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // The target table is built under a temporary name because the old table still holds
            // the data. The drop must come before the rename, since the rename needs the name
            // download to be free.
            database.execSQL("CREATE TABLE IF NOT EXISTS download_tmp (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, url TEXT, file_name TEXT, file_type TEXT NOT NULL, progress INTEGER NOT NULL, current_size INTEGER NOT NULL, total_size INTEGER NOT NULL, e_tag TEXT, downloading INTEGER NOT NULL, status INTEGER NOT NULL, created_date INTEGER, last_modified_date INTEGER, directory TEXT, source TEXT, source_url TEXT, duration INTEGER NOT NULL, resolution TEXT, uid TEXT, description TEXT)");
            // Columns are matched by position between the two lists, so both lists must stay in
            // the same order. A source row with NULL in a NOT NULL column such as file_type makes
            // this insert fail.
            database.execSQL("INSERT INTO download_tmp (id, url, file_name, file_type, progress, current_size, total_size, e_tag, downloading, status, created_date, last_modified_date, directory, source, source_url, duration, resolution, uid, description) SELECT id, url, file_name, file_type, progress, current_size, total_size, e_tag, downloading, status, created_date, last_modified_date, directory, source, source_url, duration, resolution, uid, description FROM download");
            database.execSQL("DROP TABLE download");
            database.execSQL("ALTER TABLE download_tmp RENAME TO download");
        }
    }

    private static final class Migration4To5 extends androidx.room.migration.Migration {
        Migration4To5() {
            super(4, 5);
        }

        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE download  ADD COLUMN thumbnail_url TEXT");
        }
    }

    private static final class Migration5To6 extends androidx.room.migration.Migration {
        Migration5To6() {
            super(5, 6);
        }

        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE download  ADD COLUMN user_id TEXT");
            database.execSQL("ALTER TABLE download  ADD COLUMN screen_name TEXT");
        }
    }

    private static final class Migration6To7 extends androidx.room.migration.Migration {
        Migration6To7() {
            super(6, 7);
        }

        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {

            // Both columns are nullable INTEGERs, so rows from before version 7 read NULL for
            // them.
            database.execSQL("ALTER TABLE download  ADD COLUMN codec_fixed INTEGER");
            database.execSQL("ALTER TABLE download  ADD COLUMN codec_size INTEGER");
        }
    }
}
