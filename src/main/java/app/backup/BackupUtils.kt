/*
 * Static helpers for a backup subsystem and its host app, held in the companion object of an
 * abstract class whose instance members are overridable hooks. The central path is
 * writeBackupManifest. It hashes a finished SQLite backup with sha256Hex and dumps every table's
 * rows as JSON. It gathers file paths found inside JSON text cells (collectTemporaryPaths,
 * addFilePath) and files under fixed directories, then records each file's size, time and hash. It
 * writes all this to a .part file, syncs it, renames it into place and syncs the directory with
 * fsyncDirectory. Other helpers cover zip header lookup, IPv6 parsing and host canonicalization,
 * charset conversion, file-tree walking and deletion, image-cache selection and React Native event
 * and error plumbing.
 */
package app.backup

import K0.u0_2
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Base64
import android.util.JsonWriter
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowInsets
import androidx.core.util.Pools
import app.db.SqlQueries
import c7.A_2
import c7.b0_2
import c7.l0_2
import c7.o_2
import com.facebook.common.file.FileTreeVisitor
import com.facebook.common.internal.Preconditions
import com.facebook.imagepipeline.cache.BufferedDiskCache
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper
import com.mrousavy.camera.react.CameraView
import g7.r_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.IDN
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import net.lingala.zip4j.exception.ZipException
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import okhttp3.internal.Util
import p2.k_2
import w2.v_2

/**
 * The open members have empty bodies or return zero, so a subclass overrides only the hooks it
 * needs, while the abstract members at the end must all be implemented; the companion members need
 * no instance.
 */
