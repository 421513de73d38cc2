/*
 * Bundles several unrelated roles into one class: X is a role code and Y is the object that role
 * works on, both set by the chosen constructor. Each method casts Y to the type it needs, so it
 * only works on an instance built with a matching Y. The photo task methods keep rows of a
 * photo_tasks table: insertTaskBatch adds a batch as pending, transitionTaskStatus and
 * applyTaskAction move rows between statuses, completeTask closes a running task, and
 * getBatchTasksJson reads a batch back. Other methods handle camera frames, JPEG length, padding,
 * screen transition events, network inspector responses and view dismissal, and A, x and a branch
 * on X.
 */
package photo.task

import E.L0_2
import E.T0_2

import K0.v0_2
import K0.w0_2
import K0.x0_2
import K0.y0_2

import android.content.ClipDescription
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseIntArray
import android.view.Choreographer
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.impl.ReadableConfig
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.camera.extensions.internal.compat.quirk.ExtensionDisabledQuirk
import androidx.camera.extensions.internal.ExtensionVersion
import androidx.camera.extensions.internal.Version
import androidx.core.view.accessibility.AccessibilityViewCommand

import com.facebook.react.devsupport.inspector.InspectorNetworkRequestListener
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.style.LogicalEdge
import com.google.android.material.behavior.SwipeDismissBehavior
import com.mrousavy.camera.frameprocessors.Frame
import com.mrousavy.camera.react.CameraView
import com.swmansion.rnscreens.Screen
import com.swmansion.rnscreens.events.ScreenTransitionProgressEvent

import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.TreeSet

import okhttp3.Callback
import okhttp3.Response
import okhttp3.internal.connection.RealCall

import l.X0_2

