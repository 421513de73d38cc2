/*
 * Runs once for each old schema version, 1 to 4. For each run it builds that version's database
 * from the current schema by dropping what later steps add, then fills it with photos, an outbox
 * row and settings. It then calls the InventoryDatabase module through one JsCaller. The first
 * initialize meets a blocked backup folder and must leave the database alone. The second must back
 * up, prune older backups, write a manifest and upgrade to 5. The count and sha256 helpers give
 * the single values and hashes those checks compare.
 */
package com.pelrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.scan.InventoryDatabaseHelper;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A database left by version 1..4 is backed up (verified, with its manifest) and upgraded step by step to 5. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = ShadowOsDescriptors.class)
public class InventoryDatabaseUpgradeTest {
    /**
     * The schema version under test. It decides which tables oldDatabase drops and which
     * expectations below apply.
     */
    private final int version;

    public InventoryDatabaseUpgradeTest(int version) {
        this.version = version;
    }

    /**
     * Each inner array is one constructor call, so there are four runs, labelled v1 to v4.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "v{0}")
    public static List<Object[]> versions() {
        return Arrays.asList(new Object[][] {{1}, {2}, {3}, {4}});
    }

    /** Opens inventory_v2.sqlite3 laid out as version 1..4 left it: v5's tables minus those of the later steps. */
    static SQLiteDatabase oldDatabase(Context context, int version) {
        // This is the file name the module opens, so initialize finds the database built here.
        File path = context.getDatabasePath("inventory_v2.sqlite3");
        path.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        // onCreate lays down the full current schema; the drops below peel it back to the
        // requested version.
        new InventoryDatabaseHelper(context, "unused").onCreate(db);
        // project_states is dropped for every version. photo_tasks is dropped below 4, and
        // sync_conflicts, the outbox index and actor_user_id below 3. The index goes before the
        // column because SQLite will not drop an indexed column.
        db.execSQL("DROP TABLE project_states");
        if (version < 4) db.execSQL("DROP TABLE photo_tasks");
        if (version < 3) {
            db.execSQL("DROP TABLE sync_conflicts");
            db.execSQL("DROP INDEX ix_outbox_account");
            db.execSQL("ALTER TABLE outbox DROP COLUMN actor_user_id");
        }
        // Stored as the database's user_version, which getVersion reads back in the checks on the
        // database and its backup.
        db.setVersion(version);
        return db;
    }