abstract class BackupUtils {

open fun onViewCaptured(capturedChild : View, activePointerId : Int) {

    }

open fun onEdgeTouched(edgeFlags : Int, pointerId : Int) {

    }

open fun onIdle() {

    }

open fun getDragRange() : Int {
        return 0
    }

open fun getVerticalDragRange(child : View)  : Int {
        return 0
    }

companion object {

    @JvmField
    var sharedDelegate: Any? = null

    /**
     * Volatile, so a write on one thread is visible to readers on other threads without locking.
     */
    @Volatile
    @JvmField
    var initialized: Boolean = false

    /**
     * Maps the request's cache choice to a cache: SMALL gives smallImageCache, DEFAULT gives
     * originalCache, and any other choice gives null, so no disk cache is used.
     */
    @JvmStatic
    fun selectCacheForImage(
                imageRequest: ImageRequest,
                smallImageCache: BufferedDiskCache?,
                originalCache: BufferedDiskCache?,
                options: L1.e_2?,
            ): BufferedDiskCache? {
                val cacheChoice = imageRequest.cacheChoice
                if (cacheChoice == ImageRequest.CacheChoice.SMALL) {
                    return smallImageCache
                }
                return if (cacheChoice == ImageRequest.CacheChoice.DEFAULT) {
                    originalCache
                } else {
                    null
                }
            }

    /**
     * Runs block with receiver and coroutine and turns its outcome into a return value: a
     * suspension marker passes straight through, a plain result or a caught failure goes to
     * coroutine.B, and a resulting o_2 state comes back as a thrown exception.
     */
    @JvmStatic
    fun runCoroutine(
        coroutine: r_2,
        alwaysRethrow: Boolean,
        receiver: r_2,
        block: Function2<Any?, Any?, Any?>,
    ): Any? {
        val result: Any? = try {
            R6.r_2.b(block as I6.f_2)
            block.invoke(receiver, coroutine)
        } catch (e: A_2) {
            // Complete the coroutine with the wrapped failure, then rethrow it.
            val cause = e.X
            val proposedUpdate = o_2(cause, false)
            // Retries while L returns c7.w_2.f; any other state except d and e is passed to g, and
            // every exit from the loop throws cause.
            while (true) {
                val state = coroutine.L(b0_2.X.get(coroutine), proposedUpdate)
                if (state !== c7.w_2.d && state !== c7.w_2.e) {
                    if (state === c7.w_2.f) continue
                    coroutine.g(state)
                }
                throw cause
            }
        } catch (e: Throwable) {
            // Any other throwable is not rethrown here but wrapped as an o_2 result, so it takes
            // the same path through B as a normal value.
            o_2(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.B(result)
        // When B answers w_2.e the caller is told the coroutine suspended, and Q is skipped.
        if (state === c7.w_2.e) return COROUTINE_SUSPENDED
        coroutine.Q()
        if (state is o_2) {
            // With alwaysRethrow false and a failure that is an l0_2 whose X is this same
            // coroutine, the block's own result wins: returned as is, or its a thrown if the
            // result was itself a wrapped failure.
            if (!alwaysRethrow) {
                val exception = state.a
                if (exception is l0_2 && exception.X === coroutine) {
                    if (result is o_2) throw result.a
                    return result
                }
            }
            throw state.a
        }
        // A state that is not a failure is unwrapped through w_2.o to give the return value.
        return c7.w_2.o(state)
    }

    /**
     * Flushes a directory's entries to storage so that a rename or create inside it survives a
     * crash; an open failure surfaces as ErrnoException.
     */
    @Throws(ErrnoException::class)
    @JvmStatic
    fun fsyncDirectory(path: File) {
        // O_CLOEXEC keeps the descriptor from being inherited by any process started through exec
        // while it is open.
        val descriptor = Os.open(
            path.absolutePath,
            OsConstants.O_RDONLY or OsConstants.O_CLOEXEC,
            0,
        )
        try {
            val stat = Os.fstat(descriptor)
            // Fails with IllegalStateException before fsync when the path is not a directory; the
            // finally block still closes the descriptor.
            check(OsConstants.S_ISDIR(stat.st_mode)) { "database_backup_parent_not_directory" }
            Os.fsync(descriptor)
        } finally {
            Os.close(descriptor)
        }
    }

    /**
     * Streams the file through SHA-256 in 64 KiB chunks, so large backups are never loaded whole,
     * and returns lowercase hex with two digits per byte, always 64 characters.
     */
    @Throws(NoSuchAlgorithmException::class, IOException::class)
    @JvmStatic
    fun sha256Hex(path: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = ByteArray(65536)
        path.inputStream().use { input ->
            while (true) {
                val read = input.read(bytes)
                if (read < 0) break
                digest.update(bytes, 0, read)
            }
        }
        // Byte formatting treats negative bytes as unsigned, so byte -1 becomes "ff" and byte 10
        // becomes "0a".
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Tries the name as given, then with every backslash turned into a slash, then with every
     * slash turned into a backslash; for a\b/c the tries are a\b/c, a/b/c and a\b\c. Returns null
     * when all three miss, and errors from findFileHeaderExact propagate from the first try.
     */
    @Throws(ZipException::class)
    @JvmStatic
    fun getFileHeaderWithSeparatorFallback(zipModel: s7.j_2?, fileName: String): s7.e_2? {
        var fileHeader = findFileHeaderExact(zipModel, fileName)
        if (fileHeader == null) {
            var alternativeFileName = fileName.replace("\\\\".toRegex(), "/")
            fileHeader = findFileHeaderExact(zipModel, alternativeFileName)
            if (fileHeader == null) {
                alternativeFileName = alternativeFileName.replace("/".toRegex(), "\\\\")
                fileHeader = findFileHeaderExact(zipModel, alternativeFileName)
            }
            return fileHeader
        }
        return fileHeader
    }

    @Throws(ZipException::class)
    @JvmStatic
    fun findFileHeaderExact(zipModel: s7.j_2?, fileName: String): s7.e_2? {
        if (zipModel == null) {
            throw ZipException("zip model is null, cannot determine file header with exact match for fileName: $fileName")
        }
        if (!w7.d.o(fileName)) {
            throw ZipException("file name is null, cannot determine file header with exact match for fileName: $fileName")
        }
        if (zipModel.Y == null) {
            throw ZipException("central directory is null, cannot determine file header with exact match for fileName: $fileName")
        }
        if (zipModel.Y.a == null) {
            throw ZipException("file Headers are null, cannot determine file header with exact match for fileName: $fileName")
        }
        if (zipModel.Y.a.size == 0) {
            return null
        }
        // Each entry must be an s7.e_2 or the cast throws; the first header whose k passes w7.d.o
        // and equals fileName exactly, case included, is returned.
        for (item in zipModel.Y.a) {
            val fileHeader = item as s7.e_2
            val currentFileName = fileHeader.k
            if (w7.d.o(currentFileName) && fileName == currentFileName) {
                return fileHeader
            }
        }
        return null
    }

    @JvmStatic
    fun walkTree(dir: File, visitor: FileTreeVisitor) {
        visitor.i(dir)
        dir.listFiles()?.forEach { child ->
            if (child.isDirectory) walkTree(child, visitor) else visitor.l(child)
        }
        visitor.j(dir)
    }

    // Deletes the older backups in dir: those that already have a manifest (the one just made gets
    // its manifest after this runs), each with its side files, the manifest last.
    @JvmStatic
    fun pruneBackups(dir: File) {
        val files = dir.listFiles() ?: return
        files.filter { it.name.endsWith(".sqlite3.manifest.json") }.forEach { manifest ->
            val base = manifest.name.removeSuffix(".manifest.json")
            files.filter { it.name.startsWith(base) && it != manifest }.forEach { it.delete() }
            manifest.delete()
        }
    }

    @Throws(NoSuchAlgorithmException::class, IOException::class, ErrnoException::class)
    @JvmStatic
    fun writeBackupManifest(
        context: Context,
        backupFile: File,
        sourcePath: String?,
    ) {
        // Written into the manifest as a fixed value; nothing here checks it against the backup's
        // own version.
        val targetVersion = 5
        // For a backup named app.sqlite3 this gives app.sqlite3.manifest.json, written first as
        // app.sqlite3.manifest.json.part.
        val manifestFile = File(
            backupFile.parentFile,
            backupFile.name + ".manifest.json",
        )
        val temporaryManifest = File(
            backupFile.parentFile,
            manifestFile.name + ".part",
        )
        // Runs before the try, so an existing manifest, or a .part file that createNewFile cannot
        // make fresh, stops the call with IllegalStateException and leaves that .part in place.
        check(!manifestFile.exists() && temporaryManifest.createNewFile()) {
            "database_manifest_path_exists"
        }
        // The finally removes the .part on every path; after a successful rename it no longer
        // exists and the delete does nothing.
        try {
            FileOutputStream(temporaryManifest).use { output ->
            JsonWriter(OutputStreamWriter(output, Charsets.UTF_8)).use { writer ->
                writer.beginObject()
                    .name("schema").value(1L)
                    .name("createdAt").value(System.currentTimeMillis())
                    .name("sourceDatabasePath").value(sourcePath)
                    .name("backupDatabasePath").value(backupFile.absolutePath)
                    .name("targetVersion").value(targetVersion)
                    .name("backupBytes").value(backupFile.length())
                    .name("backupSha256").value(sha256Hex(backupFile))
                // Insertion-ordered and duplicate-free, so a path found in many rows and again on
                // disk is listed once, in first-seen order.
                val evidencePaths = LinkedHashSet<String>()
                // Opened read-only after hashing, so reading the rows cannot change the bytes the
                // recorded hash covers.
                SQLiteDatabase.openDatabase(
                    backupFile.path,
                    null,
                    SQLiteDatabase.OPEN_READONLY,
                ).use { database ->
                    writer.name("sourceVersion").value(database.version)
                        .name("tables").beginArray()
                    // Table names are gathered and their cursor closed before the per-table
                    // queries run; internal sqlite_ tables are left out and the rest are sorted by
                    // name.
                    val tables = mutableListOf<String>()
                    database.rawQuery(
                        """SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' ORDER BY name""",
                        null,
                    ).use { rows ->
                        while (rows.moveToNext()) tables += rows.getString(0)
                    }
                    // Embedded double quotes are doubled, so a table named my"t is queried as
                    // "my""t".
                    tables.forEach { table ->
                        val quotedTable = "\"" + table.replace("\"", "\"\"") + "\""
                        writer.beginObject()
                            .name("name").value(table)
                            .name("rowCount").value(
                                database.rawQuery("SELECT COUNT(*) FROM $quotedTable", null).use { row ->
                                    row.moveToFirst()
                                    // COUNT(*) always returns exactly one row, so moveToFirst
                                    // needs no check.
                                    row.getLong(0)
                                },
                            ).name("rows").beginArray()
                        // Each row from SqlQueries.forEachRow becomes one JSON object keyed by
                        // column name, with values typed by the cell's storage class.
                        SqlQueries.forEachRow(database, table) { row ->
                            writer.beginObject()
                            for (index in 0 until row.columnCount) {
                                writer.name(row.getColumnName(index))
                                when (row.getType(index)) {
                                    Cursor.FIELD_TYPE_NULL -> writer.nullValue()
                                    Cursor.FIELD_TYPE_INTEGER -> writer.value(row.getLong(index))
                                    Cursor.FIELD_TYPE_FLOAT -> writer.value(row.getDouble(index))
                                    // Blobs become Base64 with NO_WRAP, so the JSON string holds
                                    // no line breaks.
                                    Cursor.FIELD_TYPE_BLOB -> writer.value(Base64.encodeToString(row.getBlob(index), Base64.NO_WRAP))
                                    else -> {
                                        // Text, and any other storage class, is written as a
                                        // string and then parsed as JSON. Text that does not parse
                                        // yields null through runCatching, and plain text parses
                                        // to a String; neither adds any path.
                                        val value = row.getString(index)
                                        writer.value(value)
                                        collectTemporaryPaths(
                                            runCatching { JSONTokener(value).nextValue() }.getOrNull(),
                                            evidencePaths,
                                        )
                                    }
                                }
                            }
                            writer.endObject()
                        }
                        writer.endArray().endObject()
                    }
                    writer.endArray()
                }
                // Every regular file under these four directories below filesDir is added as
                // evidence; a directory that does not exist is skipped.
                listOf(
                    File(context.filesDir, "inventory_v2/photos"),
                    File(context.filesDir, "photos"),
                    File(context.filesDir, "checklists"),
                    File(context.filesDir, "projects"),
                ).forEach { root ->
                    if (root.isDirectory) {
                        root.walkTopDown()
                            .filter { it.isFile }
                            .forEach { evidencePaths += it.absolutePath }
                    }
                }
                writer.name("evidenceFiles").beginArray()
                // Iterates a snapshot of the set.
                evidencePaths.toList().forEach { path ->
                    val file = File(path)
                    writer.beginObject()
                        .name("path").value(path)
                        .name("exists").value(file.isFile)
                    // A missing path is still listed, with only path and exists false.
                    if (file.isFile) {
                        val bytes = file.length()
                        val modifiedAt = file.lastModified()
                        val sha256 = sha256Hex(file)
                        // Size and modification time are read before hashing and compared after,
                        // so a file that changed while it was being hashed aborts the manifest
                        // rather than recording a hash that matches neither state.
                        check(file.length() == bytes && file.lastModified() == modifiedAt) {
                            "database_manifest_evidence_changed"
                        }
                        writer.name("bytes").value(bytes)
                            .name("modifiedAt").value(modifiedAt)
                            .name("sha256").value(sha256)
                    }
                    writer.endObject()
                }
                // The JSON is flushed to the stream and the descriptor synced before the rename,
                // so the final name never points at content still in memory.
                writer.endArray().endObject().flush()
                output.fd.sync()
            }
        }
            // The rename publishes the manifest under its final name in one step; a failed rename
            // becomes IllegalStateException and the finally removes the .part.
            check(temporaryManifest.renameTo(manifestFile)) {
                "database_manifest_commit_failed"
            }
            // Syncing the parent makes the rename itself durable, not just the file contents.
            fsyncDirectory(manifestFile.parentFile!!)
        } finally {
            temporaryManifest.delete()
        }
    }

    @JvmStatic
    fun collectTemporaryPaths(value: Any?, paths: LinkedHashSet<String>) {
        when (value) {
            is JSONObject -> {
                value.keys().forEach { key ->
                    val child = value.opt(key)
                    if (key.endsWith("Path") && child is String) {
                        addFilePath(paths, child)
                    } else if (key == "temporaryPaths" && child is JSONArray) {
                        for (index in 0 until child.length()) {
                            addFilePath(paths, child.optString(index))
                        }
                    } else if (child is JSONObject || child is JSONArray) {
                        collectTemporaryPaths(child, paths)
                    }
                }
            }
            is JSONArray -> {
                for (index in 0 until value.length()) {
                    collectTemporaryPaths(value.opt(index), paths)
                }
            }
        }
    }

    @JvmStatic
    fun addFilePath(paths: LinkedHashSet<String>, value: String) {
        val path = value.removePrefix("file://")
        if (path.startsWith("/")) paths.add(path)
    }

    @JvmStatic
    fun createBufferPool(poolFactory: v_2): Pools.Pool<ByteBuffer> {
        // n sets both the pool's capacity and how many buffers are made up front; SynchronizedPool
        // rejects a size of zero or less.
        val n = poolFactory.a.c.d

        val pool = Pools.SynchronizedPool<ByteBuffer>(n)
        for (i in 0 until n) {
            val v = O1.a_2.a
            // Every pooled buffer is a 16 KiB heap buffer, so the pool starts full with n of them.
            val buffer = ByteBuffer.allocate(16384)
            pool.release(buffer)
        }
        return pool
    }

    @JvmStatic
    fun findContext(hierarchy: I2.b_2): Context? {
        val children = hierarchy.a
        if (children != null) {
            // Only the first child is inspected.
            for (component in children) {
                // A child of type I2.D_2 ends the search: its view is resolved through
                // i.resolveView with f, any exception becomes null, and the view's context is
                // returned. Any other child is cast to I2.b_2 and searched the same way.
                if (component is I2.D_2) {
                    val tileView = runCatching {
                        val uiManager = component.i
                        if (uiManager != null) {
                            uiManager.resolveView(component.f)
                        } else {
                            null
                        }
                    }.getOrNull() as View?
                    return tileView?.context
                }
                return findContext(component as I2.b_2)
            }
        }
        return null
    }

    @JvmStatic
    fun errorToWritableMap(error: Throwable): WritableMap {
        val result = Arguments.createMap()
        result.putString("message", error.message)
        result.putString("stacktrace", U.j_2.V(error))
        error.cause?.let {
            result.putMap("cause", errorToWritableMap(it))
        }
        return result
    }

    @JvmStatic
    fun dispatchEventToView(
        view: CameraView,
        event: Event,
    ) {
        // The view must sit in a ReactContext or the cast throws; when no dispatcher is found for
        // the view's id the event is dropped.
        val catalystContext = view.context as ReactContext
        val id = view.id
        val eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(catalystContext, id)
        eventDispatcher?.c(event)
    }

    @JvmStatic
    fun getInsets(source: Y5.e_2?, typeMask: Int, insets: WindowInsets?): C0.c_2 {
        // Null insets give the fixed value C0.c_2.e; otherwise the insets are wrapped by u0_2.g
        // and queried with typeMask.
        if (insets == null) {
            return C0.c_2.e
        }
        return u0_2.g(null, insets).a.f(typeMask)!!
    }

    @JvmStatic
    fun decodeString(
        string: ByteArray,
        coerceMalformedOnly: Boolean,
        charset: Charset?,
    ): String {
        // An explicit charset wins, then w7.e_2.b when coerceMalformedOnly is set, then Cp437, and
        // only if Cp437 is unsupported the platform default.
        if (charset != null) return String(string, charset)
        if (coerceMalformedOnly) return String(string, w7.e_2.b)
        try {
            return String(string, Charset.forName("Cp437"))
        } catch (e: UnsupportedCharsetException) {
        }
        return String(string)
    }

    @JvmStatic
    fun deleteRecursive(file: File): Boolean {
        // Children go first because File.delete removes only empty directories; a child that
        // cannot be removed leaves its directory non-empty, so the returned top-level result is
        // false.
        if (file.isDirectory) {
            file.listFiles()?.forEach { child -> deleteRecursive(child) }
        }
        return file.delete()
    }

    @JvmStatic
    fun createLazy(mode : LazyThreadSafetyMode, associatedProperty : () -> Any?) : Lazy<*> {
        // Branches on ordinal, so reordering the LazyThreadSafetyMode constants changes which implementation is
        // built.
        return when (mode.ordinal) {
            // Ordinal 0 is SYNCHRONIZED and uses the standard lazy; 1 is PUBLICATION and 2 is
            // NONE, each given the initializer as X and C6.j_2.a as Y.
            0 -> lazy(associatedProperty)
            1 -> C6.g().apply {
                X = associatedProperty
                Y = C6.j_2.a
            }
            2 -> C6.l_2().apply {
                X = associatedProperty
                Y = C6.j_2.a
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun getImagePipeline(): ImagePipeline {
        // Reads the factory held in k_2.o, checks it through Preconditions.d with a message that
        // it was not initialized, and returns its e().
        val factory = k_2.o
        Preconditions.d("ImagePipelineFactory was not initialized!", factory)
        return factory.e()
    }

    @JvmStatic
    fun getUriForResource(context: Context, iconExpression: String): Uri {
        // look for icon in drawables
        val iconName = iconExpression.lowercase(Locale.ROOT)
        iconName.replace("-", "_")

        // Lookups use iconExpression as given; a zero id counts as no match, and a found id gives
        // res:/ followed by that id.
        val imgDrawResource = ResourceDrawableIdHelper.instance.a(context, iconExpression, "drawable")
        if (imgDrawResource != 0) {
            return Uri.parse("res:/$imgDrawResource")
        }

        // look for icon in raw
        val imgRawResource = ResourceDrawableIdHelper.instance.a(context, iconExpression, "raw")
        if (imgRawResource != 0) {
            return Uri.parse("res:/$imgRawResource")
        }

        if (iconExpression.startsWith("asset:/")) {
            return Uri.parse("file:///android_asset/${iconExpression.removePrefix("asset:/")}")
        }

        // not matched, assume it's an asset path
        return Uri.parse("file:///android_asset/$iconExpression")
    }

        /**
         * These throw AssertionError whenever the check fails, whether or not JVM assertions are
         * enabled.
         */
        @JvmStatic fun assertTrue(value: Boolean) { if (value) { return } else { throw AssertionError() } }
        @JvmStatic fun assertTrueWithMessage(value: Boolean, message: String?) { if (value) { return } else { throw AssertionError(message) } }
        @JvmStatic fun assertNotNull(value: Any?) { if (value != null) { return } else { throw AssertionError() } }
        @JvmStatic fun assertNotNullWithMessage(message: String?, value: Any?) { if (value != null) { return } else { throw AssertionError(message) } }

    @JvmStatic
    fun totalSize(fileList: List<*>): Long {
        var totalSize = 0L
        // Each entry must be an s7.e_2. A header whose o is present with a positive c contributes
        // c, otherwise h; an empty list gives 0.
        for (item in fileList) {
            val abstractFileHeader = item as s7.e_2
            val aesExtraDataRecord = abstractFileHeader.o
            if (aesExtraDataRecord != null && aesExtraDataRecord.c > 0) {
                totalSize += aesExtraDataRecord.c
            } else {
                totalSize += abstractFileHeader.h
            }
        }
        return totalSize
    }

    @JvmStatic
    fun parseIpv6Address(startIndex: Int, endIndex: Int, value: String): InetAddress? {
        val address = ByteArray(16)
        var i = startIndex
        var b = 0
        var pointerHeader = -1
        var groupOffset = -1
        while (i < endIndex) {
            // All 16 bytes are filled yet input remains, as with nine groups.
            if (b == address.size) return null
            if (i + 2 <= endIndex && value.regionMatches(i, "::", 0, 2)) {
                // Only one "::" compression is allowed.
                if (pointerHeader != -1) return null
                // Advancing b reserves one zero group, since "::" stands for at least one. For
                // 1::2, group 1 fills bytes 0 to 1, "::" moves b to 4, and 2 fills bytes 4 to 5.
                b += 2
                pointerHeader = b
                // A trailing "::" ends parsing; the gap is zero-filled after the loop.
                if (i + 2 == endIndex)
                    break
                groupOffset = i + 2
            } else {
                if (b != 0) {
                    // After the first group the next character must be a colon, unless it is a
                    // dot.
                    if (!value.regionMatches(i, ":", 0, 1)) {
                        if (value.regionMatches(i, ".", 0, 1)) {
                            // Trailing dotted IPv4 part fills the last four bytes.
                            val addressOffset = b - 2
                            var index = addressOffset
                            var pos = groupOffset
                            while (pos < endIndex) {
                                if (index == address.size) return null
                                if (index != addressOffset) {
                                    if (value[pos] != '.') return null
                                    pos++
                                }
                                var octet = 0
                                var end = pos
                                while (end < endIndex) {
                                    val c = value[end]
                                    if (c < '0' || c > '9') break
                                    // No leading zeros.
                                    if (octet == 0 && pos != end) return null
                                    octet = octet * 10 + c.code - '0'.code
                                    if (octet > 255) return null
                                    end++
                                }
                                if (end - pos == 0) return null
                                address[index] = octet.toByte()
                                index++
                                pos = end
                            }
                            if (index == b + 2) {
                                b += 2
                                break
                            }
                        }
                        return null
                    }
                    i += 1
                }
                groupOffset = i
            }
            // Read a group of one to four hex digits.
            var groupValue = 0
            i = groupOffset
            while (i < endIndex) {
                val digit = Util.parseHexDigit(value[i])
                if (digit == -1)
                    break
                groupValue = (groupValue shl 4) + digit
                i += 1
            }
            val groupLength = i - groupOffset
            // Groups of more than four hex digits, such as 12345, or with none, such as a stray
            // colon, are rejected.
            if (groupLength == 0 || groupLength > 4)
                return null
            address[b + 0] = ((groupValue ushr 8) and 0xff).toByte()
            address[b + 1] = (groupValue and 0xff).toByte()
            b += 2
        }
        // Short input without "::" is invalid, as 1:2:3 is. Otherwise the bytes after the "::"
        // move to the end and the gap is zeroed: for 1::2, b is 6, bytes 4 to 5 move to 14 to 15,
        // and bytes 4 to 13 are cleared.
        if (b != address.size) {
            if (pointerHeader == -1)
                return null
            val count = b - pointerHeader
            System.arraycopy(address, pointerHeader, address, address.size - count, count)
            Arrays.fill(address, pointerHeader, address.size - b + pointerHeader, 0.toByte())
        }
        // Built from the raw bytes, so no name lookup happens.
        return InetAddress.getByAddress(address)
    }

    @JvmStatic
    fun encodeString(string: String, charset: Charset?): ByteArray {
        // Without a charset, w7.e_2.c is used.
        if (charset != null) return string.toByteArray(charset)
        return string.toByteArray(w7.e_2.c)
    }

    @JvmStatic
    fun toCanonicalHost(host: String): String? {
        // If the input contains a :, it’s an IPv6 address.
        if (":" in host) {
            // If the input is encased in square braces "[...]", drop 'em.
            val inetAddress = (if (host.startsWith("[") && host.endsWith("]")) {
                parseIpv6Address(1, host.length - 1, host)
            } else {
                parseIpv6Address(0, host.length, host)
            }) ?: return null
            val address = inetAddress.address
            if (address.size == 16) {
                // Find the longest run of zero groups to collapse into "::".
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < address.size) {
                    var runEnd = i
                    while (runEnd < 16 && address[runEnd] == 0.toByte() && address[runEnd + 1] == 0.toByte()) {
                        runEnd += 2
                    }
                    val runLength = runEnd - i
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = i
                        longestRunLength = runLength
                    }
                    i = runEnd + 2
                }
                val buffer = M7.j_2()
                i = 0
                while (i < address.size) {
                    // A run opens with a single colon; the colon written before the next group
                    // completes "::", and a run reaching byte 16 adds its own. Groups
                    // 1,0,0,0,0,0,0,2 give group 1, "::", then group 2.
                    if (i == longestRunOffset) {
                        buffer.p0(':'.code)
                        i += longestRunLength
                        if (i == 16) buffer.p0(':'.code)
                    } else {
                        if (i > 0) buffer.p0(':'.code)
                        val group = ((address[i].toInt() and 0xff) shl 8) or (address[i + 1].toInt() and 0xff)
                        buffer.r0(group.toLong())
                        i += 2
                    }
                }
                return buffer.b0()
            }
            // InetAddress.getByAddress returns an IPv4 address for an IPv4-mapped IPv6 input, so
            // such hosts come back in dotted form.
            if (address.size == 4) return inetAddress.hostAddress
            throw AssertionError("Invalid IPv6 address: '$host'")
        }
        try {
            // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, which
            // gives null below.
            val result = IDN.toASCII(host).lowercase(Locale.US)
            if (result.isEmpty()) {
                return null
            }
            for (c in result) {
                // Rejects control characters, DEL and anything above it, and delimiters that
                // cannot appear in a host, such as space, slash or @.
                if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                    return null
                }
            }
            return result
        } catch (e: IllegalArgumentException) {
            return null
        }
    }
}

/**
 * Unlike the open hooks above, these have no default, so every concrete subclass must implement
 * all of them.
 */
abstract fun isDragAllowed(): Boolean

abstract fun onViewDragStateChanged(state: Int)

abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)

abstract fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float)

abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

abstract fun setAllCaps(allCaps: Boolean)

abstract fun setEnabled(enabled: Boolean)

abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

abstract fun wrapTransformation(t: TransformationMethod?): TransformationMethod?

abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

abstract fun clampViewPositionVertical(child: View, top: Int): Int

/**
 * Takes and returns an array, so an implementation may return a different array than the one
 * passed in.
 */
abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>

abstract fun calculateMargin(child: View, params: ViewGroup.MarginLayoutParams): Int

abstract fun getViewCount(): Int

abstract fun createAnimator(view: View, offset: Int): ViewPropertyAnimator
}
