/*
 * Opens the inventory SQLite database at schema version 5, with write-ahead logging, foreign keys,
 * full sync and a 5-second busy timeout. SQLiteOpenHelper runs onConfigure before onCreate and
 * onUpgrade, so a database at versions 1–4 is first copied into a new file, rows included. The
 * copy is checked for integrity and row counts, synced and renamed into place, and its path is
 * left in backupPath. onCreate builds the whole version-5 schema at once. onUpgrade applies, in
 * ascending order, each step whose threshold is above oldVersion, so a v2 database gets steps 3, 4
 * and 5.
 */
package app.scan;

import app.backup.BackupUtils;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import mapbuffer.MapBufferAction;
import app.db.SqlQueries;
import rows.RowCounts;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public final class InventoryDatabaseHelper extends SQLiteOpenHelper {
    public final Context context;
    /**
     * Null until onConfigure has completed a pre-upgrade backup; afterwards it holds the final
     * path of the backup file.
     */
    public String backupPath;

    public InventoryDatabaseHelper(Context context, String name) {
        // Version 5 is the target schema; it must match the checks in onConfigure and the last
        // step in onUpgrade.
        super(context, name, null, 5);
        this.context = context;
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public final void onConfigure(SQLiteDatabase database) {
        try {
            Intrinsics.checkNotNullParameter(database, "db");
            super.onConfigure(database);
            // Foreign keys are turned on here, before any schema work, so the ON DELETE CASCADE
            // clauses on the child tables are enforced during upgrades too.
            database.setForeignKeyConstraintsEnabled(true);
            database.rawQuery("PRAGMA synchronous=FULL", null).close();
            database.rawQuery("PRAGMA busy_timeout=5000", null).close();
            // Version 0 is a brand-new database that onCreate will build, and version 5 or higher
            // needs no upgrade; only versions 1 to 4 get a backup.
            if (database.getVersion() < 1 || database.getVersion() >= 5) {
                return;
            }
            // Databases older than v5 are copied into a verified backup before the upgrade runs.
            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            // Backups are grouped per database file name under the no-backup files directory, so
            // different databases never share a folder.
            File backupDir = new File(context.getNoBackupFilesDir(), "inventory-db-backups/" + new File(database.getPath()).getName());
            if (!backupDir.isDirectory() && !backupDir.mkdirs()) {
                throw new IllegalStateException("database_backup_directory_unavailable".toString());
            }
            // The random UUID gives each attempt its own name, so a retry never overwrites an
            // earlier backup. An example name is "v3-before-v5-<uuid>.sqlite3".
            File backupFile = new File(backupDir, "v" + database.getVersion() + "-before-v5-" + UUID.randomUUID() + ".sqlite3");
            File partFile = new File(backupDir, backupFile.getName() + ".part");
            // createNewFile both reserves the .part name and leaves an empty file. The flag 0
            // passed to openDatabase below is read-write without create-if-necessary, which works
            // because the file already exists.
            if (!partFile.createNewFile()) {
                throw new IllegalStateException("database_backup_path_exists".toString());
            }
            try {
                // A transaction on the source keeps every following read on one consistent view
                // while rows are copied. No writes are made to the source inside it.
                database.beginTransactionNonExclusive();
                try {
                    ArrayList<Triple> schema = new ArrayList<>();
                    // Tables are ordered first, then indexes, then triggers and views, so every
                    // object is created after the tables it depends on. Names starting with
                    // "sqlite_" are skipped because SQLite makes those objects itself; this also
                    // leaves sqlite_sequence out.
                    Cursor cursor = database.rawQuery("SELECT type, name, sql FROM sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%' ORDER BY CASE type WHEN 'table' THEN 0 WHEN 'index' THEN 1 ELSE 2 END, name", null);
                    try {
                        while (cursor.moveToNext()) {
                            schema.add(new Triple(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(cursor, e);
                        throw e;
                    }
                    cursor.close();
                    SQLiteDatabase backupDb = SQLiteDatabase.openDatabase(partFile.getPath(), null, 0);
                    try {
                        backupDb.execSQL("PRAGMA synchronous=FULL");
                        // All creates and row copies go into one transaction on the backup, so an
                        // error rolls back everything written to the .part file.
                        backupDb.beginTransaction();
                        try {
                            final int size = schema.size();
                            for (int index = 0; index < size; index++) {
                                Triple entry = schema.get(index);
                                String type = (String) entry.getFirst();
                                String name = (String) entry.getSecond();
                                String sql = (String) entry.getThird();
                                if (Intrinsics.areEqual(type, "table") && Intrinsics.areEqual(name, "android_metadata")) {
                                    // Opening the backup through Android can already create
                                    // android_metadata, and creating it again with the source SQL
                                    // would fail. Its existence is checked first.
                                    Cursor metadataCursor = backupDb.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{name});
                                    boolean metadataExists;
                                    try {
                                        metadataExists = metadataCursor.moveToFirst();
                                    } catch (Throwable e) {
                                        CloseableKt.closeFinally(metadataCursor, e);
                                        throw e;
                                    }
                                    metadataCursor.close();
                                    if (metadataExists) {
                                        // The opened backup already has android_metadata; empty it before the rows are copied.
                                        backupDb.execSQL("DELETE FROM android_metadata");
                                    } else {
                                        backupDb.execSQL(sql);
                                    }
                                } else {
                                    backupDb.execSQL(sql);
                                }
                                // Each table's rows go to the copy callback right after that table
                                // is created, before any index or trigger exists in the backup.
                                if (Intrinsics.areEqual(type, "table")) {
                                    SqlQueries.forEachRow(database, name, new DispatchFunction(backupDb, 0, name));
                                }
                            }
                            // sqlite_sequence is left out of the schema loop. It appears in the
                            // backup when an AUTOINCREMENT table is created, and the copied rows
                            // may have filled it. It is emptied and then refilled from the source,
                            // so the counters match exactly.
                            Cursor sequenceCursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{"sqlite_sequence"});
                            boolean hasSequence;
                            try {
                                hasSequence = sequenceCursor.moveToFirst();
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(sequenceCursor, e);
                                throw e;
                            }
                            sequenceCursor.close();
                            if (hasSequence) {
                                backupDb.execSQL("DELETE FROM sqlite_sequence");
                                SqlQueries.forEachRow(database, "sqlite_sequence", new DispatchFunction(backupDb, 0, "sqlite_sequence"));
                            }
                            // The source's user_version is copied, so the backup reports the
                            // pre-upgrade version it holds, for example 3.
                            backupDb.setVersion(database.getVersion());
                            backupDb.setTransactionSuccessful();
                        } catch (Throwable e) {
                            // endTransaction without setTransactionSuccessful rolls back the
                            // backup's writes before the error propagates.
                            backupDb.endTransaction();
                            throw e;
                        }
                        backupDb.endTransaction();
                        Cursor integrityCursor = backupDb.rawQuery("PRAGMA integrity_check", null);
                        try {
                            // A healthy database returns one row, "ok". A missing row, any other
                            // text, or a second row all count as failure.
                            if (!integrityCursor.moveToFirst() || !Intrinsics.areEqual(integrityCursor.getString(0), "ok") || integrityCursor.moveToNext()) {
                                throw new IllegalStateException("database_backup_integrity_failed".toString());
                            }
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(integrityCursor, e);
                            throw e;
                        }
                        integrityCursor.close();
                        // Every copied table must hold as many rows as the original.
                        final int tableCount = schema.size();
                        // Only entries of type "table" are counted. Each one's row count in the
                        // source must equal its count in the backup, or the backup is rejected.
                        for (int index = 0; index < tableCount; index++) {
                            Triple entry = schema.get(index);
                            String type = (String) entry.getFirst();
                            String name = (String) entry.getSecond();
                            if (Intrinsics.areEqual(type, "table") && RowCounts.count(database, name) != RowCounts.count(backupDb, name)) {
                                throw new IllegalStateException("database_backup_row_count_mismatch");
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(backupDb, e);
                        throw e;
                    }
                    backupDb.close();
                    // The source transaction made no writes, so marking it successful only ends
                    // the consistent read.
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    database.endTransaction();
                    throw e;
                }
                database.endTransaction();
                FileOutputStream stream = new FileOutputStream(partFile, true);
                try {
                    // Syncing the file descriptor flushes the closed backup's bytes to storage
                    // before the rename makes it visible under its final name.
                    stream.getFD().sync();
                } catch (Throwable e) {
                    CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                stream.close();
                // Only a fully verified and synced file is renamed to the .sqlite3 name. A crash
                // before this point leaves at most a .part file.
                if (!partFile.renameTo(backupFile)) {
                    throw new IllegalStateException("database_backup_commit_failed");
                }
                // Pruning runs only after the new backup has been committed.
                BackupUtils.pruneBackups(backupDir);
                String path = database.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                BackupUtils.writeBackupManifest(context, backupFile, path);
            } catch (Throwable e) {
                // On any failure the leftover .part file is removed, and the error propagates;
                // SQLiteOpenHelper will not go on to onUpgrade.
                partFile.delete();
                throw e;
            }
            // After a successful rename no file exists under the .part name any more, so this
            // delete has nothing to remove.
            partFile.delete();
            this.backupPath = backupFile.getPath();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "db");
        // The CHECK constraints limit kind, scope and role to fixed values, and an insert with any
        // other value fails.
        database.execSQL("CREATE TABLE checklist_snapshots (\n                id TEXT PRIMARY KEY,\n                name TEXT NOT NULL,\n                kind TEXT NOT NULL CHECK(kind IN ('inventory','document')),\n                scope TEXT NOT NULL CHECK(scope IN ('owned','collaboration')),\n                role TEXT NOT NULL CHECK(role IN ('owner','member')),\n                read_only INTEGER NOT NULL DEFAULT 0,\n                version INTEGER NOT NULL DEFAULT 0,\n                sync_cursor INTEGER NOT NULL DEFAULT 0,\n                snapshot_json TEXT NOT NULL,\n                updated_at INTEGER NOT NULL\n            )");
        database.execSQL("CREATE INDEX ix_checklist_scope ON checklist_snapshots(scope, updated_at DESC)");
        // Photo assets, outbox entries, conflicts and photo tasks all cascade-delete with their
        // checklist snapshot through checklist_id.
        database.execSQL("CREATE TABLE photo_assets (\n                id TEXT PRIMARY KEY,\n                checklist_id TEXT NOT NULL,\n                item_id TEXT NOT NULL,\n                local_original_path TEXT NOT NULL DEFAULT '',\n                local_processed_path TEXT NOT NULL DEFAULT '',\n                local_thumbnail_path TEXT NOT NULL DEFAULT '',\n                original_key TEXT NOT NULL DEFAULT '',\n                processed_key TEXT NOT NULL DEFAULT '',\n                thumbnail_key TEXT NOT NULL DEFAULT '',\n                status TEXT NOT NULL DEFAULT 'pending',\n                sha256 TEXT NOT NULL DEFAULT '',\n                uploader_name TEXT NOT NULL DEFAULT '',\n                captured_at INTEGER NOT NULL,\n                deleted_at INTEGER,\n                asset_json TEXT NOT NULL,\n                updated_at INTEGER NOT NULL,\n                FOREIGN KEY(checklist_id) REFERENCES checklist_snapshots(id) ON DELETE CASCADE\n            )");
        database.execSQL("CREATE INDEX ix_photo_item ON photo_assets(checklist_id, item_id, captured_at)");
        database.execSQL("CREATE TABLE outbox (\n                idempotency_key TEXT PRIMARY KEY,\n                checklist_id TEXT NOT NULL,\n                operation_type TEXT NOT NULL,\n                payload_json TEXT NOT NULL,\n                status TEXT NOT NULL CHECK(status IN ('pending','uploading','succeeded','failed','conflicted')),\n                actor_user_id TEXT NOT NULL DEFAULT '',\n                attempts INTEGER NOT NULL DEFAULT 0,\n                last_error TEXT NOT NULL DEFAULT '',\n                created_at INTEGER NOT NULL,\n                updated_at INTEGER NOT NULL,\n                FOREIGN KEY(checklist_id) REFERENCES checklist_snapshots(id) ON DELETE CASCADE\n            )");
        database.execSQL("CREATE INDEX ix_outbox_pending ON outbox(status, created_at)");
        // The account indexes lead with actor_user_id, so per-user queries that filter by status
        // and checklist can use them.
        database.execSQL("CREATE INDEX IF NOT EXISTS ix_outbox_account ON outbox(actor_user_id, status, checklist_id, created_at)");
        database.execSQL("CREATE TABLE IF NOT EXISTS sync_conflicts (\n            id TEXT PRIMARY KEY, actor_user_id TEXT NOT NULL, checklist_id TEXT NOT NULL,\n            conflict_json TEXT NOT NULL, created_at INTEGER NOT NULL,\n            FOREIGN KEY(checklist_id) REFERENCES checklist_snapshots(id) ON DELETE CASCADE\n        )");
        database.execSQL("CREATE INDEX IF NOT EXISTS ix_conflict_account ON sync_conflicts(actor_user_id, checklist_id)");
        database.execSQL("CREATE TABLE photo_tasks (\n        id TEXT PRIMARY KEY, batch_id TEXT NOT NULL, actor_user_id TEXT NOT NULL,\n        checklist_id TEXT NOT NULL, photo_id TEXT NOT NULL, task_json TEXT NOT NULL,\n        status TEXT NOT NULL CHECK(status IN ('pending','running','paused','succeeded','review','failed','superseded')),\n        attempts INTEGER NOT NULL DEFAULT 0, last_error TEXT NOT NULL DEFAULT '',\n        created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL,\n        FOREIGN KEY(checklist_id) REFERENCES checklist_snapshots(id) ON DELETE CASCADE\n    )");
        database.execSQL("CREATE INDEX ix_photo_task_queue ON photo_tasks(actor_user_id, checklist_id, status, created_at)");
        database.execSQL("CREATE INDEX ix_photo_task_batch ON photo_tasks(actor_user_id, batch_id, created_at)");
        // revision must be positive, so 0 or a negative revision is rejected on insert.
        database.execSQL("CREATE TABLE IF NOT EXISTS project_states (\n        actor_user_id TEXT PRIMARY KEY NOT NULL,\n        revision INTEGER NOT NULL CHECK(revision > 0),\n        state_json TEXT NOT NULL,\n        updated_at INTEGER NOT NULL\n    )");
        database.execSQL("CREATE TABLE settings (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE migration_log (\n                migration_key TEXT PRIMARY KEY,\n                status TEXT NOT NULL,\n                details_json TEXT NOT NULL,\n                verified_at INTEGER NOT NULL\n            )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, final int newVersion) {
        try {
            Intrinsics.checkNotNullParameter(database, "db");
            if (oldVersion < 1) {
                onCreate(database);
            }
            if (oldVersion < 2) {
                final long currentTimeMillis = System.currentTimeMillis();
                final MapBufferAction mapBufferAction = new MapBufferAction(9);
                ((Number) SqlQueries.withTransaction(database, new DeletedAssetCleaner(database, mapBufferAction, currentTimeMillis))).intValue();
            }
            if (oldVersion < 3) {
                // SQLite cannot add a NOT NULL column with these constraints in place, so outbox
                // is rebuilt. It is renamed, recreated with actor_user_id, and the rows are copied
                // back.
                database.execSQL("ALTER TABLE outbox RENAME TO outbox_v2");
                database.execSQL("CREATE TABLE outbox (\n                idempotency_key TEXT PRIMARY KEY, checklist_id TEXT NOT NULL,\n                operation_type TEXT NOT NULL, payload_json TEXT NOT NULL,\n                status TEXT NOT NULL CHECK(status IN ('pending','uploading','succeeded','failed','conflicted')),\n                actor_user_id TEXT NOT NULL DEFAULT '', attempts INTEGER NOT NULL DEFAULT 0,\n                last_error TEXT NOT NULL DEFAULT '', created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL,\n                FOREIGN KEY(checklist_id) REFERENCES checklist_snapshots(id) ON DELETE CASCADE\n            )");
                // actor_user_id is left out of the column list, so every copied row first gets its
                // default of ''.
                database.execSQL("INSERT INTO outbox (idempotency_key, checklist_id, operation_type, payload_json, status, attempts, last_error, created_at, updated_at)\n                SELECT idempotency_key, checklist_id, operation_type, payload_json, status, attempts, last_error, created_at, updated_at FROM outbox_v2");
                // Fill the new actor_user_id column from each entry's payload.
                ArrayList<Pair> actorPairs = new ArrayList<>();
                Cursor cursor = database.rawQuery("SELECT idempotency_key FROM outbox", null);
                try {
                    while (cursor.moveToNext()) {
                        String[] keyArgs = {cursor.getString(0)};
                        String payload = SqlQueries.queryString(database, "SELECT payload_json FROM outbox WHERE idempotency_key = ?", keyArgs);
                        if (payload == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        // A payload without actorUserId gives ''. Payload text that is not valid
                        // JSON throws, and the upgrade stops.
                        actorPairs.add(new Pair(keyArgs[0], new JSONObject(payload).optString("actorUserId", "")));
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                cursor.close();
                Iterator<Pair> iterator = actorPairs.iterator();
                while (iterator.hasNext()) {
                    Pair actorPair = iterator.next();
                    database.execSQL("UPDATE outbox SET actor_user_id = ? WHERE idempotency_key = ?", new String[]{(String) actorPair.getSecond(), (String) actorPair.getFirst()});
                }
                // The renamed table keeps the old index under the name ix_outbox_pending. The
                // index can be recreated only after outbox_v2 and its indexes are dropped.
                database.execSQL("DROP TABLE outbox_v2");
                database.execSQL("CREATE INDEX ix_outbox_pending ON outbox(status, created_at)");
                database.execSQL("CREATE INDEX IF NOT EXISTS ix_outbox_account ON outbox(actor_user_id, status, checklist_id, created_at)");
                // IF NOT EXISTS lets this step run safely on a database that already has
                // sync_conflicts.
                database.execSQL("CREATE TABLE IF NOT EXISTS sync_conflicts (\n            id TEXT PRIMARY KEY, actor_user_id TEXT NOT NULL, checklist_id TEXT NOT NULL,\n            conflict_json TEXT NOT NULL, created_at INTEGER NOT NULL,\n            FOREIGN KEY(checklist_id) REFERENCES checklist_snapshots(id) ON DELETE CASCADE\n        )");
                database.execSQL("CREATE INDEX IF NOT EXISTS ix_conflict_account ON sync_conflicts(actor_user_id, checklist_id)");
            }
            if (oldVersion < 4) {
                // Step 4 adds the photo task queue with the same schema that onCreate uses.
                database.execSQL("CREATE TABLE photo_tasks (\n        id TEXT PRIMARY KEY, batch_id TEXT NOT NULL, actor_user_id TEXT NOT NULL,\n        checklist_id TEXT NOT NULL, photo_id TEXT NOT NULL, task_json TEXT NOT NULL,\n        status TEXT NOT NULL CHECK(status IN ('pending','running','paused','succeeded','review','failed','superseded')),\n        attempts INTEGER NOT NULL DEFAULT 0, last_error TEXT NOT NULL DEFAULT '',\n        created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL,\n        FOREIGN KEY(checklist_id) REFERENCES checklist_snapshots(id) ON DELETE CASCADE\n    )");
                database.execSQL("CREATE INDEX ix_photo_task_queue ON photo_tasks(actor_user_id, checklist_id, status, created_at)");
                database.execSQL("CREATE INDEX ix_photo_task_batch ON photo_tasks(actor_user_id, batch_id, created_at)");
            }
            if (oldVersion < 5) {
                // Step 5 adds project_states. A v4 database gets only this step, after the backup
                // in onConfigure.
                database.execSQL("CREATE TABLE IF NOT EXISTS project_states (\n        actor_user_id TEXT PRIMARY KEY NOT NULL,\n        revision INTEGER NOT NULL CHECK(revision > 0),\n        state_json TEXT NOT NULL,\n        updated_at INTEGER NOT NULL\n    )");
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as JSON parse errors, pass through onUpgrade without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
