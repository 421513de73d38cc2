/*
 * Builds or runs one of eleven things, selected by kind, from the single captured value n, so one
 * class can stand in for many small factory functions. Each branch casts n to the type it needs
 * and returns a result: a contour filter, a count of outbox items reset in saved project states,
 * the shared React host, storage writers, or values from other helpers. The React host branch
 * shares state through ReactHostHolder.reactHost: it creates the host only while that field is
 * null and otherwise returns the stored one.
 */
package app.providers

import E.M_2
import android.database.sqlite.SQLiteDatabase
import app.runtime.ReactHostHolder
import app.scan.DocumentProcessResult as ProcessedResult
import app.scan.InventoryPackage
import project.ProviderFactory
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.modules.appearance.AppearanceModule
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.hermes.HermesInstance
import com.pelrafen.MainApplication
import h1.f0_2
import keyvalue.KeyValueWriter
import modulegroups.ModuleGroupPackage
import nativemodules.NativeModulesPackage
import org.asyncstorage.legacy_storage.StorageDb_Impl
import org.asyncstorage.shared_storage.database.StorageDatabase_Impl
import reactmodules.ReactModulesPackage
import tablestore.TableWriter
import wechat.share.WeChatReactPackage

/*
 * Factory lambdas merged into one class: [kind] selects the body, [n] is the captured argument.
 */
class ServiceFactory(@JvmField val kind: Int, @JvmField val n: Any?) : () -> Any? {

    /**
     * The type of n must match the kind it is paired with, or the cast throws ClassCastException.
     * Any kind outside 0 to 10, including negative values, runs the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val processed = n as ProcessedResult
                ContourFilter(processed)
            }
            1 -> {
                // Marks outbox items stuck in "uploading" as failed; returns how many were saved.
                val helper = n as SQLiteDatabase
                val ids = mutableListOf<String>()
                // All ids are read first, and use closes the cursor before any state is loaded or
                // written again.
                helper.rawQuery("SELECT actor_user_id FROM project_states", null).use { c -> while (c.moveToNext()) ids.add(c.getString(0)) }
                var total = 0
                for (id in ids) {
                    // One listed id with no loadable state throws and ends the whole pass, so the
                    // running total is never returned.
                    val hit = ProviderFactory.loadState(helper, id) ?: throw IllegalArgumentException("project_state_missing")
                    // The revision read here is passed back to saveState with the edited state,
                    // and the result's applied flag decides whether this state's changes count.
                    val revision = hit.getLong("revision")
                    val state = hit.getJSONObject("state")
                    val outbox = state.getJSONArray("outbox")
                    var changed = 0
                    // Only items whose status is exactly "uploading" change. Items with no status
                    // give an empty string and are skipped.
                    for (i in 0 until outbox.length()) {
                        val item = outbox.getJSONObject(i)
                        if (item.optString("status") == "uploading") {
                            item.put("status", "failed").put("lastError", "上次同步被中断，等待原操作重试").put("updatedAt", System.currentTimeMillis())
                            changed++
                        }
                    }
                    // Because of &&, states with no changed items are never written. For example,
                    // 3 reset items whose save reports applied false add 0 to total.
                    if (changed > 0 && ProviderFactory.saveState(helper, id, revision, state.toString()).getBoolean("applied")) {
                        total += changed
                    }
                }
                total
            }
            2 -> {
                val app = n as MainApplication
                val defaultState = MainApplication.DEFAULT_VALUE
                val ctx = app.getApplicationContext()
                val basePackages = listOf<ReactPackage>(
                    ReactModulesPackage(),
                    ModuleGroupPackage(1),
                    NativeModulesPackage(),
                    WeChatReactPackage(1),
                    WeChatReactPackage(4),
                    ModuleGroupPackage(0),
                    ModuleGroupPackage(2),
                    WeChatReactPackage(2),
                    WeChatReactPackage(0),
                    WeChatReactPackage(3)
                )
                // The fixed list is copied into an ArrayList so the two InventoryPackage entries
                // can be appended after the base packages.
                val packages = ArrayList<ReactPackage>(basePackages)
                packages.add(InventoryPackage(0))
                packages.add(InventoryPackage(1))
                val ssr = N2.e_2(1)
                // The package list and the helper values above are built on every call. They are
                // used only when no host exists yet, so later calls ignore them.
                if (ReactHostHolder.reactHost == null) {
                    // The JS bundle is loaded from the app assets as index.android.bundle.
                    val loader = JSBundleLoader.createAssetLoader(ctx, "assets://" + "index.android.bundle", true)
                    val toggle = m2.a_2(29)
                    val engine = HermesInstance(HermesInstance.initHybrid(false))
                    val delegate = DefaultReactHostDelegate("index", loader, packages, engine, ssr, toggle)
                    val registry = ComponentFactory()
                    // The default components are registered into the registry before it is handed
                    // to ReactHostImpl.
                    DefaultComponentsRegistry.register(registry)
                    ReactHostHolder.reactHost = ReactHostImpl(ctx, delegate, registry)
                }
                // This field was set above if it was null, so the cast returns the single shared
                // host.
                ReactHostHolder.reactHost as ReactHost
            }
            3 -> {
                val self = n as StorageDb_Impl
                KeyValueWriter(self)
            }
            4 -> {
                val self = n as StorageDatabase_Impl
                TableWriter(self)
            }
            5 -> {
                // Returns the captured value unchanged, including null.
                val key = n
                key
            }
            6 -> {
                val activity = n as f.i_2
                // Runs only for its side effect, and the branch yields null.
                activity.reportFullyDrawn()
                null
            }
            7 -> {
                val coreModule = n as AppearanceModule
                AppearanceModule.b(coreModule)
            }
            8 -> {
                val storage = n as p2.a_2
                (storage.X as M_2).w(34)
            }
            9 -> {
                val handle = n as f0_2
                handle.a(":memory:")
            }
            10 -> {
                val param = n as k1.n_2
                param.X.a(param.Y)
            }
            else -> {
                val descriptor = n as s1.h
                val context = descriptor.X
                val name = descriptor.Y
                val callback = s.i_2(3, false).apply { Y = null }
                val intercept = descriptor.Z
                val runtimeFactory = s1.g(context, name, callback, intercept)
                // The write-ahead logging setting is copied from the descriptor before the object
                // is returned.
                runtimeFactory.setWriteAheadLoggingEnabled(descriptor.e0)
                runtimeFactory
            }
        }
    }
}
