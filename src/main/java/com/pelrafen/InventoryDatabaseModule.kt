/*
 * Exposes a local SQLite inventory store to React Native JavaScript as the "InventoryDatabase"
 * module, covering checklist snapshots, photo asset rows, an operation outbox, sync conflicts,
 * capture-metadata receipts, migration records and a key/value settings table. Each @ReactMethod
 * takes the helper's readable or writable database, runs its work (multi-step writes inside one
 * SQLite transaction) and settles its Promise once, resolving with a result or rejecting with a
 * method-specific error code. Rows keep indexed columns next to the full JSON text, and list and
 * get methods return that stored JSON unchanged. Photo writes first consult the asset's
 * localCleanup claim, while photo tasks and project state are handed to PhotoTaskHandler and
 * ProviderFactory over the same database handle.
 */
package com.pelrafen

import app.providers.ServiceFactory as Candidate
import app.db.InventoryRows
import app.db.SqlQueries
import app.scan.FailedUploadMarker
import app.scan.InventoryDatabaseHelper
import photo.task.PhotoTaskHandler
import project.ProviderFactory

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap

import org.json.JSONArray
import org.json.JSONObject

class InventoryDatabaseModule @JvmOverloads constructor(
  reactContext: ReactApplicationContext,
  databaseName: String = "inventory_v2.sqlite3"
) : ReactContextBaseJavaModule(reactContext) {
  /**
   * Every method reaches the database through this one helper, which is built from the application
   * context and closed in invalidate.
   */
  private val helper = InventoryDatabaseHelper(reactContext.applicationContext, databaseName)
  /**
   * Set after the first running-to-pending reset; without it, a second initialize on this instance
   * would also requeue tasks this process is running right now.
   */
  private var recoveredTasks = false

  override fun getName(): String {
    return "InventoryDatabase"
  }

  /**
   * SQLiteOpenHelper opens lazily, so a call arriving after this close would reopen the database
   * through the helper.
   */
  override fun invalidate() {
    helper.close()
    super.invalidate()
  }

  @ReactMethod
  fun initialize(promise: Promise) {
    try {
      val database = helper.writableDatabase
      // Tasks left running by a previous process go back to the queue once per module instance.
      if(!recoveredTasks) {database.execSQL("UPDATE photo_tasks SET status='pending', last_error='interrupted_before_completion' WHERE status='running'"); recoveredTasks = true}
      // The recovery steps run one after another with no surrounding transaction; if a later one
      // throws, the earlier ones stay applied and the promise is rejected.
      val outboxRecovery = InventoryRows.recoverInterruptedOutbox(database)
      // The results of SqlQueries.execute are cast to Int, so a result of another type throws
      // ClassCastException and lands in the ERR_INVENTORY_DB_INIT rejection.
      val uploadRecovery = SqlQueries.execute(database, FailedUploadMarker(database, System.currentTimeMillis())) as Int
      val assignmentRecovery = SqlQueries.execute(database, Candidate(1, database)) as Int
      promise.resolve(Arguments.createMap().apply {
        putString("databasePath", database.path)
        putString("journalMode", database.pragmaString("journal_mode"))
        putBoolean("foreignKeys", database.pragmaInt("foreign_keys") == 1)
        putInt("schemaVersion", database.version)
        putString("migrationBackupPath", helper.backupPath)
        // Derived by appending a suffix to the backup path, e.g. "/data/db.bak" gives
        // "/data/db.bak.manifest.json"; both keys are null when the helper has no backup path.
        putString("migrationManifestPath", helper.backupPath?.plus(".manifest.json"))
        putInt("recoveredOutboxOperations", outboxRecovery)
        putInt("recoveredPhotoUploads", uploadRecovery)
        putInt("recoveredProjectAssignments", assignmentRecovery)
      })
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_INIT", error.message, error)
    }
  }

  @ReactMethod
  fun getActiveChecklistId(promise: Promise) {
    try {
      val value = helper.readableDatabase.getSetting(ACTIVE_CHECKLIST_KEY)
      // An empty or whitespace value, which setActiveChecklist(null) and removeChecklistSnapshot
      // leave behind, is reported to JavaScript as null.
      promise.resolve(if (value.isBlank()) null else value)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_ACTIVE", error.message, error)
    }
  }

  @ReactMethod
  fun setActiveChecklist(checklistId: String?, promise: Promise) {
    try {
      val database = helper.writableDatabase
      // A null id is stored as an empty string rather than deleting the settings row;
      // getActiveChecklistId reads that back as null.
      database.setSetting(ACTIVE_CHECKLIST_KEY, checklistId.orEmpty())
      promise.resolve(null)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_ACTIVE", error.message, error)
    }
  }

  @ReactMethod
  fun listChecklistSnapshots(promise: Promise) {
    try {
      val result = Arguments.createArray()
      val database = helper.readableDatabase
      // The id query sorts newest updated_at first, breaking ties by case-insensitive name; the
      // second query fetches each snapshot's stored JSON by id, and those strings are pushed
      // unchanged.
      SqlQueries.queryJsonList(
        database,
        "SELECT id FROM checklist_snapshots ORDER BY updated_at DESC, name COLLATE NOCASE",
        "SELECT snapshot_json FROM checklist_snapshots WHERE id = ?",
        emptyArray()
      ).forEach(result::pushString)
      promise.resolve(result)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_LIST", error.message, error)
    }
  }

  /**
   * Applies one JSON payload in a fixed order (snapshot, photos, photoDeletions, operations,
   * operationResults, conflicts, resolvedConflictIds) inside a single transaction. Absent sections
   * count as empty arrays. Any exception, including a JSON parse error or a failed precondition
   * below, rolls back every section and rejects with ERR_INVENTORY_TRANSACTION.
   */
  @ReactMethod
  fun commitInventoryTransaction(transactionJson: String, promise: Promise) {
    try {
      val payload = JSONObject(transactionJson)
      val database = helper.writableDatabase
      // endTransaction without setTransactionSuccessful rolls back, so a throw anywhere in the
      // inner try undoes all earlier writes.
      database.beginTransaction()
      try {
        // The snapshot is stored as its re-serialized toString text, not as the caller's original
        // characters.
        payload.optJSONObject("snapshot")?.let { snapshot ->
          upsertChecklist(database, snapshot, snapshot.toString())
        }
        val photos = payload.optJSONArray("photos") ?: JSONArray()
        for (index in 0 until photos.length()) {
          val photo = photos.getJSONObject(index)
          // insertOrThrow raises on any constraint violation, such as a key that already exists,
          // which aborts the whole payload.
          database.insertOrThrow("photo_assets", null, photoValues(photo, photo.toString()))
        }
        val photoDeletions = payload.optJSONArray("photoDeletions") ?: JSONArray()
        for (index in 0 until photoDeletions.length()) {
          val deletion = photoDeletions.getJSONObject(index)
          // Each deletion carries the photo as the caller last saw it plus a deletedAt time.
          val requested = deletion.getJSONObject("photo")
          val photoId = requested.requireText("id")
          assertPhotoNotCleaning(database, photoId)
          // This read has no deleted_at filter, so an already soft-deleted row is also checked and
          // rewritten.
          val current = SqlQueries.queryString(
            database,
            "SELECT asset_json FROM photo_assets WHERE id = ?",
            arrayOf(photoId)
          )?.let(::JSONObject)
          // When no row exists, the caller's copy is written as a new, already deleted row.
          val photo = current ?: requested
          if (current != null) {
            // Optimistic check: if the stored localRowVersion is 3, a request carrying 3 passes
            // and one carrying 2 throws; a missing field counts as 0 on either side.
            if (current.optLong("localRowVersion", 0L) != requested.optLong("localRowVersion", 0L)) throw IllegalArgumentException("photo_changed_before_delete")
            // getString throws JSONException when either copy lacks checklistId or itemId, which
            // also rolls back the transaction.
            if (current.getString("checklistId") != requested.getString("checklistId") || current.getString("itemId") != requested.getString("itemId")) throw IllegalArgumentException("photo_scope_changed")
          }
          photo.put("deletedAt", deletion.getLong("deletedAt"))
          photo.put("deletionReason", "user")
          // Bumping the version, e.g. from 3 to 4, makes any later compare-and-patch still holding
          // 3 fail.
          photo.put("localRowVersion", photo.optLong("localRowVersion", 0L) + 1L)
          // REPLACE overwrites the whole row; photoValues sets deleted_at from the deletedAt just
          // added, so the row drops out of the non-deleted queries.
          database.insertWithOnConflict("photo_assets", null, photoValues(photo, photo.toString()), SQLiteDatabase.CONFLICT_REPLACE)
          // Only tasks in the four open states are superseded with the fixed message; tasks in any
          // other status keep their row as it is.
          database.execSQL(
            "UPDATE photo_tasks SET status = 'superseded', last_error = '照片已删除', updated_at = ? WHERE photo_id = ? AND status IN ('pending','paused','running','failed')",
            arrayOf(System.currentTimeMillis(), photoId)
          )
        }
        // Unlike enqueueOperation, which ignores conflicts, a conflicting row here, such as a
        // repeated idempotency key if the table keys on it, aborts the whole payload.
        val operations = payload.optJSONArray("operations") ?: JSONArray()
        for (index in 0 until operations.length()) {
          val operation = operations.getJSONObject(index)
          val now = System.currentTimeMillis()
          database.insertOrThrow(
            "outbox",
            null,
            ContentValues().apply {
              put("idempotency_key", operation.requireText("idempotencyKey"))
              put("checklist_id", operation.requireText("checklistId"))
              put("operation_type", operation.requireText("type"))
              put("payload_json", operation.toString())
              // A missing actorUserId is stored as an empty string, which
              // listPendingOperationsForAccount returns for every account.
              put("actor_user_id", operation.optString("actorUserId", ""))
              put("status", "pending")
              put("attempts", 0)
              put("last_error", "")
              put("created_at", now)
              put("updated_at", now)
            }
          )
        }
        val operationResults = payload.optJSONArray("operationResults") ?: JSONArray()
        for (index in 0 until operationResults.length()) {
          val result = operationResults.getJSONObject(index)
          val status = result.requireText("status")
          // Same whitelist as markOperation; unlike that method, moving to uploading here does not
          // increment attempts.
          if (status !in setOf("pending", "uploading", "succeeded", "failed", "conflicted")) {
            throw IllegalArgumentException("bad_outbox_status")
          }
          // A key with no outbox row updates nothing and raises no error.
          database.update(
            "outbox",
            ContentValues().apply {
              put("status", status)
              put("last_error", result.optString("error", ""))
              put("updated_at", System.currentTimeMillis())
            },
            "idempotency_key = ?",
            arrayOf(result.requireText("idempotencyKey"))
          )
        }
        val conflicts = payload.optJSONArray("conflicts") ?: JSONArray()
        for (index in 0 until conflicts.length()) {
          val conflict = conflicts.getJSONObject(index)
          // Conflicts are upserted by id, so resending a conflict replaces its JSON and resets
          // created_at to now.
          database.insertWithOnConflict(
            "sync_conflicts",
            null,
            ContentValues().apply {
              put("id", conflict.requireText("id"))
              put("actor_user_id", conflict.requireText("actorUserId"))
              put("checklist_id", conflict.requireText("checklistId"))
              put("conflict_json", conflict.toString())
              put("created_at", System.currentTimeMillis())
            },
            SQLiteDatabase.CONFLICT_REPLACE
          )
        }
        // Deletion is limited to the payload's actorUserId; that field is read only inside the
        // loop, so it is required only when the list is non-empty.
        val resolvedIds = payload.optJSONArray("resolvedConflictIds") ?: JSONArray()
        for (index in 0 until resolvedIds.length()) {
          database.delete(
            "sync_conflicts",
            "id = ? AND actor_user_id = ?",
            arrayOf(resolvedIds.getString(index), payload.requireText("actorUserId"))
          )
        }
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
      promise.resolve(null)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_TRANSACTION", error.message, error)
    }
  }

  /**
   * Imports one legacy checklist with its photos and records the migration key in a single
   * transaction. All argument checks run before the database is opened, so a bad key, unverified
   * copy hash or count mismatch rejects with nothing written.
   */
  @ReactMethod
  fun commitLegacyMigration(
    snapshotJson: String,
    photoAssetsJson: String,
    migrationKey: String,
    detailsJson: String,
    promise: Promise
  ) {
    try {
      // An empty key, or one of only whitespace, is refused.
      if (migrationKey.isBlank()) throw IllegalArgumentException("migration_key_required")
      val snapshot = JSONObject(snapshotJson)
      val checklistId = snapshot.requireText("id")
      val photos = JSONArray(photoAssetsJson)
      val details = JSONObject(detailsJson)
      // The caller must state explicitly that copied files passed hash verification; a missing
      // flag counts as false.
      if (!details.optBoolean("copyHashVerified", false)) {
        throw IllegalArgumentException("copy_hash_verification_required")
      }
      // The -1 default can never equal an array length, so a missing sourcePhotoFileCount always
      // fails; five photos need the value 5.
      if (details.optInt("sourcePhotoFileCount", -1) != photos.length()) {
        throw IllegalArgumentException("legacy_source_photo_count_mismatch")
      }
      val database = helper.writableDatabase
      database.beginTransaction()
      try {
        // Unlike commitInventoryTransaction, the caller's exact snapshot text is stored as
        // snapshot_json.
        upsertChecklist(database, snapshot, snapshotJson)
        for (index in 0 until photos.length()) {
          val photo = photos.getJSONObject(index)
          // Every photo must belong to the snapshot's checklist; the first mismatch rolls back
          // everything inserted so far.
          if (photo.requireText("checklistId") != checklistId) {
            throw IllegalArgumentException("legacy_photo_checklist_mismatch")
          }
          database.insertOrThrow(
            "photo_assets",
            null,
            photoValues(photo, photo.toString())
          )
        }
        // Counts all non-deleted rows for the checklist after the inserts, so rows already present
        // also count: 3 old rows plus 5 new gives 8, which fails against 5. Photos sent with a
        // deletedAt are not counted.
        val activePhotoCount = database.rawQuery(
          "SELECT COUNT(*) FROM photo_assets WHERE checklist_id = ? AND deleted_at IS NULL",
          arrayOf(checklistId)
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
        if (activePhotoCount != photos.length()) {
          throw IllegalArgumentException("legacy_photo_index_count_mismatch")
        }
        // insertOrThrow fails when the log row conflicts, such as a key recorded before if the
        // table keys on it, which undoes the whole import; recordMigration replaces instead.
        database.insertOrThrow(
          "migration_log",
          null,
          migrationValues(migrationKey, detailsJson)
        )
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
      promise.resolve(checklistId)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_MIGRATION_COMMIT", error.message, error)
    }
  }

  @ReactMethod
  fun upsertChecklistSnapshot(snapshotJson: String, promise: Promise) {
    try {
      val json = JSONObject(snapshotJson)
      val id = json.requireText("id")
      // This mapping is the same as checklistValues; keep the two in step when checklist columns
      // change.
      val values = ContentValues().apply {
        put("id", id)
        put("name", json.optString("name"))
        put("kind", json.optString("kind", "inventory"))
        put("scope", json.optString("scope", "owned"))
        put("role", json.optString("role", "owner"))
        put("read_only", if (json.optBoolean("readOnly", false)) 1 else 0)
        put("version", json.optInt("version", 0))
        put("sync_cursor", json.optLong("syncCursor", 0))
        put("snapshot_json", snapshotJson)
        put("updated_at", json.optLong("updatedAt", System.currentTimeMillis()))
      }
      val database = helper.writableDatabase
      database.beginTransaction()
      try {
        // The save is wrapped in a transaction so any multi-statement work inside
        // saveChecklistSnapshot commits or rolls back as one unit.
        InventoryRows.saveChecklistSnapshot(database, values, id)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
      promise.resolve(id)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_CHECKLIST", error.message, error)
    }
  }

  @ReactMethod
  fun getChecklistSnapshot(checklistId: String, promise: Promise) {
    try {
      val database = helper.readableDatabase
      // Resolves with the stored JSON text, or with null when queryString finds no row.
      promise.resolve(
        SqlQueries.queryString(
          database,
          "SELECT snapshot_json FROM checklist_snapshots WHERE id = ?",
          arrayOf(checklistId)
        )
      )
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_GET", error.message, error)
    }
  }

  @ReactMethod
  fun removeChecklistSnapshot(checklistId: String, promise: Promise) {
    try {
      val database = helper.writableDatabase
      database.beginTransaction()
      try {
        // Photo and outbox rows for the checklist go in the same transaction as the snapshot;
        // sync_conflicts and photo_tasks rows are not touched here.
        database.delete("photo_assets", "checklist_id = ?", arrayOf(checklistId))
        database.delete("outbox", "checklist_id = ?", arrayOf(checklistId))
        val removed = database.delete(
          "checklist_snapshots",
          "id = ?",
          arrayOf(checklistId)
        )
        // Clears the active-checklist setting only when it points at the removed checklist.
        if (database.getSetting(ACTIVE_CHECKLIST_KEY) == checklistId) {
          database.setSetting(ACTIVE_CHECKLIST_KEY, "")
        }
        database.setTransactionSuccessful()
        // Resolves true only when a snapshot row existed; child rows may still have been deleted
        // when it resolves false.
        promise.resolve(removed > 0)
      } finally {
        database.endTransaction()
      }
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_REMOVE", error.message, error)
    }
  }

  @ReactMethod
  fun upsertPhotoAsset(assetJson: String, promise: Promise) {
    try {
      val json = JSONObject(assetJson)
      val id = json.requireText("id")
      // A pending localCleanup claim on the stored row blocks the upsert with
      // photo_local_cleanup_pending.
      helper.writableDatabase.also { database -> assertPhotoNotCleaning(database, id) }
      // Only soft-deleted rows are read, so a live row never trips the check below.
      val existing = SqlQueries.queryString(helper.readableDatabase, "SELECT asset_json FROM photo_assets WHERE id = ? AND deleted_at IS NOT NULL", arrayOf(id))?.let(::JSONObject)
      // A photo the user deleted cannot be revived by an upsert; rows deleted through
      // markPhotoDeleted carry no deletionReason and can be overwritten.
      if(existing?.optString("deletionReason") == "user") throw IllegalArgumentException("photo_deleted_by_user")
      // This mapping is the same as photoValues(json, assetJson).
      val values = ContentValues().apply {
        put("id", id)
        put("checklist_id", json.requireText("checklistId"))
        put("item_id", json.requireText("itemId"))
        put("local_original_path", json.optString("localOriginalPath"))
        put("local_processed_path", json.optString("localProcessedPath"))
        put("local_thumbnail_path", json.optString("localThumbnailPath"))
        put("original_key", json.optString("originalKey"))
        put("processed_key", json.optString("processedKey"))
        put("thumbnail_key", json.optString("thumbnailKey"))
        put("status", json.optString("status", "pending"))
        put("sha256", json.optString("sha256"))
        put("uploader_name", json.optString("uploaderName"))
        put("captured_at", json.optLong("capturedAt", System.currentTimeMillis()))
        // isNull is true both for a missing key and for JSON null, and either one stores SQL NULL,
        // marking the photo as not deleted.
        put("deleted_at", if (json.isNull("deletedAt")) null else json.optLong("deletedAt"))
        put("asset_json", assetJson)
        put("updated_at", System.currentTimeMillis())
      }
      // REPLACE overwrites any existing row with this id, soft-deleted or not.
      helper.writableDatabase.insertWithOnConflict(
        "photo_assets",
        null,
        values,
        SQLiteDatabase.CONFLICT_REPLACE
      )
      promise.resolve(id)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_PHOTO", error.message, error)
    }
  }

  // Applies the patch only while revision, row version and any pending cleanup claim still match.
  @ReactMethod
  fun compareAndPatchPhotoAsset(photoId: String, expectedRevision: String, expectedRowVersion: Double, patchJson: String, promise: Promise) {
    try {
      // Only a non-deleted row can be patched; a missing or soft-deleted one rejects with
      // photo_not_found. The claim is the token inside the stored localCleanup object, or an empty
      // string when there is none.
      val database=helper.writableDatabase; database.beginTransaction(); val response=try{val current=SqlQueries.queryString(database,"SELECT asset_json FROM photo_assets WHERE id = ? AND deleted_at IS NULL", arrayOf(photoId))?.let(::JSONObject)?:throw IllegalArgumentException("photo_not_found"); val patch=JSONObject(patchJson); val claim=current.optJSONObject("localCleanup")?.optString("token","")?:""
 // Example: stored localRevision "r7" and localRowVersion 4, with the caller expecting "r7" and
 // 4.0, so the patch applies; the Double is truncated by toLong. A stored token "abc" needs a
 // _localCleanupClaim of "abc" in the patch. When applied, the control keys are stripped, the task
 // is completed in the same transaction, JSON nulls remove keys and other values overwrite them,
 // identity keys abort everything, and the version goes to 5. When not applied, nothing changes,
 // yet the response still carries the current asset.
 val applied=current.optString("localRevision","")==expectedRevision&&current.optLong("localRowVersion",0L)==expectedRowVersion.toLong()&&(claim.isEmpty()||claim==patch.optString("_localCleanupClaim","")); if(applied){patch.remove("_localCleanupClaim"); patch.optJSONObject("_photoTaskCompletion")?.let{PhotoTaskHandler(10,database).completeTask(it.getString("id"),it.getString("actorUserId"),photoId,expectedRevision,it.optBoolean("review"))}; patch.remove("_photoTaskCompletion"); val keys=patch.keys(); while(keys.hasNext()){val key=keys.next(); if(key in setOf("id","checklistId","itemId","uploaderUserId","localRowVersion")) throw IllegalArgumentException("immutable_photo_identity"); if(patch.isNull(key))current.remove(key) else current.put(key,patch.get(key))}; current.put("localRowVersion",current.optLong("localRowVersion",0L)+1); database.update("photo_assets",photoValues(current,current.toString()),"id = ?",arrayOf(photoId))}; val result=JSONObject().put("applied",applied).put("asset",current).toString(); database.setTransactionSuccessful(); result}finally{database.endTransaction()}; promise.resolve(response)}catch(error:Exception){promise.reject("ERR_INVENTORY_PHOTO_PATCH",error.message,error)}
  }

  @ReactMethod
  fun listPhotoAssets(checklistId: String, itemId: String, promise: Promise) {
    try {
      val result = Arguments.createArray()
      val database = helper.readableDatabase
      // An empty itemId lists every item in the checklist, because itemId is bound twice into "(?
      // = '' OR item_id = ?)"; ordering on id keeps photos with the same capture time in a stable
      // order.
      SqlQueries.queryJsonList(
        database,
        """SELECT id FROM photo_assets
                    WHERE checklist_id = ? AND (? = '' OR item_id = ?) AND deleted_at IS NULL
                    ORDER BY captured_at ASC, id ASC""".trimIndent(),
        "SELECT asset_json FROM photo_assets WHERE id = ?",
        arrayOf(checklistId, itemId, itemId)
      ).forEach(result::pushString)
      promise.resolve(result)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_PHOTO_LIST", error.message, error)
    }
  }

  @ReactMethod
  fun listDeletedPhotoAssets(checklistId: String, promise: Promise) {
    // deletionReason lives only inside asset_json, so user deletions are filtered in Kotlin after
    // parsing each row; rows soft-deleted through markPhotoDeleted are left out.
    try { val result=Arguments.createArray(); val db=helper.readableDatabase; SqlQueries.queryJsonList(db,"SELECT id FROM photo_assets WHERE checklist_id = ? AND deleted_at IS NOT NULL","SELECT asset_json FROM photo_assets WHERE id = ?", arrayOf(checklistId)).forEach{ if(JSONObject(it).optString("deletionReason")=="user")result.pushString(it)}; promise.resolve(result) }catch(error:Exception){promise.reject("ERR_PHOTO_DELETED_LIST",error.message,error)}
  }

  @ReactMethod
  fun listPendingCaptureMetadata(
    actor: String,
    tableIdsJson: String,
    maxCount: Double,
    promise: Promise
  ) {
    try {
      // Writable because ensureCaptureReceipts may create the receipts table on first use.
      val database=helper.writableDatabase
      ensureCaptureReceipts(database)
      // The authorized checklist ids arrive as a JSON string array; duplicates collapse into the
      // set.
      val authorized=JSONArray(tableIdsJson).let{array->(0 until array.length()).map{array.getString(it)}.toSet()}
      val result=Arguments.createArray()
      // The requested size is clamped: 0 gives 1, 500 gives 200, and 12.9 gives 12.
      val limit=maxCount.toInt().coerceIn(1,200)
      val candidates=mutableListOf<String>()
      // SQL narrows the candidates to live photos that have a local original and no receipt from
      // this actor, oldest capture first; all ids are collected before any filtering.
      database.rawQuery("SELECT p.id FROM photo_assets p LEFT JOIN capture_metadata_receipts r ON r.photo_id=p.id AND r.actor_user_id=? WHERE p.deleted_at IS NULL AND p.local_original_path<>'' AND r.photo_id IS NULL ORDER BY p.captured_at,p.id",arrayOf(actor)).use{cursor->while(cursor.moveToNext())candidates+=cursor.getString(0)}
      var count=0
      for(id in candidates){
        // Only rows that pass the filters count toward the limit, so skipped candidates do not use
        // up the page.
        if(count>=limit)break
        // A row that disappeared after the id query is skipped.
        val json=SqlQueries.queryString(database,"SELECT asset_json FROM photo_assets WHERE id=?",arrayOf(id))?:continue
        val asset=JSONObject(json)
        // Uploader, checklist, demo flag and archive time exist only in the JSON, so they are
        // checked here; an archivedAt of 0 or none means not archived.
        if(asset.optString("uploaderUserId")!=actor||asset.optString("checklistId")!in authorized||asset.optBoolean("demoSynthetic")||asset.optLong("archivedAt",0L)>0)continue
        result.pushString(json)
        count++
      }
      promise.resolve(result)
    }catch(error:Exception){promise.reject("ERR_CAPTURE_METADATA_PENDING",error.message,error)}
  }

  @ReactMethod
  fun acknowledgeCaptureMetadata(actor: String, idsJson: String, promise: Promise) {
    try {
      val database=helper.writableDatabase
      ensureCaptureReceipts(database)
      val ids=JSONArray(idsJson)
      // require throws IllegalArgumentException above 200 ids, matching the page cap of
      // listPendingCaptureMetadata, and the call rejects before any write.
      require(ids.length()<=200)
      database.beginTransaction()
      try {
        for(index in 0 until ids.length()){
          val id=ids.getString(index)
          // Ids with no photo row are skipped without error.
          val uploader=SqlQueries.queryString(database,"SELECT asset_json FROM photo_assets WHERE id=?",arrayOf(id))?.let(::JSONObject)?.optString("uploaderUserId") ?: continue
          // A photo uploaded by someone else fails the require and rolls back every receipt in the
          // batch.
          require(uploader==actor)
          // Values follow the table's column order (actor, photo id, time); acknowledging again
          // replaces the row and refreshes synced_at.
          database.execSQL("INSERT OR REPLACE INTO capture_metadata_receipts VALUES(?,?,?)",arrayOf(actor,id,System.currentTimeMillis()))
        }
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
      promise.resolve(null)
    } catch(error: Exception) {
      promise.reject("ERR_CAPTURE_METADATA_ACK",error.message,error)
    }
  }

  @ReactMethod
  fun enqueuePhotoTasks(tasksJson: String, promise: Promise) {
    // Each photo task call builds a new PhotoTaskHandler over the current database; a malformed
    // tasksJson throws while parsing and rejects before the handler runs.
    try { val database=helper.writableDatabase; PhotoTaskHandler(10,database).insertTaskBatch(JSONArray(tasksJson)); promise.resolve(null) } catch (error: Exception) { promise.reject("ERR_PHOTO_TASK_ENQUEUE", error.message, error) }
  }

  @ReactMethod
  fun controlPhotoTaskBatch(actor: String, checklist: String, batch: String, action: String, promise: Promise) {
    // Resolves with whatever applyTaskAction returns for this actor, checklist, batch and action.
    try { val database=helper.writableDatabase; promise.resolve(PhotoTaskHandler(10,database).applyTaskAction(actor,checklist,batch,action)) } catch (error: Exception) { promise.reject("ERR_PHOTO_TASK_CONTROL", error.message, error) }
  }

  /**
   * Passes the expected current status and the target status to the handler and resolves with its
   * result.
   */
  @ReactMethod fun transitionPhotoTask(id:String,actor:String,expected:String,status:String,errorMessage:String,promise:Promise){try{val database=helper.writableDatabase; promise.resolve(PhotoTaskHandler(10,database).transitionTaskStatus(id,actor,expected,status,errorMessage))}catch(error:Exception){promise.reject("ERR_PHOTO_TASK_TRANSITION",error.message,error)}}
  @ReactMethod fun listPhotoTasks(actor: String, checklist: String, batch: String, promise: Promise) {
    // Runs on the readable database and resolves with the batch's tasks serialized to JSON text.
    try { val database=helper.readableDatabase; promise.resolve(PhotoTaskHandler(10,database).getBatchTasksJson(actor,checklist,batch).toString()) } catch(error: Exception) { promise.reject("ERR_PHOTO_TASK_LIST",error.message,error) }
  }

  @ReactMethod
  fun countPhotoAssets(checklistId: String, itemId: String, promise: Promise) {
    try {
      val database = helper.readableDatabase
      // Unlike listPhotoAssets, an empty itemId does not widen the match, and rows with status
      // 'missing' are excluded as well as soft-deleted ones.
      val count = database.rawQuery(
        "SELECT COUNT(*) FROM photo_assets WHERE checklist_id = ? AND item_id = ? AND deleted_at IS NULL AND status <> 'missing'",
        arrayOf(checklistId, itemId)
      ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
      promise.resolve(count)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_PHOTO_COUNT", error.message, error)
    }
  }

  @ReactMethod
  fun enqueueOperation(
    idempotencyKey: String,
    checklistId: String,
    operationType: String,
    payloadJson: String,
    promise: Promise
  ) {
    try {
      if (idempotencyKey.isBlank()) throw IllegalArgumentException("idempotency_key_required")
      val now = System.currentTimeMillis()
      // With CONFLICT_IGNORE, sending a key again that conflicts with an existing row keeps the
      // original row, and the key is still resolved as success.
      helper.writableDatabase.insertWithOnConflict(
        "outbox",
        null,
        ContentValues().apply {
          put("idempotency_key", idempotencyKey)
          put("checklist_id", checklistId)
          put("operation_type", operationType)
          put("payload_json", payloadJson)
          // payloadJson is parsed while the values are built, so invalid JSON rejects before any
          // insert.
          put("actor_user_id", JSONObject(payloadJson).optString("actorUserId", ""))
          put("status", "pending")
          put("attempts", 0)
          put("last_error", "")
          put("created_at", now)
          put("updated_at", now)
        },
        SQLiteDatabase.CONFLICT_IGNORE
      )
      promise.resolve(idempotencyKey)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_OUTBOX", error.message, error)
    }
  }

  @ReactMethod
  fun listPendingOperations(limit: Double, promise: Promise) {
    try {
      // Clamped to 1..500, e.g. 0 gives 1 and 10000 gives 500.
      val safeLimit = limit.toInt().coerceIn(1, 500)
      val result = Arguments.createArray()
      val database = helper.readableDatabase
      fun pushPendingOperations() {
        // Columns 3 and 6 are NULL placeholders that keep the indices outboxMap reads; it fetches
        // payload_json and last_error per row. Failed rows whose last_error starts with
        // "sync_review_rejected:" sort after every other row, and the rest follow creation order
        // with rowid breaking ties.
        database.rawQuery(
          """SELECT idempotency_key, checklist_id, operation_type, NULL,
                        status, attempts, NULL, created_at, updated_at
                        FROM outbox WHERE status IN ('pending','failed')
                        ORDER BY CASE WHEN status = 'failed' AND instr(last_error, 'sync_review_rejected:') = 1 THEN 1 ELSE 0 END,
                            created_at ASC, rowid ASC LIMIT ?""".trimIndent(),
                        arrayOf(safeLimit.toString())
                    ).use { cursor ->
                      while (cursor.moveToNext()) result.pushMap(outboxMap(database, cursor))
                    }
      }
      // Inside an existing transaction the query runs as part of it; otherwise a non-exclusive
      // transaction groups the list query and outboxMap's per-row lookups so they read the same
      // database state.
      if (database.inTransaction()) {
        pushPendingOperations()
      } else {
        database.beginTransactionNonExclusive()
        try {
          pushPendingOperations()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      }
      promise.resolve(result)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_OUTBOX_LIST", error.message, error)
    }
  }

  @ReactMethod
  fun listPendingOperationsForAccount(
    actorUserId: String,
    checklistId: String,
    limit: Double,
    promise: Promise
  ) {
    try {
            val result = Arguments.createArray()
            val database = helper.readableDatabase
            // Rows with an empty actor_user_id match every account, and an empty checklistId means
            // all checklists; the limit is clamped to 1..500 as in listPendingOperations.
            fun pushPendingOperationsForAccount(){val safeLimit=limit.toInt().coerceIn(1,500)
            database.rawQuery("""SELECT idempotency_key, checklist_id, operation_type, NULL,
                        status, attempts, NULL, created_at, updated_at FROM outbox
                        WHERE status IN ('pending','failed') AND (actor_user_id = ? OR actor_user_id = '')
                        AND (? = '' OR checklist_id = ?)
                        ORDER BY CASE WHEN status = 'failed' AND instr(last_error, 'sync_review_rejected:') = 1 THEN 1 ELSE 0 END,
                            created_at, rowid LIMIT ?""".trimIndent(), arrayOf(actorUserId,checklistId,checklistId,safeLimit.toString())).use{cursor->while(cursor.moveToNext())result.pushMap(outboxMap(database,cursor))}}
                            // Same transaction handling as listPendingOperations.
                            if (database.inTransaction()) {
                              pushPendingOperationsForAccount()
                            } else {
                              database.beginTransactionNonExclusive()
                              try {
                                pushPendingOperationsForAccount()
                                database.setTransactionSuccessful()
                              } finally {
                                database.endTransaction()
                              }
                            }
                            promise.resolve(result)
      } catch (error: Exception) {
            promise.reject("ERR_INVENTORY_OUTBOX_ACCOUNT", error.message, error)
      }
  }

  @ReactMethod
  fun markOperation(idempotencyKey: String, status: String, error: String?, promise: Promise) {
    try {
      // Unknown statuses are rejected before anything is read or written.
      if (status !in setOf("pending", "uploading", "succeeded", "failed", "conflicted")) {
        throw IllegalArgumentException("bad_outbox_status")
      }
      val values = ContentValues().apply {
        put("status", status)
        put("last_error", error.orEmpty())
        put("updated_at", System.currentTimeMillis())
        // Attempts rise only when entering uploading: 2 stored becomes 3. The count is read in a
        // separate query before the update; for an unknown key it is 0, and the update then
        // matches nothing.
        if (status == "uploading") put("attempts", currentAttempts(idempotencyKey) + 1)
      }
      // Resolves true only when a row with this key existed.
      val updated = helper.writableDatabase.update("outbox", values, "idempotency_key = ?", arrayOf(idempotencyKey))
      promise.resolve(updated > 0)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_OUTBOX_MARK", error.message, error)
    }
  }

  @ReactMethod
  fun markPhotoDeleted(photoId: String, deletedAt: Double, promise: Promise) {
    try {
      helper.writableDatabase.also { db -> assertPhotoNotCleaning(db, photoId) }
      // Only deleted_at and updated_at change; asset_json keeps no deletionReason, so
      // listDeletedPhotoAssets leaves this photo out and upsertPhotoAsset can still overwrite it.
      // The Double timestamp is truncated by toLong.
      val updated = helper.writableDatabase.update(
        "photo_assets",
        ContentValues().apply {
          put("deleted_at", deletedAt.toLong())
          put("updated_at", System.currentTimeMillis())
        },
        "id = ?",
        arrayOf(photoId)
      )
      promise.resolve(updated > 0)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_PHOTO_DELETE", error.message, error)
    }
  }

  @ReactMethod
  fun hasMigration(migrationKey: String, promise: Promise) {
    try {
      // Only rows with status 'verified' count, and the cursor having any row makes the result
      // true.
      val exists = helper.readableDatabase.rawQuery(
        "SELECT 1 FROM migration_log WHERE migration_key = ? AND status = 'verified'",
        arrayOf(migrationKey)
      ).use { cursor -> cursor.moveToFirst() }
      promise.resolve(exists)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_MIGRATION", error.message, error)
    }
  }

  @ReactMethod
  fun recordMigration(migrationKey: String, detailsJson: String, promise: Promise) {
    try {
      // REPLACE overwrites a conflicting earlier record for the same key and moves verified_at to
      // now.
      helper.writableDatabase.insertWithOnConflict(
        "migration_log",
        null,
        ContentValues().apply {
          put("migration_key", migrationKey)
          put("status", "verified")
          put("details_json", detailsJson)
          put("verified_at", System.currentTimeMillis())
        },
        SQLiteDatabase.CONFLICT_REPLACE
      )
      promise.resolve(null)
    } catch (error: Exception) {
      promise.reject("ERR_INVENTORY_DB_MIGRATION", error.message, error)
    }
  }

  @ReactMethod
  fun listSyncConflicts(actorUserId: String, promise: Promise) {
    // Returns the actor's conflict JSON strings, oldest first.
    try { val result=Arguments.createArray(); helper.readableDatabase.let{database->SqlQueries.queryJsonList(database,"SELECT id FROM sync_conflicts WHERE actor_user_id = ? ORDER BY created_at","SELECT conflict_json FROM sync_conflicts WHERE id = ?",arrayOf(actorUserId)).forEach(result::pushString)}; promise.resolve(result) }catch(error:Exception){promise.reject("ERR_INVENTORY_CONFLICT_LIST",error.message,error)}
  }

  /**
   * The revision must be a non-negative whole number: NaN fails the first test because comparisons
   * with NaN are false, 3.5 fails the round trip, and 3.0 is passed on as 3. Resolves with
   * saveState's result as text.
   */
  @ReactMethod fun compareAndSaveProjectState(actorUserId: String,expectedPersistedRevision: Double,stateJson: String,promise: Promise){try{if(!(expectedPersistedRevision>=0.0)||expectedPersistedRevision!=expectedPersistedRevision.toLong().toDouble()) throw IllegalArgumentException("project_revision_invalid"); val database=helper.writableDatabase; promise.resolve(ProviderFactory.saveState(database,actorUserId,expectedPersistedRevision.toLong(),stateJson).toString())}catch(error:Exception){promise.reject("ERR_INVENTORY_PROJECT_SAVE",error.message,error)}}
  /**
   * Resolves null when loadState finds no state for the actor.
   */
  @ReactMethod fun loadProjectState(actorUserId:String,promise:Promise){try{val database=helper.readableDatabase; promise.resolve(ProviderFactory.loadState(database,actorUserId)?.toString())}catch(error:Exception){promise.reject("ERR_INVENTORY_PROJECT_LOAD",error.message,error)}}

  /**
   * A missing id throws id_required; other fields fall back to kind "inventory", scope "owned",
   * role "owner", version 0 and cursor 0, readOnly becomes 1 or 0, and updatedAt defaults to now.
   */
  private fun checklistValues(json: JSONObject, snapshotJson: String): ContentValues {
    return ContentValues().apply {
      put("id", json.requireText("id"))
      put("name", json.optString("name"))
      put("kind", json.optString("kind", "inventory"))
      put("scope", json.optString("scope", "owned"))
      put("role", json.optString("role", "owner"))
      put("read_only", if (json.optBoolean("readOnly", false)) 1 else 0)
      put("version", json.optInt("version", 0))
      put("sync_cursor", json.optLong("syncCursor", 0))
      put("snapshot_json", snapshotJson)
      put("updated_at", json.optLong("updatedAt", System.currentTimeMillis()))
    }
  }

  /**
   * Missing string fields become empty strings, status defaults to "pending" and capturedAt to
   * now, updated_at is always now, and a missing or JSON-null deletedAt stores NULL.
   */
  private fun photoValues(json: JSONObject, assetJson: String): ContentValues {
    return ContentValues().apply {
      put("id", json.requireText("id"))
      put("checklist_id", json.requireText("checklistId"))
      put("item_id", json.requireText("itemId"))
      put("local_original_path", json.optString("localOriginalPath"))
      put("local_processed_path", json.optString("localProcessedPath"))
      put("local_thumbnail_path", json.optString("localThumbnailPath"))
      put("original_key", json.optString("originalKey"))
      put("processed_key", json.optString("processedKey"))
      put("thumbnail_key", json.optString("thumbnailKey"))
      put("status", json.optString("status", "pending"))
      put("sha256", json.optString("sha256"))
      put("uploader_name", json.optString("uploaderName"))
      put("captured_at", json.optLong("capturedAt", System.currentTimeMillis()))
      put("deleted_at", if (json.isNull("deletedAt")) null else json.optLong("deletedAt"))
      put("asset_json", assetJson)
      put("updated_at", System.currentTimeMillis())
    }
  }

  /**
   * Validates the id before building the values so it can be passed separately to
   * saveChecklistSnapshot.
   */
  private fun upsertChecklist(
    database: SQLiteDatabase,
    json: JSONObject,
    snapshotJson: String
  ) {
    val id = json.requireText("id")
    InventoryRows.saveChecklistSnapshot(database, checklistValues(json, snapshotJson), id)
  }

  /**
   * Holds the same fields as recordMigration writes; a row built here always has status
   * "verified".
   */
  private fun migrationValues(key: String, detailsJson: String): ContentValues {
    return ContentValues().apply {
      put("migration_key", key)
      put("status", "verified")
      put("details_json", detailsJson)
      put("verified_at", System.currentTimeMillis())
    }
  }

  /**
   * Returns 0 when no outbox row has this key.
   */
  private fun currentAttempts(idempotencyKey: String): Int {
    helper.readableDatabase.rawQuery(
      "SELECT attempts FROM outbox WHERE idempotency_key = ?",
      arrayOf(idempotencyKey)
    ).use { cursor ->
      return if (cursor.moveToFirst()) cursor.getInt(0) else 0
    }
  }

  companion object {
    /**
     * Key of the settings row that holds the active checklist id; an empty value means none.
     */
    private const val ACTIVE_CHECKLIST_KEY = "active_checklist_id"
  }

  /**
   * Reads cursor columns by index, so both pending-operation queries must keep this column order.
   * requireNotNull throws when the row disappears between queries, which rejects the whole list,
   * and timestamps are sent as doubles.
   */
  private fun outboxMap(
    database: SQLiteDatabase,
    cursor: android.database.Cursor
  ): WritableMap {
    return Arguments.createMap().apply {
      putString("idempotencyKey", cursor.getString(0))
      putString("checklistId", cursor.getString(1))
      putString("operationType", cursor.getString(2))
      val payloadJson = requireNotNull(SqlQueries.queryString(
        database,
        "SELECT payload_json FROM outbox WHERE idempotency_key = ?",
        arrayOf(cursor.getString(0))
      ))
      putString("payloadJson", payloadJson)
      putString("status", cursor.getString(4))
      putInt("attempts", cursor.getInt(5))
      putString("lastError", SqlQueries.queryString(
        database,
        "SELECT last_error FROM outbox WHERE idempotency_key = ?",
        arrayOf(cursor.getString(0))
      ))
      putDouble("createdAt", cursor.getLong(7).toDouble())
      putDouble("updatedAt", cursor.getLong(8).toDouble())
    }
  }

  /**
   * Missing, empty or whitespace-only values throw "<key>_required", e.g. "id_required"; otherwise
   * the value is returned as stored, untrimmed.
   */
  private fun JSONObject.requireText(key: String): String {
    val value = optString(key)
    if (value.isBlank()) throw IllegalArgumentException("${key}_required")
    return value
  }

  /**
   * Returns an empty string when the key has no row.
   */
  private fun SQLiteDatabase.getSetting(key: String): String {
    return SqlQueries.queryString(this, "SELECT value FROM settings WHERE key = ?", arrayOf(key)).orEmpty()
  }

  /**
   * CREATE TABLE IF NOT EXISTS can run on every call; the composite key allows one receipt per
   * actor and photo, and receipts go with their photo row through ON DELETE CASCADE when foreign
   * keys are enforced.
   */
  private fun ensureCaptureReceipts(database: SQLiteDatabase) {database.execSQL("CREATE TABLE IF NOT EXISTS capture_metadata_receipts (actor_user_id TEXT NOT NULL, photo_id TEXT NOT NULL REFERENCES photo_assets(id) ON DELETE CASCADE, synced_at INTEGER NOT NULL, PRIMARY KEY(actor_user_id,photo_id))")}

  /**
   * REPLACE makes this an upsert keyed by the setting name.
   */
  private fun SQLiteDatabase.setSetting(key: String, value: String) {
    insertWithOnConflict(
      "settings",
      null,
      ContentValues().apply {
        put("key", key)
        put("value", value)
      },
      SQLiteDatabase.CONFLICT_REPLACE
    )
  }

  /**
   * The name goes straight into the SQL text; this private helper is called only with
   * "journal_mode". An empty result gives an empty string.
   */
  private fun SQLiteDatabase.pragmaString(name: String): String {
    rawQuery("PRAGMA $name", null).use { cursor -> return if (cursor.moveToFirst()) cursor.getString(0) else "" }
  }

  /**
   * Called only with "foreign_keys"; an empty result gives 0, which initialize reports as false.
   */
  private fun SQLiteDatabase.pragmaInt(name: String): Int {
    rawQuery("PRAGMA $name", null).use { cursor -> return if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
  }

  /**
   * Any localCleanup object blocks the write, whatever its token; a missing row passes, so new
   * photos can be inserted.
   */
  private fun assertPhotoNotCleaning(database: SQLiteDatabase, photoId: String) {
    val current = SqlQueries.queryString(database, "SELECT asset_json FROM photo_assets WHERE id = ?", arrayOf(photoId))?.let(::JSONObject)
    if (current?.optJSONObject("localCleanup") != null) throw IllegalArgumentException("photo_local_cleanup_pending")
  }
}