import org.asyncstorage.legacy_storage.Entry
import org.asyncstorage.legacy_storage.StorageDao
import org.asyncstorage.legacy_storage.StorageDb
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PhotoTaskHandler : Callback, ImageAnalysis.Analyzer, AccessibilityViewCommand, ReadableConfig, X0_2, FutureCallback {
    /**
     * Role code, set once by every constructor; A and x treat 24 as the recorder encoder path, and
     * a treats 15 as the S0.g layout path.
     */
    @JvmField
    val X: Int
    /**
     * Role target; its run-time type must match the cast in whichever method is called, or that
     * cast throws ClassCastException.
     */
    @JvmField
    var Y: Any? = null

    /**
     * Picks the window controller by SDK level, newest first, so a device on API 30 through 34
     * gets x0_2 and any device below API 26 gets v0_2.
     */
    constructor(window: Window, view: View) {
        X = 0
        val compatController = A4.h(view)
        Y = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> y0_2(window, compatController)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> x0_2(window, compatController)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> w0_2(window, compatController)
            else -> v0_2(window, compatController)
        }
    }
    constructor(db: StorageDb) {
        X = 13
        Y = db.storage()
    }
    /**
     * Stores the role code and target exactly as given, with no checks, so the caller must pair
     * them with the casts that the role's methods make.
     */
    constructor(kind: Int, target: Any?) {
        X = kind
        Y = target
    }
    constructor(view: TextView) {
        X = 20
        Y = W0.g(view)
    }
    constructor(text: EditText) {
        X = 19
        Y = O5.k_2(text)
    }
    constructor(quirks: T0_2) {
        X = 8
        Y = quirks.f(IncorrectJpegMetadataQuirk::class.java)
    }
    constructor(config: G1.d) {
        X = 21
        Y = L1.i_2(0)
    }
    constructor(uri: Uri, description: ClipDescription, uri2: Uri) {
        X = 5
        Y = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            M0.f_2(uri, description, uri2)
        } else {
            A4.d(uri, description, uri2, 14)
        }
    }
    /**
     * Only the delegate is stored as Y; extra is not kept.
     */
    constructor(delegate: S5.a_2, extra: R5.v_2) {
        X = 14
        Y = delegate
    }
    /**
     * The parameter also chooses what Y is built from: 17 leaves Y null, 22 stores the calling
     * thread's Choreographer, and any code not listed falls to the L0 builders, which receive this
     * instance.
     */
    constructor(intervalMs: Int) {
        X = intervalMs
        when (intervalMs) {
            3 -> Y = SparseIntArray()
            // One nullable slot per LogicalEdge value; M reads these slots by index and treats
            // null as unset.
            6 -> Y = arrayOfNulls<Float>(LogicalEdge.values().size)
            7 -> Y = M.b_2.a.f(LargeJpegImageQuirk::class.java)
            17 -> {}
            18 -> Y = V.a_2.a.f(ExtensionDisabledQuirk::class.java)
            22 -> Y = Choreographer.getInstance()
            else -> Y = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> L0.i_2(this)
                else -> L0.h(this)
            }
        }
    }
    /**
     * Finishes a task only while its row is still running for this actor and photo, so a task
     * paused, for example by applyTaskAction, makes this throw. The stored baseLocalRevision must
     * equal the caller's. requiresApproval chooses review over succeeded, and last_error is
     * cleared.
     */
    @Throws(IOException::class, JSONException::class)
    fun completeTask(taskId: String, actorUserId: String, photoId: String, baseLocalRevision: String, requiresApproval: Boolean) {
        val database = Y as SQLiteDatabase
        val task = database.rawQuery("SELECT task_json FROM photo_tasks WHERE id=? AND actor_user_id=? AND photo_id=? AND status='running'", arrayOf(taskId, actorUserId, photoId)).use { cursor ->
            if (!cursor.moveToFirst()) throw IllegalStateException("photo_task_paused_or_cancelled")
            JSONObject(cursor.getString(0))
        }
        if (task.getString("baseLocalRevision") != baseLocalRevision) throw IllegalStateException("photo_task_source_changed")
        database.execSQL("UPDATE photo_tasks SET status=?,last_error='',updated_at=? WHERE id=?", arrayOf<Any>(if (requiresApproval) "review" else "succeeded", System.currentTimeMillis(), taskId))
    }
    /**
     * Returns how many leading bytes of the JPEG to keep. Only when the quirk lookup was non-null
     * and the device matches, e() holds or the array exceeds 10,000,000 bytes does it walk marker
     * segments from offset 2, just past the start marker. At the FF DA marker it scans for FF D9.
     * In all other cases it returns the full length.
     */
    fun G(jpeg: ByteArray): Int {
        if ((Y as LargeJpegImageQuirk?) != null && ("Samsung".equals(Build.BRAND, true) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.e() || jpeg.size > 10_000_000)) {
            var pos = 2
            var endOffset = -1
            // Stops at the first segment that does not begin with 0xFF, which leaves endOffset at
            // -1 and so returns the full length.
            while (pos + 4 <= jpeg.size) {
                if (jpeg[pos] != 0xFF.toByte()) break
                // Big-endian segment length: bytes 0x00 0x10 give 16, so the next marker is read
                // at pos + 2 + 16, because the length counts itself but not the two marker bytes.
                val len = ((jpeg[pos + 2].toInt() and 0xFF) shl 8) or (jpeg[pos + 3].toInt() and 0xFF)
                if (jpeg[pos] == 0xFF.toByte() && jpeg[pos + 1] == 0xDA.toByte()) {
                    // scan forward until EOI marker
                    var i = pos + 4
                    // i is one past the pair being tested, so the result includes the end marker:
                    // FF D9 at indices 98 and 99 gives 100.
                    while (i <= jpeg.size) {
                        if (jpeg[i - 2] == 0xFF.toByte() && jpeg[i - 1] == 0xD9.toByte()) {
                            endOffset = i
                            break
                        }
                        i++
                    }
                    break
                }
                pos += 2 + len
            }
            if (endOffset != -1) return endOffset
            return jpeg.size
        }
        return jpeg.size
    }
    /**
     * Holds an extra reference on the wrapped frame while CameraView.onFrame runs; the finally
     * releases it even if onFrame throws.
     */
    override fun H(frame: y.p0_2) {
        val frameHolder = Frame(frame)
        try {
            frameHolder.incrementRefCount()
            (Y as CameraView).onFrame(frameHolder)
        } finally {
            frameHolder.decrementRefCount()
        }
    }
    /**
     * Adds an Entry with a null value for each requested name the DAO did not return, so every
     * requested name appears at least once, and missing names come after found ones. Each check
     * scans the whole list, so the cost grows with names times entries.
     */
    suspend fun I(names: ArrayList<String>): List<Entry> {
        var entries: List<Entry> = (Y as StorageDao).getValues(names)
        for (name in names) {
            if (entries.none { it.key == name }) entries = entries + Entry(name, null)
        }
        return entries
    }
    /**
     * Lists one batch of an actor's checklist in creation order. Each item is the stored task_json
     * with status, attempts, lastError, createdAt and updatedAt added. An empty batch id selects
     * the batch of the most recently created row; if the checklist has no rows, the second query
     * runs with an empty id.
     */
    @Throws(IOException::class, JSONException::class)
    fun getBatchTasksJson(actorUserId: String, checklistId: String, initialBatchId: String): JSONArray = run {
        var batchId = initialBatchId
        val database = Y as SQLiteDatabase
        val result = JSONArray()
        // rowid breaks ties between rows that share a created_at, which happens when
        // insertTaskBatch inserts several rows within one millisecond.
        if (batchId.isEmpty()) database.rawQuery("SELECT batch_id FROM photo_tasks WHERE actor_user_id=? AND checklist_id=? ORDER BY created_at DESC, rowid DESC LIMIT 1", arrayOf(actorUserId, checklistId)).use { cursor ->
            batchId = if (cursor.moveToFirst()) cursor.getString(0) else ""
        }
        database.rawQuery("SELECT task_json,status,attempts,last_error,created_at,updated_at FROM photo_tasks WHERE actor_user_id=? AND checklist_id=? AND batch_id=? ORDER BY created_at,rowid", arrayOf(actorUserId, checklistId, batchId)).use { cursor ->
            while (cursor.moveToNext()) result.put(JSONObject(cursor.getString(0)).put("status", cursor.getString(1)).put("attempts", cursor.getInt(2)).put("lastError", cursor.getString(3)).put("createdAt", cursor.getLong(4)).put("updatedAt", cursor.getLong(5)))
        }
        result
    }
    fun K() {
        (Y as Z0.F_2).d0.S()
    }
    fun L(requestCode: Int, result: Int, bundle: Bundle?): Boolean = false
    /**
     * Success callback: role 24 logs and calls the encoder's i with its own U_3 and V fields.
     * Every other role only casts the result to g0.m_2, which throws if the result has another
     * type.
     */
    override fun A(result: Any?) {
        when (X) {
            24 -> {
                val results = result as List<*>?
                N4.a_2.m("Recorder", "Encodings end successfully.")
                val encoder = Y as Z.E_2
                encoder.i(encoder.U_3, encoder.V)
            }

            else -> result as g0.m_2?
        }
    }
    override fun v(): E.g0_2 = Y as L0_2
    /**
     * Failure callback: role 24 requires an in-progress recording and, unless its l0 flag is set,
     * passes the error to the encoder's i with code 8 when D is null or 6 otherwise. Other roles
     * log the error and call l on the P.h target.
     */
    override fun x(th: Throwable) {
        when (X) {
            24 -> {
                val encoder = Y as Z.E_2
                A2.a_2.k("In-progress recording shouldn't be null", encoder.r_3 != null)
                if (!encoder.r_3!!.l0) {
                    N4.a_2.m("Recorder", "Encodings end with error: $th")
                    encoder.i(
                        if (encoder.D == null) 8 else 6,
                        th
                    )
                }
            }

            else -> {
                N4.a_2.R("VideoEncoderSession", "VideoEncoder configuration failed.", th)
                (Y as P.h).l()
            }
        }
    }
    fun s(index: Int): L0.g? = null
    /**
     * Resolves padding slots into a RectF of left, top, right, bottom, and accepts only layout
     * direction 0 or 1. Each side takes the first non-null slot, from most to least specific, then
     * slot 0, then 0. In direction 0, with only slot 7 set to 4 and slot 0 set to 2, left and
     * right are 4 and top and bottom are 2.
     */
    fun M(context: Context, layoutDirection: Int): RectF {
        val paddingBySpacingType = Y as Array<Float?>
        if (layoutDirection != 0) {
            if (layoutDirection != 1) {
                throw IllegalArgumentException("Expected resolved layout direction")
            }

            val i18nUtil =
                context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0)
            // In direction 1, slots 5 and 6 always trade sides. This preference flag, which
            // defaults to true, also decides whether slots 1 and 2 trade: when it is set, left
            // reads slot 2 and right reads slot 1.
            if (i18nUtil.getBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", true)) {
                val paddingLeft = paddingBySpacingType[6]
                    ?: paddingBySpacingType[2]
                    ?: paddingBySpacingType[7]
                    ?: paddingBySpacingType[0]
                    ?: 0.0f
                val paddingTop = paddingBySpacingType[9]
                    ?: paddingBySpacingType[3]
                    ?: paddingBySpacingType[11]
                    ?: paddingBySpacingType[8]
                    ?: paddingBySpacingType[0]
                    ?: 0.0f
                val paddingRight = paddingBySpacingType[5]
                    ?: paddingBySpacingType[1]
                    ?: paddingBySpacingType[7]
                    ?: paddingBySpacingType[0]
                    ?: 0.0f
                val paddingBottom = paddingBySpacingType[10]
                    ?: paddingBySpacingType[4]
                    ?: paddingBySpacingType[11]
                    ?: paddingBySpacingType[8]
                    ?: paddingBySpacingType[0]
                    ?: 0.0f
                return RectF(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            } else {
                // Without the flip, slots 1 and 2 keep their direction 0 sides, while 5 and 6
                // still trade.
                val paddingLeft = paddingBySpacingType[6]
                    ?: paddingBySpacingType[1]
                    ?: paddingBySpacingType[7]
                    ?: paddingBySpacingType[0]
                    ?: 0.0f
                val paddingTop = paddingBySpacingType[9]
                    ?: paddingBySpacingType[3]
                    ?: paddingBySpacingType[11]
                    ?: paddingBySpacingType[8]
                    ?: paddingBySpacingType[0]
                    ?: 0.0f
                val paddingRight = paddingBySpacingType[5]
                    ?: paddingBySpacingType[2]
                    ?: paddingBySpacingType[7]
                    ?: paddingBySpacingType[0]
                    ?: 0.0f
                val paddingBottom = paddingBySpacingType[10]
                    ?: paddingBySpacingType[4]
                    ?: paddingBySpacingType[11]
                    ?: paddingBySpacingType[8]
                    ?: paddingBySpacingType[0]
                    ?: 0.0f

                return RectF(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
        }
        val paddingLeft = paddingBySpacingType[5]
            ?: paddingBySpacingType[1]
            ?: paddingBySpacingType[7]
            ?: paddingBySpacingType[0]
            ?: 0.0f
        val paddingTop = paddingBySpacingType[9]
            ?: paddingBySpacingType[3]
            ?: paddingBySpacingType[11]
            ?: paddingBySpacingType[8]
            ?: paddingBySpacingType[0]
            ?: 0.0f
        val paddingRight = paddingBySpacingType[6]
            ?: paddingBySpacingType[2]
            ?: paddingBySpacingType[7]
            ?: paddingBySpacingType[0]
            ?: 0.0f
        val paddingBottom = paddingBySpacingType[10]
            ?: paddingBySpacingType[4]
            ?: paddingBySpacingType[11]
            ?: paddingBySpacingType[8]
            ?: paddingBySpacingType[0]
            ?: 0.0f
        return RectF(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }
    /**
     * Reports whether extension kind is disabled, and gives false whenever the quirk lookup was
     * null. The listed Google, Motorola and realme devices disable every kind under their
     * extension version conditions. The listed Samsung device disables only kind "0".
     */
    fun N(kind: String): Boolean {
        if ((Y as ExtensionDisabledQuirk?) != null) {
            if ("google".equals(
                    Build.BRAND,
                    ignoreCase = true
                ) && "redfin".equals(Build.DEVICE, ignoreCase = true) && (!ExtensionVersion.isMinimumCompatibleVersion(Version.VERSION_1_2) || !ExtensionVersion.getInstance()
                    .isAdvancedExtenderSupportedInternal()) || "motorola".equals(Build.BRAND, ignoreCase = true) && ExtensionVersion.isMaximumCompatibleVersion(Version.VERSION_1_1) || "realme".equals(Build.BRAND, ignoreCase = true) && ExtensionVersion.isMaximumCompatibleVersion(Version.VERSION_1_1)
            ) {
                return true
            } else if ("samsung".equals(
                    Build.BRAND,
                    ignoreCase = true
                ) && "a52sxq".equals(Build.DEVICE, ignoreCase = true)
            ) {
                return kind == "0"
            }
        }
        return false
    }
    /**
     * Moves one task from expected to status along the five listed pairs only; any other pair
     * throws before the database is touched. Because the update also matches on expected, it
     * returns false if the row has already left that status or the id or actor does not match. The
     * attempts bump shares the transaction, so if it fails, the status change rolls back.
     */
    fun transitionTaskStatus(taskId: String, actorUserId: String, expected: String, status: String, lastError: String): Boolean {
        val database = Y as SQLiteDatabase
        // For example, paused to pending is rejected here; applyTaskAction's resume is what
        // performs that move.
        if (!setOf("pending" to "running", "running" to "failed", "running" to "superseded", "running" to "paused", "running" to "pending").contains(expected to status)) {
            throw IllegalArgumentException("photo_task_transition_invalid")
        }
        val values = ContentValues()
        values.put("status", status)
        values.put("last_error", lastError)
        values.put("updated_at", System.currentTimeMillis())
        database.beginTransaction()
        try {
            val updatedRows =
                database.update("photo_tasks", values, "id=? AND actor_user_id=? AND status=?", arrayOf(taskId, actorUserId, expected))

            val updated = updatedRows > 0
            if (updated && status == "running") {
                database.execSQL("UPDATE photo_tasks SET attempts=attempts+1 WHERE id=?", arrayOf(taskId))
            }

            database.setTransactionSuccessful()
            return updated
        } finally {
            database.endTransaction()
        }
    }
    /**
     * Clamps position to 0..1 and dispatches a transition event with code 1 at exactly 0, 2 at
     * exactly 1, and 3 in between, so 1.3 becomes 1 and gives 2. No event is sent when the screen
     * has no dispatcher.
     */
    fun t(
        position: Float,
        didGesture: Boolean,
        followedByScroll: Boolean
    ) {
        val view = Y as Screen

        val pagerState = position.coerceIn(0f, 1f)
        val np = when {
            pagerState == 0.0f -> 1.toShort()
            pagerState == 1.0f -> 2.toShort()
            else -> 3.toShort()
        }

        val reactEventDispatcher = view.reactEventDispatcher
        if (reactEventDispatcher != null) {
            reactEventDispatcher.c(
                ScreenTransitionProgressEvent(UIManagerHelper.getSurfaceId(view), view.id, pagerState, didGesture, followedByScroll, np)
            )
        }
    }
    /**
     * Applies a bulk action to one batch and returns the count of changed rows. pause takes
     * pending and running rows to paused, resume takes paused rows to pending, and retry takes
     * failed rows to pending. last_error is cleared, but attempts is left as it is. The IN list is
     * a literal chosen here; the ids are bound as arguments.
     */
    fun applyTaskAction(actorUserId: String, checklistId: String, batchId: String, action: String): Int {
        val (states, next) = when (action) {
            "pause" -> "'pending','running'" to "paused"

            "resume" -> "'paused'" to "pending"

            "retry" -> "'failed'" to "pending"

            else -> throw IllegalArgumentException("photo_task_action_invalid")
        }
        val values = ContentValues()
        values.put("status", next)
        values.put("last_error", "")
        values.put("updated_at", System.currentTimeMillis())
        return (Y as SQLiteDatabase).update("photo_tasks", values, "actor_user_id=? AND checklist_id=? AND batch_id=? AND status IN ($states)", arrayOf(actorUserId, checklistId, batchId))

    }
    /**
     * Inserts 1 to 500 tasks as pending in one transaction, so any thrown check leaves none of the
     * batch stored. It refuses when a checklist in the batch still has a pending, running or
     * paused task, when tasks mix actorUserId or batchId, when neither crop nor enhance is
     * selected, or when the source photo is missing, deleted, tied to another item or at another
     * localRevision.
     */
    @Throws(IOException::class, JSONException::class)
    fun insertTaskBatch(taskBatchJson: JSONArray) {
        val database = Y as SQLiteDatabase
        if (taskBatchJson.length() !in 1..500) throw IllegalArgumentException("photo_task_batch_size_invalid")
        database.beginTransaction()
        try {
            val first = taskBatchJson.getJSONObject(0)
            // Checklist ids are deduplicated so each is checked once. All checks run before any
            // insert, so rows from this batch cannot trip the activity check.
            val checklists = (0 until taskBatchJson.length()).map { taskBatchJson.getJSONObject(it).getString("checklistId") }.distinct()
            for (checklistId in checklists) {
                if (checklistId.isBlank()) throw IllegalArgumentException("photo_task_identity_required")
                // The activity check uses the first task's actor; a task with a different actor is
                // only caught by the loop below, and that also rolls back the transaction.
                database.rawQuery("SELECT 1 FROM photo_tasks WHERE actor_user_id=? AND checklist_id=? AND status IN ('pending','running','paused') LIMIT 1", arrayOf(first.getString("actorUserId"), checklistId)).use {
                    if (it.moveToFirst()) throw IllegalStateException("photo_task_batch_still_active")
                }
            }
            for (i in 0 until taskBatchJson.length()) {
                val task = taskBatchJson.getJSONObject(i)
                for (field in listOf("actorUserId", "batchId")) if (task.getString(field) != first.getString(field)) throw IllegalStateException("photo_task_batch_mixed")
                val selection = task.getJSONObject("selection")
                if (!selection.optBoolean("crop") && !selection.optBoolean("enhance")) throw IllegalArgumentException("photo_task_recipe_empty")
                val asset = database.rawQuery("SELECT asset_json FROM photo_assets WHERE id=? AND checklist_id=? AND deleted_at IS NULL", arrayOf(task.getString("photoId"), task.getString("checklistId"))).use { cursor ->
                    if (!cursor.moveToFirst()) throw IllegalStateException("photo_task_source_missing")
                    JSONObject(cursor.getString(0))
                }
                if (asset.getString("itemId") != task.getString("itemId")) throw IllegalStateException("photo_task_item_mismatch")
                if (asset.optString("localRevision", "") != task.getString("baseLocalRevision")) throw IllegalStateException("photo_task_source_changed")
                val now = System.currentTimeMillis()
                val row = ContentValues()
                // Copies the identity fields into their columns and throws on any blank value.
                // insertOrThrow raises SQLException on a constraint failure, which also rolls back
                // the whole batch.
                for ((column, field) in listOf("id" to "id", "batch_id" to "batchId", "actor_user_id" to "actorUserId", "checklist_id" to "checklistId", "photo_id" to "photoId")) {
                    val value = task.getString(field)
                    if (value.isBlank()) throw IllegalArgumentException("photo_task_identity_required")
                    row.put(column, task.getString(field))
                }
                // The full task JSON is stored so that completeTask and getBatchTasksJson can read
                // its fields back.
                row.put("task_json", task.toString())
                row.put("status", "pending")
                row.put("created_at", now)
                row.put("updated_at", now)
                database.insertOrThrow("photo_tasks", null, row)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
    fun y(id: Int): L0.g? = null
    /**
     * Sends headers to the inspector first. Their names go into a case-insensitive sorted set, so
     * names that differ only by case give one entry, mapped to what h returns for that name. The
     * body is then read in 8192-byte chunks, each decoded as UTF-8 and passed to onData, followed
     * by onCompletion; that call happens even when there is no body. An IOException goes to
     * onError instead.
     */
    override fun d(request: RealCall, response: Response) {
        val listener = Y as InspectorNetworkRequestListener
        val responseHeaders = response.g0
        val headerNames = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
        val size = responseHeaders.size()
        for (i in 0 until size) {
            headerNames.add(responseHeaders.i(i))
        }
        val headers = HashMap<String, String>()
        for (name in Collections.unmodifiableSet(headerNames)) {
            headers[name] = responseHeaders.h(name)
        }
        listener.onHeaders(response.e0, headers)

        try {
            response.h0.use { body ->
                if (body != null) {
                    body.H().n0().use { input ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            listener.onData(String(buffer, 0, bytesRead, Charsets.UTF_8))
                        }
                    }
                }
                listener.onCompletion()
            }
        } catch (e: IOException) {
            listener.onError(e.message)
        }
    }
    override fun q(request: RealCall, e: IOException) {
        // When the request is canceled, no error is reported.
        if (request.canceled) return
        (Y as InspectorNetworkRequestListener).onError(e.message)
    }

    /**
     * Role 15 calls b on the S0.g layout when k accepts the view and f does not report 2, and
     * returns whether it acted. Every other role treats Y as a SwipeDismissBehavior and dismisses
     * the view only when s accepts it.
     */
    override fun a(view: View): Boolean {
        when (X) {
            15 -> {
                val layout = Y as S0.g
                if (S0.g.k(view) && layout.f(view) != 2) {
                    layout.b(view)
                    return true
                }
                return false
            }
            else -> {
                val swipeDismiss = Y as SwipeDismissBehavior<*>
                if (!swipeDismiss.s(view)) return false

                // layoutDirection 1 is right-to-left. A 300-pixel-wide left-to-right view with d_2
                // set to 1 gets shouldSwipe true and is offset by -300.
                val dir = view.layoutDirection == 1
                val endAlphaStartDragBound = swipeDismiss.d_2
                val shouldSwipe =
                    endAlphaStartDragBound == 0 && dir || endAlphaStartDragBound == 1 && !dir

                // The view is moved a full width left or right and hidden, leaving the dismiss
                // direction to d_2 and the layout direction; the dismiss listener is then told.
                val distance = if (shouldSwipe) -view.width else view.width
                val listener = swipeDismiss.listener
                view.offsetLeftAndRight(distance)
                view.alpha = 0f
                listener?.onDismiss(view)

                return true
            }
        }
    }
}
