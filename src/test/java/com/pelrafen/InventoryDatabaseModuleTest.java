/*
 * Calls each InventoryDatabase bridge method on a fresh database and checks what it returns, what
 * it rejects and what a later read shows. Calls go through db(), which starts the host lazily on
 * first use. That lets a test seed the database file through the helper before the module opens
 * it. Inputs are JSON strings built with single quotes by j() and photo(). Results are read back
 * with ids(), keys() and the module's own list methods. Rejections are compared as "CODE: reason"
 * strings, and several tests check that a refused batch left every earlier row unchanged.
 */
package com.pelrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.scan.InventoryDatabaseHelper;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The InventoryDatabase module as the started host registered it, called as the JS side calls it, on a fresh
 * database: opening it, the active checklist, snapshots, transactions, legacy migration, photo assets, capture
 * receipts, the photo task queue, the outbox, sync conflicts and project state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowOsDescriptors.class)
public class InventoryDatabaseModuleTest {
    /**
     * Null until the first db() call; a test may open the database file directly before then.
     */
    private JsCaller app;

    private Object db(String method, Object... args) throws Throwable {
        // Starting the host only here keeps any rows a test wrote through InventoryDatabaseHelper
        // in place for the module's initialize to find.
        if (app == null) app = JsCaller.start();
        return app.call("InventoryDatabase", method, args);
    }

    /** The rejection's code and message, e.g. "ERR_INVENTORY_TRANSACTION: photo_changed_before_delete". */
    private String rejected(String method, Object... args) throws Throwable {
        try {
            db(method, args);
        } catch (JsCaller.Rejected rejected) {
            return rejected.getMessage();
        }
        throw new AssertionError(method + " was not rejected");
    }

    /** JSON written with single quotes. */
    private static String j(String json) {
        // Values written this way cannot contain an apostrophe, since every single quote becomes a
        // double quote.
        return json.replace('\'', '"');
    }

    private static String photo(String id, String more) {
        // Each photo gets checklist c1, item i1, revision r1, row version 0 and uploader u1. Keys
        // in more come after these defaults, and the tests rely on a repeated key taking its later
        // value, e.g. ",'localRowVersion':3" giving version 3.
        return j("{'id':'" + id + "','checklistId':'c1','itemId':'i1','localRevision':'r1','localRowVersion':0,'uploaderUserId':'u1'" + more + "}");
    }

