/*
 * Keeps a short history of timestamped navigation routes, both in memory and in a JSON file. It
 * also records the last uncaught exception to disk and assembles a JSON diagnostics report.
 * `install` loads the saved routes, stores the application context and chains a default
 * uncaught-exception handler. Until it runs, `breadcrumb` keeps routes only in memory and `record`
 * writes nothing. `reportUncaught` summarizes the cause chain through `record`. `read` combines
 * device and memory figures, the routes, the saved fault and the system's process-exit history.
 * The public methods that touch the shared route list are synchronized on this object, except
 * `reportUncaught`.
 */
package com.pelrafen

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Debug
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.system.exitProcess

object InventoryCrashDiagnostics {
  /**
   * Entries have the form "millis:route", hold at most 40 items and drop the oldest first.
   */
  private val breadcrumbs = ArrayDeque<String>()
  private var installed = false
  private var previous: Thread.UncaughtExceptionHandler? = null
  private var context: Context? = null

  @Synchronized
  fun install(app: Context) {
    // A repeat call returns here, so the saved `previous` handler is never this object's own
    // handler.
    if (installed) return
    installed = true
    context = app.applicationContext
    runCatching {
      val file = File(app.filesDir, "inventory-navigation.json")
      // Only a file of 6000 bytes or less is read, and only its last 40 entries. Entries that fail
      // the format check are skipped, and any parse error leaves the list empty.
      if (file.isFile && file.length() <= 6_000) JSONArray(file.readText()).let { array ->
        for (index in max(0, array.length() - 40) until array.length()) {
          val item = array.optString(index)
          if (item.matches(Regex("[0-9]{10,16}:[A-Za-z][A-Za-z0-9]{0,50}"))) breadcrumbs.addLast(item)
        }
      }
    }
    previous = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, error -> reportUncaught(thread, error) }
  }

  @JvmStatic fun reportUncaught(thread: Thread, error: Throwable) {
      // A failure while recording, including the rename error from `record`, is swallowed so the
      // crash still reaches the previous handler.
      runCatching {
        // Up to four causes, each with its class name and at most 25 frames.
        val summary = generateSequence(error, ::unwrapCause).take(4).flatMap(::describeFault).joinToString("\n")
        record("native", error.javaClass.simpleName, summary)
      }
      // With no previous handler, the process kills itself, and `exitProcess(10)` runs only if
      // that kill returns.
      previous?.uncaughtException(thread, error) ?: run { android.os.Process.killProcess(android.os.Process.myPid()); exitProcess(10) }
  }

  @JvmStatic fun unwrapCause(fault: Throwable): Throwable? = fault.cause

  @JvmStatic fun describeFault(fault: Throwable): Sequence<String> =
    sequenceOf(fault.javaClass.name) + fault.stackTrace.take(25).asSequence().map(::formatFrame)

  @JvmStatic fun formatFrame(frame: StackTraceElement): String = frame.toString()

  /**
   * The match ignores case, so a frame such as "HttpClient.send" is dropped because it contains
   * "Http".
   */
  @JvmStatic fun isSafeLine(line: String): Boolean =
    !line.contains("Bearer", true) && !line.contains("token", true) && !line.contains("http", true)

  @Synchronized
  fun breadcrumb(route: String) {
    // Routes must start with a letter and hold 1 to 51 alphanumerics, which is the same rule
    // `install` applies when loading.
    if (!route.matches(Regex("[A-Za-z][A-Za-z0-9]{0,50}"))) return
    breadcrumbs.addLast("${System.currentTimeMillis()}:$route")
    while (breadcrumbs.size > 40) breadcrumbs.removeFirst()
    runCatching {
      // The `return` leaves the `runCatching` lambda, so before `install` nothing is written to
      // disk.
      val current = context ?: return
      val temp = File(current.filesDir, "inventory-navigation.tmp")
      temp.writeText(JSONArray(breadcrumbs.toList()).toString())
      // Writing to a temp file and then renaming it replaces the JSON file in one step. A failed
      // rename is ignored here.
      temp.renameTo(File(current.filesDir, "inventory-navigation.json"))
    }
  }

  @Synchronized
  fun record(kind: String, type: String, stack: String) {
    val current = context ?: return
    // Drop lines that may carry credentials or URLs.
    val safe = stack.lineSequence().filter(::isSafeLine).take(80).joinToString("\n").take(12_000)
    val payload = JSONObject()
      .put("at", System.currentTimeMillis())
      .put("kind", kind.take(20))
      .put("type", type.replace(Regex("[^A-Za-z0-9_.$]"), "").take(120))
      .put("frames", safe)
      .put("version", "2.9.7")
      .put("versionCode", 45)
      .put("routes", JSONArray(breadcrumbs.toList()))
    val target = File(current.filesDir, "inventory-last-fault.json")
    val temp = File(current.filesDir, "inventory-last-fault.tmp")
    temp.writeText(payload.toString())
    // Throws `IllegalStateException`, which `reportUncaught` catches.
    if (!temp.renameTo(target)) error("diagnostics_write_failed")
  }

  @Synchronized
  fun read(app: Context): String {
    val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memory = ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }
    val diagnostics = JSONObject()
      .put("schema", 1)
      .put("version", "2.9.7")
      .put("versionCode", 45)
      .put("manufacturer", Build.MANUFACTURER)
      .put("model", Build.MODEL)
      .put("android", Build.VERSION.RELEASE)
      .put("sdk", Build.VERSION.SDK_INT)
      .put("lowMemory", memory.lowMemory)
      .put("availableMemoryMb", memory.availMem / 1_048_576L)
      .put("processPssKb", Debug.getPss())
      .put("javaUsedMb", (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1_048_576L)
      .put("javaMaxMb", Runtime.getRuntime().maxMemory() / 1_048_576L)
      .put("recentRoutes", JSONArray(breadcrumbs.toList()))
    val lastFile = File(app.filesDir, "inventory-last-fault.json")
    // A saved fault that is too large or unparseable is simply left out of the report.
    if (lastFile.isFile && lastFile.length() <= 24_000) runCatching { diagnostics.put("lastFault", JSONObject(lastFile.readText())) }
    val exits = JSONArray()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      runCatching {
        // Passing pid 0 and max 0 asks for every retained exit record for this package.
        manager.getHistoricalProcessExitReasons(app.packageName, 0, 0).forEach { item ->
          val reason = when (item.reason) {
            ApplicationExitInfo.REASON_CRASH -> "java_crash"
            ApplicationExitInfo.REASON_CRASH_NATIVE -> "native_crash"
            ApplicationExitInfo.REASON_ANR -> "not_responding"
            ApplicationExitInfo.REASON_LOW_MEMORY -> "system_low_memory"
            ApplicationExitInfo.REASON_SIGNALED -> "system_signal"
            ApplicationExitInfo.REASON_USER_REQUESTED -> "user_stopped"
            ApplicationExitInfo.REASON_PACKAGE_UPDATED -> "app_updated"
            else -> "system_reason_${item.reason}"
          }
          exits.put(JSONObject().put("at", item.timestamp).put("reason", reason).put("status", item.status).put("pssKb", item.pss).put("rssKb", item.rss).put("importance", item.importance).put("processName", item.processName))
        }
      }
    }
    return diagnostics.put("processExits", exits).toString()
  }

}