    @Test
    public void upgradesWithVerifiedBackupAndManifest() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        File photos = new File(context.getFilesDir(), "photos");
        photos.mkdirs();
        // Only kept.jpg is written; gone.jpg never exists. This splits both the restore result and
        // the evidence entries' exists flags.
        Files.write(new File(photos, "kept.jpg").toPath(), new byte[] {1, 2, 3});
        SQLiteDatabase db = oldDatabase(context, version);
        // Checklist c1 is the one the photos and outbox row point at; the active_checklist_id
        // setting is read back after the upgrade.
        db.execSQL("INSERT INTO checklist_snapshots VALUES('c1','A','inventory','owned','owner',0,0,0,'{\"id\":\"c1\"}',1)");
        db.execSQL("INSERT INTO settings VALUES('active_checklist_id','c1')");
        // A blob value. The manifest must write its bytes 01 02 as the Base64 text "AQI=".
        db.execSQL("INSERT INTO settings VALUES('blob', x'0102')");
        // Deleted, never uploaded, pending upload of a new photo: restored before v2 when its file exists.
        for (String[] photo : new String[][] {{"kept", photos + "/kept.jpg", ""}, {"gone", photos + "/gone.jpg", ""},
                {"user", photos + "/kept.jpg", "user"}}) {
            // All three rows carry deletedAt 5 both in the JSON and in deleted_at. Only the file
            // path and deletionReason differ: "user" marks the user's own deletion.
            String json = new JSONObject().put("id", photo[0]).put("checklistId", "c1").put("itemId", "i1")
                    .put("uploaderUserId", "u1").put("syncPendingReason", "new").put("deletedAt", 5)
                    .put("deletionReason", photo[2]).put("localOriginalPath", "file://" + photo[1]).toString();
            db.execSQL("INSERT INTO photo_assets (id, checklist_id, item_id, local_original_path, captured_at, deleted_at,"
                    + " asset_json, updated_at) VALUES(?, 'c1', 'i1', ?, 1, 5, ?, 1)", new Object[] {photo[0], "file://" + photo[1], json});
        }
        // The actor is only in the payload JSON. Below version 3 there is no actor_user_id column,
        // so the upgrade's step 3 has to fill it from there.
        db.execSQL("INSERT INTO outbox (idempotency_key, checklist_id, operation_type, payload_json, status, created_at, updated_at)"
                + " VALUES('k1','c1','edit','{\"actorUserId\":\"u1\"}','pending',1,1)");
        // From version 3 the column exists and step 3 does not run, so the row gets its actor
        // directly.
        if (version >= 3) db.execSQL("UPDATE outbox SET actor_user_id = 'u1'");
        // Closed so the module opens the file on its own.
        db.close();
        // No upgrade runs without its backup: while the backup folder cannot be made the database stays as it is.
        File backups = new File(context.getNoBackupFilesDir(), "inventory-db-backups/inventory_v2.sqlite3");
        backups.getParentFile().mkdirs();
        assertTrue(backups.createNewFile());
        // The same JsCaller serves every later call, so the second initialize runs on the module
        // that rejected the first.
        JsCaller app = JsCaller.start();
        try {
            app.call("InventoryDatabase", "initialize");
            // Reached only if initialize resolved despite the blocked folder.
            fail();
        } catch (JsCaller.Rejected rejected) {
            assertEquals("ERR_INVENTORY_DB_INIT: database_backup_directory_unavailable", rejected.getMessage());
        }
        // Opened read-only so the check itself cannot change the version it reads.
        db = SQLiteDatabase.openDatabase(context.getDatabasePath("inventory_v2.sqlite3").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(version, db.getVersion());
        db.close();
        // Replacing the blocking file with a real folder lets the retry back up. The && skips
        // mkdirs if delete failed.
        assertTrue(backups.delete() && backups.mkdirs());
        // A stale backup with journal and manifest side files, one byte each; all three must be
        // pruned.
        File older = new File(backups, "v2-before-v5-older.sqlite3");
        for (String suffix : new String[] {"", "-journal", ".manifest.json"}) {
            Files.write(new File(older.getPath() + suffix).toPath(), new byte[] {0});
        }

        // The retry on the same module must now succeed.
        ReadableMap init = (ReadableMap) app.call("InventoryDatabase", "initialize");
        assertEquals(5, init.getInt("schemaVersion"));
        File backup = new File(init.getString("migrationBackupPath"));
        assertEquals(backups, backup.getParentFile());
        // The name joins the source version, "-before-v5-" and 36 hex digits or dashes, for
        // example v3-before-v5-<36 chars>.sqlite3.
        assertTrue(backup.getName(), backup.getName().matches("v" + version + "-before-v5-[0-9a-f-]{36}\\.sqlite3"));
        assertEquals(init.getString("migrationBackupPath") + ".manifest.json", init.getString("migrationManifestPath"));
        // Pruned: every older backup with its side files; kept: the new backup and its manifest, nothing else.
        assertEquals(new HashSet<>(Arrays.asList(backup.getName(), backup.getName() + ".manifest.json")),
                new HashSet<>(Arrays.asList(backups.list())));

        // The backup is the old database as it was: its version and its rows, the cleanup not yet applied.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The copy is taken before step 2, so all three photos are still deleted. photo_tasks
        // exists in it only from version 4.
        assertEquals(version, copy.getVersion());
        assertEquals(3, count(copy, "SELECT COUNT(*) FROM photo_assets WHERE deleted_at IS NOT NULL"));
        assertEquals(version >= 4, count(copy, "SELECT COUNT(*) FROM sqlite_master WHERE name = 'photo_tasks'") == 1);
        copy.close();

        JSONObject manifest = new JSONObject(new String(Files.readAllBytes(new File(init.getString("migrationManifestPath")).toPath())));
        assertEquals(version, manifest.getInt("sourceVersion"));
        assertEquals(5, manifest.getInt("targetVersion"));
        // Size and hash must match the file on disk, so the backup is not written again after its
        // manifest.
        assertEquals(backup.length(), manifest.getLong("backupBytes"));
        assertEquals(sha256(backup), manifest.getString("backupSha256"));
        JSONArray tables = manifest.getJSONArray("tables");
        Set<String> names = new HashSet<>();
        for (int i = 0; i < tables.length(); i++) {
            JSONObject table = tables.getJSONObject(i);
            names.add(table.getString("name"));
            // rowCount must equal the rows listed, so each table's rows are dumped in full.
            assertEquals(table.getJSONArray("rows").length(), table.getInt("rowCount"));
            if (table.getString("name").equals("photo_assets")) assertEquals(3, table.getInt("rowCount"));
            if (table.getString("name").equals("settings")) {
                assertTrue(table.getJSONArray("rows").toString().contains("{\"key\":\"blob\",\"value\":\"AQI=\"}"));
            }
            if (table.getString("name").equals("outbox")) {
                assertEquals("k1", table.getJSONArray("rows").getJSONObject(0).getString("idempotency_key"));
            }
        }
        // containsAll allows further tables. migration_log is expected for every version because
        // oldDatabase never drops it.
        assertTrue(names.containsAll(Arrays.asList("checklist_snapshots", "photo_assets", "outbox", "settings", "migration_log")));
        // sync_conflicts comes only with step 3's schema, so it is in the old database only from
        // version 3.
        assertEquals(version >= 3, names.contains("sync_conflicts"));
        // Evidence: every file a row names (existing or not) and every file under the photo folders, with its hash.
        JSONArray evidence = manifest.getJSONArray("evidenceFiles");
        // Two entries: rows name kept.jpg twice and gone.jpg once, and the folder holds kept.jpg.
        // Each path is listed once.
        assertEquals(2, evidence.length());
        File kept = new File(context.getFilesDir(), "photos/kept.jpg");
        for (int i = 0; i < evidence.length(); i++) {
            JSONObject file = evidence.getJSONObject(i);
            // Entries are matched by path; the entry that is not kept.jpg is gone.jpg, which must
            // report exists false.
            boolean isKept = file.getString("path").equals(kept.getPath());
            assertEquals(isKept, file.getBoolean("exists"));
            if (isKept) assertEquals(sha256(kept), file.getString("sha256"));
        }

        // The upgraded database: step 2 restored only the photo whose file exists and that the user did not delete,
        // step 3 filled the outbox's actor from the payload, 4 and 5 added the task and project tables.
        ReadableArray restored = (ReadableArray) app.call("InventoryDatabase", "listPhotoAssets", "c1", "");
        // Only a version 1 database passes through step 2. Of its three photos only "kept"
        // qualifies: gone.jpg is missing and "user" was deleted by the user.
        assertEquals(version == 1 ? 1 : 0, restored.size());
        // Restoring removes deletedAt from the asset's JSON.
        if (version == 1) assertFalse(new JSONObject(restored.getString(0)).has("deletedAt"));
        // u1 finds k1 in c1 whether its actor came from step 3 or from the direct update; u2 finds
        // nothing.
        assertEquals(1, ((ReadableArray) app.call("InventoryDatabase", "listPendingOperationsForAccount", "u1", "c1", 10)).size());
        assertEquals(0, ((ReadableArray) app.call("InventoryDatabase", "listPendingOperationsForAccount", "u2", "", 10)).size());
        // For every version the task and project tables exist after the upgrade, and both are
        // empty.
        assertEquals("[]", app.call("InventoryDatabase", "listPhotoTasks", "u1", "c1", ""));
        assertEquals(null, app.call("InventoryDatabase", "loadProjectState", "u1"));
        // Settings survive the upgrade unchanged.
        assertEquals("c1", app.call("InventoryDatabase", "getActiveChecklistId"));
        app.context.getNativeModule("InventoryDatabase").invalidate(); // the process ends: its database is closed
    }

    /**
     * Reads the first column of the first row. Every query passed here is a COUNT, which always
     * returns one row.
     */
    static long count(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /**
     * Lowercase hex with two digits per byte, 64 characters in all, matching the manifest's form;
     * a byte of -1 prints as "ff".
     */
    static String sha256(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