    /** The "id" (or the string itself) of each JSON string in a resolved array. */
    private static List<String> ids(Object array) throws Exception {
        ReadableArray values = (ReadableArray) array;
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // List methods return either JSON objects or plain strings; an element starting with
            // "{" is parsed for its id, any other is taken as is.
            ids.add(values.getString(i).startsWith("{") ? new JSONObject(values.getString(i)).getString("id") : values.getString(i));
        }
        return ids;
    }

    private static List<String> list(String... values) {
        return List.of(values);
    }

    private void checklist(String id) throws Throwable {
        // A minimal snapshot whose name equals its id, which later assertions use to tell it apart
        // from a replacement.
        db("upsertChecklistSnapshot", j("{'id':'" + id + "','name':'" + id + "'}"));
    }

    @Test
    public void initializeOpensSchemaFiveWithWalAndForeignKeys() throws Throwable {
        ReadableMap init = (ReadableMap) db("initialize");
        // The module opens inventory_v2.sqlite3 in the app's database folder, the same file the
        // recovery test writes through the helper.
        assertEquals(RuntimeEnvironment.getApplication().getDatabasePath("inventory_v2.sqlite3").getPath(), init.getString("databasePath"));
        assertEquals("wal", init.getString("journalMode"));
        assertTrue(init.getBoolean("foreignKeys"));
        assertEquals(5, init.getInt("schemaVersion"));
        // A fresh database has no legacy migration, so both backup and manifest paths resolve
        // null.
        assertNull(init.getString("migrationBackupPath"));
        assertNull(init.getString("migrationManifestPath"));
        assertEquals(0, init.getInt("recoveredOutboxOperations") + init.getInt("recoveredPhotoUploads") + init.getInt("recoveredProjectAssignments"));
    }

    @Test
    public void initializeRecoversWorkInterruptedByThePreviousProcess() throws Throwable {
        // The previous process left an upload, a photo upload, a photo task and a project outbox item in flight.
        Context context = RuntimeEnvironment.getApplication();
        InventoryDatabaseHelper previous = new InventoryDatabaseHelper(context, "inventory_v2.sqlite3");
        SQLiteDatabase old = previous.getWritableDatabase();
        // Positional VALUES lists follow the helper's column order, so these inserts fail or
        // misplace data if that schema changes.
        old.execSQL("INSERT INTO checklist_snapshots VALUES('c1','A','inventory','owned','owner',0,0,0,'{}',1)");
        old.execSQL("INSERT INTO outbox VALUES('k1','c1','edit','{}','uploading','u1',1,'',1,1)");
        old.execSQL("INSERT INTO photo_assets (id,checklist_id,item_id,status,captured_at,asset_json,updated_at) VALUES('p1','c1','i1','uploading',1,?,1)",
                new Object[] {photo("p1", ",'status':'uploading'")});
        old.execSQL("INSERT INTO photo_tasks VALUES('t1','b1','u1','c1','p1','{\"id\":\"t1\"}','running',1,'',1,1)");
        old.execSQL("INSERT INTO project_states VALUES('u1',3,?,1)", new Object[] {j("{'outbox':[{'status':'uploading'},{'status':'pending'}]}")});
        previous.close();

        // Each in-flight item is counted once: the uploading outbox row, the uploading photo and
        // the uploading project outbox entry. The running photo task is checked below but not
        // counted.
        ReadableMap init = (ReadableMap) db("initialize");
        assertEquals(1, init.getInt("recoveredOutboxOperations"));
        assertEquals(1, init.getInt("recoveredPhotoUploads"));
        assertEquals(1, init.getInt("recoveredProjectAssignments"));
        ReadableMap operation = ((ReadableArray) db("listPendingOperations", 10)).getMap(0);
        // An interrupted upload becomes failed with a non-empty lastError, not pending.
        assertEquals("failed", operation.getString("status"));
        assertFalse(operation.getString("lastError").isEmpty());
        assertEquals("failed", new JSONObject(((ReadableArray) db("listPhotoAssets", "c1", "")).getString(0)).getString("status"));
        JSONObject task = new JSONArray((String) db("listPhotoTasks", "u1", "c1", "")).getJSONObject(0);
        assertEquals("pending", task.getString("status"));
        // A task that was running is put back to pending and marked as interrupted, so it can run
        // again.
        assertEquals("interrupted_before_completion", task.getString("lastError"));
        JSONObject project = new JSONObject((String) db("loadProjectState", "u1"));
        // Rewriting the project state bumps its revision from 3 to 4, so a writer holding revision
        // 3 will fail its compare-and-save.
        assertEquals(4, project.getLong("revision"));
        JSONArray items = project.getJSONObject("state").getJSONArray("outbox");
        assertEquals("failed", items.getJSONObject(0).getString("status"));
        // Only entries that were uploading are failed; pending ones keep their status.
        assertEquals("pending", items.getJSONObject(1).getString("status"));
        // Nothing is left to recover the second time.
        init = (ReadableMap) db("initialize");
        assertEquals(0, init.getInt("recoveredOutboxOperations") + init.getInt("recoveredPhotoUploads") + init.getInt("recoveredProjectAssignments"));
    }

    @Test
    public void activeChecklist() throws Throwable {
        assertNull(db("getActiveChecklistId"));
        db("setActiveChecklist", "c1");
        assertEquals("c1", db("getActiveChecklistId"));
        // Passing null clears the active checklist rather than storing a null id.
        db("setActiveChecklist", (Object) null);
        assertNull(db("getActiveChecklistId"));
    }

    @Test
    public void checklistSnapshots() throws Throwable {
        assertEquals("c1", db("upsertChecklistSnapshot", j("{'id':'c1','name':'b','updatedAt':2}")));
        db("upsertChecklistSnapshot", j("{'id':'c2','name':'a','updatedAt':1}"));
        // The order follows updatedAt, largest first: c1 (2) before c2 (1).
        assertEquals(list("c1", "c2"), ids(db("listChecklistSnapshots")));
        db("upsertPhotoAsset", photo("p1", ""));
        db("enqueueOperation", "k1", "c1", "edit", "{}");
        db("setActiveChecklist", "c1");
        // Saving the snapshot again updates it in place: its photos and outbox stay.
        db("upsertChecklistSnapshot", j("{'id':'c1','name':'b2','updatedAt':0}"));
        assertEquals("b2", new JSONObject((String) db("getChecklistSnapshot", "c1")).getString("name"));
        // c1 now has updatedAt 0 and moves after c2 (1).
        assertEquals(list("c2", "c1"), ids(db("listChecklistSnapshots")));
        assertEquals(list("p1"), ids(db("listPhotoAssets", "c1", "")));
        assertEquals(1, ((ReadableArray) db("listPendingOperations", 10)).size());
        // Removing it takes its photos and outbox and clears the active checklist.
        assertEquals(true, db("removeChecklistSnapshot", "c1"));
        assertNull(db("getChecklistSnapshot", "c1"));
        assertEquals(list("c2"), ids(db("listChecklistSnapshots")));
        assertEquals(list(), ids(db("listPhotoAssets", "c1", "")));
        assertEquals(0, ((ReadableArray) db("listPendingOperations", 10)).size());
        assertNull(db("getActiveChecklistId"));
        // Removing a missing snapshot resolves false instead of rejecting.
        assertEquals(false, db("removeChecklistSnapshot", "c1"));
        // A snapshot without an id is rejected.
        assertEquals("ERR_INVENTORY_DB_CHECKLIST: id_required", rejected("upsertChecklistSnapshot", "{}"));
    }

    @Test
    public void commitInventoryTransaction() throws Throwable {
        // One transaction writes a snapshot, two photos, an outbox operation and a sync conflict
        // together.
        db("commitInventoryTransaction", j("{'snapshot':{'id':'c1','name':'A'},'photos':[" + photo("p1", "") + "," + photo("p2", "")
                + "],'operations':[{'idempotencyKey':'op1','checklistId':'c1','type':'edit','actorUserId':'u1'}],"
                + "'conflicts':[{'id':'cf1','actorUserId':'u1','checklistId':'c1'}]}"));
        assertEquals(list("p1", "p2"), ids(db("listPhotoAssets", "c1", "i1")));
        assertEquals(list("cf1"), ids(db("listSyncConflicts", "u1")));
        db("enqueuePhotoTasks", j("[{'id':'t1','batchId':'b1','actorUserId':'u1','checklistId':'c1','photoId':'p1','itemId':'i1',"
                + "'baseLocalRevision':'r1','selection':{'crop':true}}]"));
        // The second transaction deletes p1 as the user and marks op1 succeeded. Resolving cf1
        // needs the actorUserId given here.
        db("commitInventoryTransaction", j("{'actorUserId':'u1','photoDeletions':[{'photo':" + photo("p1", "") + ",'deletedAt':9}],"
                + "'operationResults':[{'idempotencyKey':'op1','status':'succeeded'}],'resolvedConflictIds':['cf1']}"));
        assertEquals(list("p2"), ids(db("listPhotoAssets", "c1", "i1")));
        JSONObject deleted = new JSONObject(((ReadableArray) db("listDeletedPhotoAssets", "c1")).getString(0));
        assertEquals("user", deleted.getString("deletionReason"));
        assertEquals(9, deleted.getLong("deletedAt"));
        // The user deletion bumps the row version from 0 to 1 and records deletedAt and reason
        // "user".
        assertEquals(1, deleted.getLong("localRowVersion"));
        // Deleting p1 supersedes its queued photo task t1.
        assertEquals("superseded", new JSONArray((String) db("listPhotoTasks", "u1", "c1", "b1")).getJSONObject(0).getString("status"));
        // A succeeded operation no longer counts as pending.
        assertEquals(0, ((ReadableArray) db("listPendingOperations", 10)).size());
        assertEquals(list(), ids(db("listSyncConflicts", "u1")));
    }

    @Test
    public void commitInventoryTransactionRollsBackEverythingOnAnyBadEntry() throws Throwable {
        checklist("c1");
        db("upsertPhotoAsset", photo("p1", ",'localRowVersion':3"));
        // Valid parts that would add checklist c2, photo p9, op9 and cf9; each request below pairs
        // them with one bad entry, so any write that leaked would show up in the checks at the
        // end.
        String good = "'snapshot':{'id':'c2','name':'B'},'photos':[" + photo("p9", "")
                + "],'operations':[{'idempotencyKey':'op9','checklistId':'c1','type':'edit'}],'conflicts':[{'id':'cf9','actorUserId':'u1','checklistId':'c1'}],";
        // Stored p1 is at row version 3; the deletion names version 2, so it is refused.
        assertEquals("ERR_INVENTORY_TRANSACTION: photo_changed_before_delete", rejected("commitInventoryTransaction",
                j("{" + good + "'photoDeletions':[{'photo':" + photo("p1", ",'localRowVersion':2") + ",'deletedAt':9}]}")));
        // The version matches but the item differs from the stored photo, which is refused as a
        // change of scope.
        assertEquals("ERR_INVENTORY_TRANSACTION: photo_scope_changed", rejected("commitInventoryTransaction",
                j("{" + good + "'photoDeletions':[{'photo':" + photo("p1", ",'localRowVersion':3,'itemId':'i2'") + ",'deletedAt':9}]}")));
        // "done" is not an accepted outbox status.
        assertEquals("ERR_INVENTORY_TRANSACTION: bad_outbox_status", rejected("commitInventoryTransaction",
                j("{" + good + "'operationResults':[{'idempotencyKey':'op9','status':'done'}]}")));
        // Resolving conflicts needs an actorUserId on the transaction; good carries none at top
        // level.
        assertEquals("ERR_INVENTORY_TRANSACTION: actorUserId_required", rejected("commitInventoryTransaction",
                j("{" + good + "'resolvedConflictIds':['cf9']}")));
        // After all four refusals only what existed before remains: c1 and p1, with no deleted
        // photos, operations or conflicts.
        assertEquals(list("c1"), ids(db("listChecklistSnapshots")));
        assertEquals(list("p1"), ids(db("listPhotoAssets", "c1", "")));
        assertEquals(list(), ids(db("listDeletedPhotoAssets", "c1")));
        assertEquals(0, ((ReadableArray) db("listPendingOperations", 10)).size());
        assertEquals(list(), ids(db("listSyncConflicts", "u1")));
    }

    @Test
    public void legacyMigration() throws Throwable {
        String snapshot = j("{'id':'c1','name':'Old'}");
        String verified = j("{'copyHashVerified':true,'sourcePhotoFileCount':1}");
        assertFalse((Boolean) db("hasMigration", "legacy-1"));
        // Commits the snapshot, its photos and the migration key "legacy-1" together and resolves
        // the checklist id.
        assertEquals("c1", db("commitLegacyMigration", snapshot, "[" + photo("p1", "") + "]", "legacy-1", verified));
        assertTrue((Boolean) db("hasMigration", "legacy-1"));
        assertEquals(list("p1"), ids(db("listPhotoAssets", "c1", "")));
        // recordMigration marks a key as done without importing anything.
        db("recordMigration", "prefs-1", "{}");
        assertTrue((Boolean) db("hasMigration", "prefs-1"));
    }

    @Test
    public void legacyMigrationIsRefusedAndRolledBackUnlessVerifiedAndComplete() throws Throwable {
        String snapshot = j("{'id':'c1','name':'Old'}");
        String one = "[" + photo("p1", "") + "]";
        String verified = j("{'copyHashVerified':true,'sourcePhotoFileCount':1}");
        assertEquals("ERR_INVENTORY_DB_MIGRATION_COMMIT: copy_hash_verification_required",
                rejected("commitLegacyMigration", snapshot, one, "m", j("{'sourcePhotoFileCount':1}")));
        assertEquals("ERR_INVENTORY_DB_MIGRATION_COMMIT: legacy_source_photo_count_mismatch",
                rejected("commitLegacyMigration", snapshot, one, "m", j("{'copyHashVerified':true,'sourcePhotoFileCount':2}")));
        assertEquals("ERR_INVENTORY_DB_MIGRATION_COMMIT: legacy_photo_checklist_mismatch",
                rejected("commitLegacyMigration", j("{'id':'c2','name':'x'}"), one, "m", verified));
        // None of the refused commits left a snapshot behind.
        assertEquals(list(), ids(db("listChecklistSnapshots")));
        // An active photo already indexed for the checklist makes the count differ: all of it rolls back.
        checklist("c1");
        db("upsertPhotoAsset", photo("p0", ""));
        // After import c1 would have two active photos (p0 and p1) against one source file, so the
        // commit is refused.
        assertEquals("ERR_INVENTORY_DB_MIGRATION_COMMIT: legacy_photo_index_count_mismatch",
                rejected("commitLegacyMigration", snapshot, one, "m", verified));
        assertEquals(list("p0"), ids(db("listPhotoAssets", "c1", "")));
        // The existing snapshot is not replaced by the refused one: its name is still "c1", not
        // "Old".
        assertEquals("c1", new JSONObject((String) db("getChecklistSnapshot", "c1")).getString("name"));
        // The migration key is recorded only on success.
        assertFalse((Boolean) db("hasMigration", "m"));
    }

    @Test
    public void photoAssets() throws Throwable {
        checklist("c1");
        assertEquals("p1", db("upsertPhotoAsset", photo("p1", ",'capturedAt':2")));
        db("upsertPhotoAsset", photo("p2", ",'capturedAt':1,'status':'missing'"));
        db("upsertPhotoAsset", j("{'id':'p3','checklistId':'c1','itemId':'i2','capturedAt':3}"));
        // Photos of one item are ordered by capturedAt: p2 (1) before p1 (2).
        assertEquals(list("p2", "p1"), ids(db("listPhotoAssets", "c1", "i1")));
        assertEquals(list("p2", "p1", "p3"), ids(db("listPhotoAssets", "c1", "")));
        // Two photos are listed for i1 but only one is counted; p2, the one with status 'missing',
        // is the difference.
        assertEquals(1, db("countPhotoAssets", "c1", "i1"));
        // The patch applies only when revision r1 and row version 0 both match the stored photo;
        // it merges the given fields and raises the version to 1.
        JSONObject patched = new JSONObject((String) db("compareAndPatchPhotoAsset", "p1", "r1", 0, j("{'note':'x','status':'uploaded'}")));
        assertTrue(patched.getBoolean("applied"));
        assertEquals(1, patched.getJSONObject("asset").getLong("localRowVersion"));
        // p1 keeps capturedAt 2, so it is the second entry for i1.
        assertEquals("x", new JSONObject(((ReadableArray) db("listPhotoAssets", "c1", "i1")).getString(1)).getString("note"));
        assertEquals(true, db("markPhotoDeleted", "p1", 7.0));
        assertEquals(false, db("markPhotoDeleted", "nope", 7.0));
        assertEquals(list("p2"), ids(db("listPhotoAssets", "c1", "i1")));
        assertEquals(list(), ids(db("listDeletedPhotoAssets", "c1"))); // not a user deletion: it may come back
        // A photo hidden by markPhotoDeleted can be upserted back, unlike one deleted by the user.
        db("upsertPhotoAsset", photo("p1", ""));
        assertEquals(list("p2", "p1"), ids(db("listPhotoAssets", "c1", "i1")));
    }

    @Test
    public void photoWritesAreRefusedOnStaleVersionsCleanupClaimsAndUserDeletions() throws Throwable {
        checklist("c1");
        db("upsertPhotoAsset", photo("p1", ",'localRowVersion':4"));
        // Each pair is wrong in one part: revision r0 with the right version 4, then the right
        // revision r1 with version 3.
        for (Object[] stale : new Object[][] {{"r0", 4}, {"r1", 3}}) {
            JSONObject refused = new JSONObject((String) db("compareAndPatchPhotoAsset", "p1", stale[0], stale[1], j("{'note':'x'}")));
            assertFalse(refused.getBoolean("applied"));
            // A refused patch answers the stored asset unchanged.
            assertFalse(refused.getJSONObject("asset").has("note"));
        }
        // Even with matching revision and version, a patch may not move the photo to another item.
        assertEquals("ERR_INVENTORY_PHOTO_PATCH: immutable_photo_identity", rejected("compareAndPatchPhotoAsset", "p1", "r1", 4, j("{'itemId':'i2'}")));
        assertEquals("ERR_INVENTORY_PHOTO_PATCH: photo_not_found", rejected("compareAndPatchPhotoAsset", "p9", "r1", 0, "{}"));
        // A pending cleanup blocks upserts and deletion, and patches that do not carry its claim.
        db("upsertPhotoAsset", photo("p2", ",'localCleanup':{'token':'t'}"));
        assertEquals("ERR_INVENTORY_DB_PHOTO: photo_local_cleanup_pending", rejected("upsertPhotoAsset", photo("p2", "")));
        assertEquals("ERR_INVENTORY_DB_PHOTO_DELETE: photo_local_cleanup_pending", rejected("markPhotoDeleted", "p2", 1));
        // Clearing localCleanup without the claim is not applied.
        assertFalse(new JSONObject((String) db("compareAndPatchPhotoAsset", "p2", "r1", 0, j("{'localCleanup':null}"))).getBoolean("applied"));
        // The claim must equal the stored token t; then the patch applies and the cleanup is
        // cleared.
        JSONObject claimed = new JSONObject((String) db("compareAndPatchPhotoAsset", "p2", "r1", 0, j("{'localCleanup':null,'_localCleanupClaim':'t'}")));
        assertTrue(claimed.getBoolean("applied"));
        // With the cleanup gone, upserts are allowed again.
        assertEquals("p2", db("upsertPhotoAsset", photo("p2", "")));
        // A photo the user deleted is not brought back.
        db("commitInventoryTransaction", j("{'photoDeletions':[{'photo':" + photo("p1", ",'localRowVersion':4") + ",'deletedAt':9}]}"));
        assertEquals("ERR_INVENTORY_DB_PHOTO: photo_deleted_by_user", rejected("upsertPhotoAsset", photo("p1", "")));
        assertEquals(list("p1"), ids(db("listDeletedPhotoAssets", "c1")));
    }

    @Test
    public void captureMetadataReceipts() throws Throwable {
        checklist("c1");
        checklist("c2");
        String local = ",'localOriginalPath':'/p.jpg','capturedAt':";
        db("upsertPhotoAsset", photo("p1", local + "1"));
        db("upsertPhotoAsset", photo("p2", local + "2"));
        // Same checklist, item and local file, but uploaded by u2, so it is not pending for u1.
        db("upsertPhotoAsset", j("{'id':'other','checklistId':'c1','itemId':'i1','uploaderUserId':'u2'" + local + "3}"));
        db("upsertPhotoAsset", photo("demo", local + "4,'demoSynthetic':true"));
        db("upsertPhotoAsset", photo("archived", local + "5,'archivedAt':8"));
        db("upsertPhotoAsset", photo("nofile", ",'capturedAt':6"));
        db("upsertPhotoAsset", j("{'id':'elsewhere','checklistId':'c2','itemId':'i1','uploaderUserId':'u1'" + local + "7}"));
        // Of all these photos only p1 and p2 are pending for u1 in c1: other uploaders, synthetic
        // demo photos, archived photos, photos without a local original and other checklists are
        // left out, and the rest are ordered by capturedAt.
        assertEquals(list("p1", "p2"), ids(db("listPendingCaptureMetadata", "u1", "[\"c1\"]", 10)));
        // A limit of 0 still returns one entry.
        assertEquals(list("p1"), ids(db("listPendingCaptureMetadata", "u1", "[\"c1\"]", 0)));
        db("acknowledgeCaptureMetadata", "u1", "[\"p1\"]");
        assertEquals(list("p2"), ids(db("listPendingCaptureMetadata", "u1", "[\"c1\"]", 10)));
        // Another uploader's photo in the batch refuses all of it.
        assertEquals("ERR_CAPTURE_METADATA_ACK", rejected("acknowledgeCaptureMetadata", "u1", "[\"p2\",\"other\"]").split(":")[0]);
        // 201 ids in one acknowledgement is over the batch limit and refused.
        assertEquals("ERR_CAPTURE_METADATA_ACK", rejected("acknowledgeCaptureMetadata", "u1",
                new JSONArray(Collections.nCopies(201, "p2")).toString()).split(":")[0]);
        assertEquals(list("p2"), ids(db("listPendingCaptureMetadata", "u1", "[\"c1\"]", 10)));
    }

    @Test
    public void photoTaskQueue() throws Throwable {
        checklist("c1");
        db("upsertPhotoAsset", photo("p1", ""));
        String task = j("{'id':'t1','batchId':'b1','actorUserId':'u1','checklistId':'c1','photoId':'p1','itemId':'i1','baseLocalRevision':'r1','selection':{'crop':true}}");
        db("enqueuePhotoTasks", "[" + task + "]");
        // A newly enqueued task starts pending.
        assertEquals("pending", tasks().getJSONObject(0).getString("status"));
        assertEquals(1, db("controlPhotoTaskBatch", "u1", "c1", "b1", "pause"));
        // Each control answers how many tasks it changed: pausing again changes none.
        assertEquals(0, db("controlPhotoTaskBatch", "u1", "c1", "b1", "pause"));
        assertEquals(1, db("controlPhotoTaskBatch", "u1", "c1", "b1", "resume"));
        // transitionPhotoTask is a compare-and-set on status; moving to running counts one
        // attempt.
        assertTrue((Boolean) db("transitionPhotoTask", "t1", "u1", "pending", "running", ""));
        assertEquals(1, tasks().getJSONObject(0).getInt("attempts"));
        // Completing the task through the photo patch that stores its result.
        JSONObject patched = new JSONObject((String) db("compareAndPatchPhotoAsset", "p1", "r1", 0,
                j("{'localRevision':'r2','_photoTaskCompletion':{'id':'t1','actorUserId':'u1','review':true}}")));
        assertTrue(patched.getBoolean("applied"));
        // The completion field is only an instruction and is not stored on the asset.
        assertFalse(patched.getJSONObject("asset").has("_photoTaskCompletion"));
        // review:true finishes the task in status review.
        assertEquals("review", tasks().getJSONObject(0).getString("status"));
    }

    private JSONArray tasks() throws Throwable {
        return new JSONArray((String) db("listPhotoTasks", "u1", "c1", ""));
    }

    @Test
    public void photoTaskRulesRefuseWhatDoesNotMatch() throws Throwable {
        checklist("c1");
        db("upsertPhotoAsset", photo("p1", ""));
        String task = "{'id':'t1','batchId':'b1','actorUserId':'u1','checklistId':'c1','photoId':'p1','itemId':'i1','baseLocalRevision':'r1','selection':{'crop':true}}";
        // An empty batch is refused.
        assertEquals("ERR_PHOTO_TASK_ENQUEUE: photo_task_batch_size_invalid", rejected("enqueuePhotoTasks", "[]"));
        // The task's baseLocalRevision must equal the photo's current revision, r1.
        assertEquals("ERR_PHOTO_TASK_ENQUEUE: photo_task_source_changed", rejected("enqueuePhotoTasks", j("[" + task.replace("'r1'", "'r0'") + "]")));
        db("enqueuePhotoTasks", j("[" + task + "]"));
        // t2 is in the same batch b1, which still has an active task, so it is refused.
        assertEquals("ERR_PHOTO_TASK_ENQUEUE: photo_task_batch_still_active", rejected("enqueuePhotoTasks", j("[" + task.replace("t1", "t2") + "]")));
        // Compare-and-set: a wrong expected status, actor or id answers false and changes nothing.
        assertFalse((Boolean) db("transitionPhotoTask", "t1", "u1", "running", "failed", "x"));
        // Only the task's own actor u1 may move it.
        assertFalse((Boolean) db("transitionPhotoTask", "t1", "u2", "pending", "running", ""));
        assertEquals("pending", tasks().getJSONObject(0).getString("status"));
        // pending to succeeded is not an allowed step and is rejected rather than answered false.
        assertEquals("ERR_PHOTO_TASK_TRANSITION: photo_task_transition_invalid", rejected("transitionPhotoTask", "t1", "u1", "pending", "succeeded", ""));
        // Only the batch actions pause and resume appear here; "stop" is refused.
        assertEquals("ERR_PHOTO_TASK_CONTROL: photo_task_action_invalid", rejected("controlPhotoTaskBatch", "u1", "c1", "b1", "stop"));
        // Completion needs a running task: the patch is rolled back with it.
        assertEquals("ERR_INVENTORY_PHOTO_PATCH: photo_task_paused_or_cancelled", rejected("compareAndPatchPhotoAsset", "p1", "r1", 0,
                j("{'note':'x','_photoTaskCompletion':{'id':'t1','actorUserId':'u1'}}")));
        // The note from the refused patch is not stored, since the patch and the completion
        // succeed or fail together.
        assertFalse(new JSONObject(((ReadableArray) db("listPhotoAssets", "c1", "")).getString(0)).has("note"));
    }

    @Test
    public void outbox() throws Throwable {
        checklist("c1");
        checklist("c2");
        assertEquals("k1", db("enqueueOperation", "k1", "c1", "edit", j("{'actorUserId':'u1','n':1}")));
        // Enqueueing an existing key answers the key but keeps the first payload (n:1).
        assertEquals("k1", db("enqueueOperation", "k1", "c1", "edit", j("{'actorUserId':'u1','n':2}")));
        db("enqueueOperation", "k2", "c2", "edit", j("{'actorUserId':'u2'}"));
        db("enqueueOperation", "k3", "c2", "edit", "{}");
        ReadableArray pending = (ReadableArray) db("listPendingOperations", 10);
        assertEquals(3, pending.size());
        ReadableMap first = pending.getMap(0);
        assertEquals(List.of("k1", "c1", "edit", j("{'actorUserId':'u1','n':1}"), "pending", "", 0),
                List.of(first.getString("idempotencyKey"), first.getString("checklistId"), first.getString("operationType"),
                        first.getString("payloadJson"), first.getString("status"), first.getString("lastError"), first.getInt("attempts")));
        // For u1: k1, and k3, whose payload names no actor; u2's k2 is left out.
        assertEquals(List.of("k1", "k3"), keys(db("listPendingOperationsForAccount", "u1", "", 10)));
        // The checklist filter c2 leaves only k3.
        assertEquals(List.of("k3"), keys(db("listPendingOperationsForAccount", "u1", "c2", 10)));
        // An uploading operation drops out of the pending list.
        assertEquals(true, db("markOperation", "k1", "uploading", null));
        assertEquals(List.of("k2", "k3"), keys(db("listPendingOperations", 10)));
        db("markOperation", "k1", "failed", "boom");
        db("markOperation", "k1", "uploading", null);
        // Failures are listed again for retry; attempts counts the two uploading marks.
        db("markOperation", "k1", "failed", "sync_review_rejected: no");
        ReadableArray retried = (ReadableArray) db("listPendingOperations", 10);
        // A failure whose error starts with "sync_review_rejected" sorts after the other pending
        // operations.
        assertEquals(List.of("k2", "k3", "k1"), keys(retried)); // review rejections go last
        assertEquals(2, retried.getMap(2).getInt("attempts"));
        // The limit caps the list: 1 returns only k2.
        assertEquals(List.of("k2"), keys(db("listPendingOperations", 1)));
        // Marking an unknown key answers false.
        assertEquals(false, db("markOperation", "nope", "failed", null));
        // Only known statuses are accepted; "done" is refused.
        assertEquals("ERR_INVENTORY_DB_OUTBOX_MARK: bad_outbox_status", rejected("markOperation", "k1", "done", null));
    }

    private static List<String> keys(Object operations) {
        ReadableArray array = (ReadableArray) operations;
        List<String> keys = new ArrayList<>();
        // Pending operations come back as maps; the key identifies each one.
        for (int i = 0; i < array.size(); i++) keys.add(array.getMap(i).getString("idempotencyKey"));
        return keys;
    }

    @Test
    public void syncConflictsOfOneActor() throws Throwable {
        checklist("c1");
        // Conflicts are stored for two actors; a list returns only the asking actor's.
        db("commitInventoryTransaction", j("{'conflicts':[{'id':'a','actorUserId':'u1','checklistId':'c1','field':'x'},"
                + "{'id':'b','actorUserId':'u2','checklistId':'c1'}]}"));
        ReadableArray conflicts = (ReadableArray) db("listSyncConflicts", "u1");
        assertEquals(1, conflicts.size());
        // The conflict's other fields come back as stored.
        assertEquals("x", new JSONObject(conflicts.getString(0)).getString("field"));
        assertEquals(list(), ids(db("listSyncConflicts", "u3")));
    }

    @Test
    public void projectStateCompareAndSave() throws Throwable {
        assertNull(db("loadProjectState", "u1"));
        // Expected revision 0 creates the state for a user with none; that save succeeds.
        assertTrue(new JSONObject((String) db("compareAndSaveProjectState", "u1", 0, j("{'n':1}"))).getBoolean("applied"));
        JSONObject stale = new JSONObject((String) db("compareAndSaveProjectState", "u1", 0, j("{'n':2}")));
        assertFalse(stale.getBoolean("applied"));
        // A stale save is not applied and answers the current revision, 1, so the caller can
        // reload.
        assertEquals(1, stale.getLong("revision"));
        assertTrue(new JSONObject((String) db("compareAndSaveProjectState", "u1", 1, j("{'n':3}"))).getBoolean("applied"));
        JSONObject loaded = new JSONObject((String) db("loadProjectState", "u1"));
        // Each applied save raises the revision by one: 0, then 1, then 2.
        assertEquals(2, loaded.getLong("revision"));
        assertEquals(3, loaded.getJSONObject("state").getInt("n"));
        assertNull(db("loadProjectState", "u2"));
        // The expected revision must be a whole number.
        assertEquals("ERR_INVENTORY_PROJECT_SAVE: project_revision_invalid", rejected("compareAndSaveProjectState", "u1", 1.5, "{}"));
        // Negative revisions are refused the same way.
        assertEquals("ERR_INVENTORY_PROJECT_SAVE: project_revision_invalid", rejected("compareAndSaveProjectState", "u1", -1, "{}"));
    }
}
