/*
 * Lets one class stand behind many unrelated callback and provider interfaces, with `kind`
 * recording what sort of object sits in `target`. Each constructor sets `kind` and usually fills
 * `target`. Each method casts `target` to the single type it needs, so a method called on a holder
 * built for another kind fails at that cast. Some methods read session settings from a metadata
 * Bundle, others wrap WebView boundary objects in typed proxies, and `add`, `remove` and
 * `removeScope` use an OpenHashMap as a multimap holding either one value or an OpenHashSet per
 * key. `target` is mutable: `registerBreadcrumbHandler` replaces it, and `onEvent` later reads it.
 */
package app.bridge

import adcache.AdCache
import adload.AdLoadListener
import adload.AdRequest
import app.ads2.AdUtils
import adtasks.AdLoadTask
import adunits.LoadedAd
import adunits.RewardedAdHolder
import analytics.EventReceiver
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.webkit.WebView
import android.widget.TextView
import animatable.KeyframeSource
import animations.KeyframeAnimation
import animations.ListKeyframeAnimation
import animations.PathKeyframeAnimation
import bits.AdCallbackListener
import bottomsheet.InsetsCallback
import bottomsheet.SheetDialog
import boundary.CursorUtil
import breadcrumbs.BreadcrumbSource
import checks.Checks
import com.adcolony.sdk.B0_2
import com.adcolony.sdk.K0_2
import com.adcolony.sdk.U0_2
import com.adcolony.sdk.X_2
import com.adcolony.sdk.Z_2
import com.adcolony.sdk.a0_2
import com.adcolony.sdk.e0_2
import com.adcolony.sdk.m1_2
import com.adcolony.sdk.q1_2
import com.facebook.M_2
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.facebook.appevents.j_2
import com.facebook.s_2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.internal.ObjectConstructor
import contextcompat.ContextDirs
import crashlog.BreadcrumbHandler
import crashlog.ConfigStore
import crashlog.LogTask
import editing.EditorOptions
import editing.FieldValue
import editing.InputConnectionFactory
import graphics.ColorValue
import graphics.LoadPurchasesCoroutine
import graphics.Matrices
import hashing.HashMaps
import hashing.OpenHashMap
import hashing.OpenHashSet
import ime.InputMethodAccess
import images.ItemClickCallback
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.BitSet
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import jsonutil.DateUtils
import keyframes.Keyframe
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import layoutinfo.LayoutInfo
import memorycache.CacheKey
import memorycache.CacheValue
import memorycache.ColorApplyAction
import nodes.NodeLocals
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import peers.PeerFactory
import sessions.BundleFactory
import text.StyledText
import text.TextSpan
import textinput.TextInputHost
import textwatch.TextViewHelper
import tint.ContentColorLocals
import tint.TintConfig
import tint.TintLocals
import tint.TintNode
import viewcompat.KindHolder
import viewcompat.MenuDeleteListener
import viewcompat.WindowInsetsCompat
import weakcache.RemoteConfigKey
import webmessage.MessageListener
import webmessage.WebMessageData
import webviewcompat.MenuPinListener
import webviewcompat.ReplyProxy
import webviewcompat.WebViewFeatures
import windowlayout.LayoutCallbackRegistry
import windowlayout.LayoutChangeListener
import windowlayout.LayoutListenerEntry

// Shared implementation of many callbacks; [kind] selects what [target] holds and which methods apply.
class MultiTypeHolder :
    AdLoadListener,
    OnUserEarnedRewardListener,
    MenuDeleteListener,
    EventReceiver,
    BreadcrumbSource,
    KeyframeSource,
    LoadPurchasesCoroutine,
    ColorApplyAction,
    WebMessageListenerBoundaryInterface,
    MenuPinListener,
    SuccessContinuation<Any?, Any?>,
    BundleFactory,
    m1_2<K0_2>,
    AdViewParentApi,
    ObjectConstructor<Any?>,
    LayoutChangeListener {

    // 3 - BitSet
    // 12 - View
    // 18 - StringBuilder
    // 21 - a0_2
    // 23 - j_2
    // 26 - SharedPreferences
    // 29 - TextViewHelper

    var kind: Int
    /**
     * The object every method casts before use; it stays null for the `(Int, Boolean)` constructor
     * until something assigns it.
     */
    var target: Any? = null

    constructor(_kind_: Int) {
        kind = _kind_
        // Kind 18 gets an empty StringBuilder for `sendLog`; every other kind gets a fresh map
        // from HashMaps.newMap(), which is what `add`, `remove` and `removeScope` cast to
        // OpenHashMap.
        when(kind) {
            18 -> {
                target = StringBuilder()
            }
            else -> {
                target = HashMaps.newMap()
            }
        }
    }

    constructor(_kind_: Int, flag: Boolean) {
        // Only `kind` is set here, so `target` remains null until a caller assigns it, as
        // `onPostMessage` does through `KindHolder.value`.
        kind = _kind_
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(l: AdCallbackListener) {
        // Shares the listener's BitSet rather than copying it, so later changes through either
        // object are visible to both.
        target = l.target as BitSet
        this.kind = 3 //BitSet
    }

    constructor(loggerImpl: j_2) {
        target = loggerImpl
        kind = 23 //j_2
    }

    constructor(s: a0_2?) {
        // Uses the "payload" entry of `s` when `s` and that entry are non-null; otherwise starts
        // from a new empty a0_2.
        target = s?.p("payload") ?: a0_2()

        // Each construction stamps the current time, formatted by Z_2.e, under
        // "heartbeatLastTimestamp", overwriting any earlier stamp carried in the payload.
        DateUtils.putString(target as a0_2, "heartbeatLastTimestamp", Z_2.e.format(Date()))

        kind = 21 //a0_2
    }

    constructor(context: Context, _kind_: Int) {
        kind = _kind_
        // Kind 23 builds a j_2 with no application id, kind 26 opens the appid preferences, and
        // any other kind loads the app's manifest meta-data Bundle for the session-setting readers
        // below.
        when (this.kind) {
            23 -> target = j_2(context, null)
            26 -> {
                val sharedPreferences = context.getSharedPreferences(
                    "com.google.android.gms.appid",
                    Context.MODE_PRIVATE
                )
                target = sharedPreferences
                val noBackupFilesDir: File = ContextDirs.getNoBackupFilesDir(context)
                val file = File(
                    noBackupFilesDir,
                    "com.google.android.gms.appid-no-backup"
                )
                // The no-backup marker file is created only once; while it exists, the check below
                // is skipped on every later start.
                if (!file.exists()) {
                    try {
                        // Only the call that actually created the file checks for stale state, so
                        // a file that already existed or failed to appear leaves the preferences
                        // alone.
                        if (file.createNewFile()) {
                            val isSharedPreferencesInitialized: Boolean = synchronized(this) {
                                !sharedPreferences.all.isEmpty()
                            }
                            if (isSharedPreferencesInitialized) {
                                // The marker file was missing while state exists: the app was restored.
                                Log.i(
                                    "FirebaseMessaging",
                                    "App restored, clearing state"
                                )
                                synchronized(this) {
                                    // `commit` writes synchronously, so the cleared state is on
                                    // disk before construction finishes.
                                    sharedPreferences.edit().clear().commit()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // Failure to create the marker is logged only at debug level and otherwise
                        // ignored; the preferences are kept as they are.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                        }
                    }
                }
            }
            else -> {
                val bundle: Bundle? = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                // Apps without meta-data get Bundle.EMPTY, so the readers below find no keys and
                // return null instead of failing.
                target = bundle ?: Bundle.EMPTY
            }
        }
    }

    constructor(context: Context, applicationId: String?) {
        kind = 23
        // Same as kind 23 of the `(Context, Int)` constructor, but passes the given application id
        // to j_2.
        target = j_2(context, applicationId)
    }

    constructor(view: View, host: TextInputHost) {
        kind = 12

        InputMethodAccess(view)

        Choreographer.getInstance()

        // Only the view is kept in `target`; the lazy factory below receives this holder as its
        // first argument.
        target = view

        val zero = TextSpan.zero
        val e = StyledText("")
        FieldValue(e, zero, null)

        val options = EditorOptions.defaultValue
        ArrayList<Any>()
        lazy(LazyThreadSafetyMode.NONE, InputConnectionFactory(this, 1))
        CursorAnchorInfo.Builder()
        Matrices.identity()
        Matrix()
    }

    constructor(view: TextView) {
        kind = 29 //TextViewHelper

        // Checked before wrapping, so a null view fails here with the given message.
        Checks.checkNotNull(view, "textView cannot be null")
        target = TextViewHelper(view)
    }

    override fun a(result: K0_2?) {
        // A fresh a0_2 is built for every call; "odt" is added only when a result arrived, so a
        // null result still calls `a` and then `b` on the target with an empty object.
        val info = a0_2()
        if (result != null) {
            DateUtils.putObject(info, "odt", result.a())
        }
        (target as e0_2).a(info).b()
    }

    override fun then(settings: Any?): Task<Any?> {
        val task: Task<Any?>
        // Both branches return an already-completed task holding null, so a chained continuation
        // proceeds at once either way.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            task = Tasks.forResult(null)
        } else {
            val holder = target as KindHolder
            // `prepare` runs before the upload, which then uses the id from the store's settings.
            ConfigStore.prepare(holder.value as ConfigStore)
            val store = holder.value as ConfigStore
            store.reportUploader.upload(store.settings.id, null)
            // `trySetResult` marks the handled state without throwing if a result was already set.
            store.reportsHandled.trySetResult(null)
            task = Tasks.forResult(null)
        }
        return task
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        // Replaces whatever the constructor stored, and `onEvent` reads this handler from now on.
        target = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun restartTimeout(): Duration? {
        var d: Duration? = null

        // Returns null when the key is absent; for example, a stored value of 1800 becomes a
        // Duration of 1800 seconds, or 30 minutes.
        val bundle = target as Bundle
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            d = bundle.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
        }

        return d
    }

    override fun clear() {
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        // Each proxy call asks the factory in `target` for a fresh object and wraps it in the
        // typed interface through CursorUtil.createProxy.
        return (CursorUtil.createProxy(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface)
    }

    override fun set(key: CacheKey, value: ItemClickCallback, extras: Map<*, *>, size: Long) {
        (target as RemoteConfigKey).set(key, value, extras, size)
    }

    override suspend fun updateSettings() {
    }

    override fun samplingRate(): Double? {
        var d:Double? = null

        val bundle = target as Bundle
        // Like `restartTimeout`, a missing key means null, letting the caller fall back to another
        // source.
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            d = bundle.getDouble("firebase_sessions_sampling_rate")
        }

        return d
    }

    override fun sessionsEnabled(): Boolean? {
        var enabled: Boolean? = null

        val bundle = target as Bundle
        if (bundle.containsKey("firebase_sessions_enabled")) {
            enabled = bundle.getBoolean("firebase_sessions_enabled")
        }

        return enabled
    }

    /**
     * This cache keeps nothing: `remove` always reports false, `getSize` always 0, and `get`
     * always null.
     */
    override fun remove(key: CacheKey): Boolean {
        return false
    }

    override fun getSize(): Long {
        return 0
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return (CursorUtil.createProxy(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        )
                as StaticsBoundaryInterface)
    }

    override fun getSupportedFeatures(): Array<String> {
        // A fixed list that doesn't depend on `target`; `getProviderFeatures` instead asks the
        // wrapped factory.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return (CursorUtil.createProxy(
                WebkitToCompatConverterBoundaryInterface::class.java,
                (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
            )
                as WebkitToCompatConverterBoundaryInterface)
    }

    override fun onLayoutChanged(activity: Activity, newLayout: LayoutInfo) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so entries added or removed during
        // dispatch don't disturb this loop.
        val adapters = (target as LayoutCallbackRegistry).listeners as CopyOnWriteArrayList<LayoutListenerEntry>
        for (entry in adapters) {
            // `!=` uses `equals`; only entries registered for this activity are updated.
            if (entry.activity != activity) {
                continue
            }
            // The layout is recorded before the task is queued, so the entry holds the newest
            // layout even before its executor runs.
            entry.lastLayout = newLayout
            val task = com.facebook.x_2(14, entry, newLayout)
            entry.executor.execute(task)
        }
    }

    override fun produceColor(): Long {
        val node = target as TintNode
        var i = node.colorProducer.produceColor()
        // A producer result of 16 falls through: first to the tint config's color if that is
        // present and not 16, otherwise to the content color. For example, producer 16 with no
        // tint config yields the content color.
        if (i == 16L) {
            val config = NodeLocals.currentValueOf(node, TintLocals.localTint) as TintConfig?
            if (config != null) {
                i = config.color
                if (i != 16L) {
                    return i
                }
            }
            i = (NodeLocals.currentValueOf(node, ContentColorLocals.localContentColor) as ColorValue).value
        }
        return i
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val dialog = target as SheetDialog
        val m1 = dialog.insetsCallback
        if (m1 != null) {
            // The previous callback is detached first, so repeated inset changes don't leave stale
            // callbacks on the behavior.
            dialog.behavior.W.remove(m1)
        }
        val m2 = InsetsCallback(dialog.sheetView, insets)
        dialog.insetsCallback = m2
        m2.attachWindow(dialog.window)
        val bottomSheetBehavior = dialog.behavior
        val m3 = dialog.insetsCallback
        val callbacks = bottomSheetBehavior.W
        // The `contains` check keeps the new callback from being added twice.
        if (!callbacks.contains(m3)) {
            callbacks.add(m3)
        }
        // The insets are returned unchanged, so they continue to reach other views.
        return insets
    }

    override fun trimMemory(level: Long) {
    }

    override fun construct(): Any? {
        var x : Any? = null
        try {
            x = (target as Constructor<*>).newInstance()
        } catch (e: InstantiationException) {
            // Every reflective failure is rethrown as a RuntimeException; for
            // InvocationTargetException the constructor's own exception becomes the cause.
            throw RuntimeException("Failed to invoke $target with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke $target with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.9.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
        return x
    }

    override fun getProviderFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface)
            .supportedFeatures
    }

    override fun get(key: CacheKey): CacheValue? {
        return null
    }

    override fun createAnimation(): KeyframeAnimation {
        val list = target as List<*>
        // Only the first keyframe decides the animation type, and an empty list throws at
        // `list[0]`.
        if ((list[0] as Keyframe).isStatic()) {
            return ListKeyframeAnimation(list, 1)
        }
        return PathKeyframeAnimation(list)
    }

    override fun onAdLoaded() {
        val task = target as AdLoadTask
        ((task.cache as AdCache).ads as ConcurrentHashMap<Any?, Any?>)
            .put((task.request as AdRequest).key, task.ad as LoadedAd)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(target as AdView, configuration)
    }

    override fun onEvent(name: String, params: Bundle) {
        // Events are dropped while no handler is registered.
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                // For example, name "open" with params {a=1} becomes
                // "$A$:{"name":"open","parameters":{"a":1}}".
                val event = "\$A\$:" + bundleToJson(params, name)
                val store = handler.store
                // The timestamp is relative, in milliseconds since the store's start time, and the
                // log write runs later on the worker queue.
                val elapsed = System.currentTimeMillis() - store.startTime
                store.worker.queue.submit(LogTask(store, elapsed, event, 0))
            } catch (_: JSONException) {
                // A parameter JSON can't encode drops only that event; it is logged as a warning
                // and not rethrown.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val wmbi = (CursorUtil.createProxy(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface)
        val ports = wmbi.ports
        val portHolders = arrayOfNulls<KindHolder>(ports.size)
        var i = 0
        while (i < ports.size) {
            val port = ports[i]
            // Each port is wrapped in its own holder, whose value is set right after construction,
            // so the array lines up index for index with `ports`.
            val holder = KindHolder(18, false)
            holder.value = (CursorUtil.createProxy(
                WebMessagePortBoundaryInterface::class.java,
                port
            ) as WebMessagePortBoundaryInterface)
            portHolders[i] = holder
            i++
        }
        val messageData: WebMessageData?
        if (WebViewFeatures.messageArrayBuffer.isSupportedByWebView()) {
            val wmpbi = (CursorUtil.createProxy(
                WebMessagePayloadBoundaryInterface::class.java,
                wmbi.messagePayload
            ) as WebMessagePayloadBoundaryInterface)
            val type = wmpbi.type
            // 0 is a string payload, 1 an array buffer
            messageData = if (type == 0) {
                WebMessageData(wmpbi.asString, portHolders)
            } else if (type == 1) {
                WebMessageData(wmpbi.asArrayBuffer, portHolders)
            } else {
                // Any payload type other than 0 or 1 leaves `messageData` null, and the message is
                // silently not delivered.
                null
            }
        } else {
            val data = wmbi.data
            messageData = WebMessageData(data, portHolders)
        }
        if (messageData != null) {
            val iobi: IsomorphicObjectBoundaryInterface = (CursorUtil.createProxy(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface)
            // The reply proxy is turned into a ReplyProxy peer through `getOrCreatePeer` before
            // being handed to the listener.
            val peer = iobi.getOrCreatePeer(PeerFactory(iobi, 1)) as ReplyProxy
            (target as MessageListener).onPostMessage(view, messageData, sourceOrigin, isMainFrame, peer)
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardedAdHolder).listener.onUserEarnedReward()
    }

    override fun getKeyframes(): List<*> {
        return (target as List<*>)
    }

    override fun isStatic(): Boolean {
        // True only for exactly one static keyframe, while `createAnimation` checks only the
        // first, so a longer list whose first frame is static still gets ListKeyframeAnimation.
        val list = target as List<*>
        return list.size == 1 && (list[0] as Keyframe).isStatic()
    }

    fun updateLayoutInfo() {
        val adView = (target as B0_2)
        // Layout fields are written only before the module is initialized; later calls change
        // nothing.
        if (!adView.moduleInitialized) {
            AdUtils.getInstance().getDeviceInfo()
            val g = U0_2.g()

            val info = adView.info
            DateUtils.putInt(q1_2.u(q1_2.y()), info, "app_orientation")
            DateUtils.putInt(q1_2.b(adView), info, "x")
            DateUtils.putInt(q1_2.k(adView), info, "y")
            // Width and height are divided by `g` and truncated; for example, 1080 divided by 2.75
            // gives 392.
            DateUtils.putInt((adView.currentWidth / g).toInt(), info, "width")
            DateUtils.putInt((adView.currentHeight / g).toInt(), info, "height")
            DateUtils.putString(info, "ad_session_id", adView.adSessionId)
        }
    }

    fun sendLog(entry: X_2) {
        val sb = target as StringBuilder

        val s = sb.toString()
        // The buffer is not cleared, so each call writes everything appended so far.
        AdUtils.getInstance().getLogger().write(s, 0, entry.a, entry.b)
    }

    fun add(key: Any?, value: Any?) {
        val map = target as OpenHashMap<Any?, Any?>
        // A negative index means the key is missing; for example, -5 inverts to slot 4 below.
        val i = map.findKeyIndex(key)
        val absent: Boolean = i < 0
        val existing: Any? = if (absent) null else map.values[i]
        var stored: Any? = value
        if (existing != null) {
            if (existing is OpenHashSet<*>) {
                (existing as OpenHashSet<Any?>).add(value)
                stored = existing
            } else if (existing !== value) {
                val set = OpenHashSet<Any?>()
                set.add(existing)
                set.add(value)
                stored = set
            } else {
                stored = existing
            }
        }
        if (absent) {
            // A negative index encodes the free slot for a new key
            val i2: Int = i.inv()
            // Keys and values are written straight into the arrays; any bookkeeping for the new
            // slot is left to the map.
            map.keys[i2] = key
            map.values[i2] = stored
        } else {
            map.values[i] = stored
        }
    }

    override fun toString(): String {
        return when(kind) {
            // Only kind 21 prints its payload; every other kind uses the default object string.
            21 -> (target as a0_2).toString()
            else -> super.toString()
        }
    }

    fun logEvent(parameters: Bundle, eventName: String) {
        val instance = s_2.a_4
        // The event reaches the logger only while `M_2.c()` returns true; otherwise it is dropped.
        if (M_2.c()) {
            (target as j_2).g(parameters, eventName)
        }
    }

    fun copy(): AdCallbackListener {
        // Cloning gives the new listener its own BitSet, so changes to the copy leave this one
        // untouched.
        return AdCallbackListener((target as BitSet).clone() as BitSet, 26)
    }

    companion object {
        @JvmStatic
        fun newBitSet(): AdCallbackListener {
            // Starts from an empty BitSet with every bit clear.
            return AdCallbackListener(BitSet(), 26)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, str: String): String {
            val jSONObject = JSONObject()
            val jSONObject2 = JSONObject()
            for (str2 in bundle.keySet()) {
                // With org.json, putting a null bundle value removes that key, so null parameters
                // don't appear in the output.
                jSONObject2.put(str2, bundle[str2])
            }
            jSONObject.put("name", str)
            jSONObject.put("parameters", jSONObject2)
            return jSONObject.toString()
        }
    }

    fun remove(key: Any?, value: Any?): Boolean {
        var removed: Boolean
        val map = target as OpenHashMap<Any?, Any?>
        // Unlike `add`, a single stored value is matched with `==`, so an equal object removes it.
        val existing = map.get(key)
        if (existing == null) {
            removed = false
        } else if (existing is OpenHashSet<*>) {
            val list = existing as OpenHashSet<Any?>
            val booleanValue = list.remove(value)
            // A set emptied by this removal drops its key entirely, so `add` later sees the key as
            // absent.
            if (booleanValue && list.isEmpty()) {
                map.remove(key)
            }
            removed = booleanValue
        } else {
            var booleanValue = false
            if (existing == value) {
                map.remove(key)
                booleanValue = true
            }
            removed = booleanValue
        }
        return removed
    }

    // Walks the metadata groups and drops the scope from every full slot that holds it.
    fun removeScope(scope: Any?) {
        val map = target as OpenHashMap<Any?, Any?>
        val metadata = map.metadata
        // The last group index is size minus 2; for example, a metadata size of 3 scans groups 0
        // and 1, and a size below 2 scans nothing.
        val last = metadata.size - 2
        if (last >= 0) {
            var group = 0
            while (true) {
                var word = metadata[group]
                // A group is skipped when every byte has its top bit set and its lowest bit clear,
                // so those groups cost no per-slot work.
                if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Gives 8 slots for every group before the last and 7 for the last: when group
                    // equals last, inverting 0 gives -1, and shifting that right by 31 gives 1.
                    val count = 8 - ((group - last).inv() ushr 31)
                    for (slot in 0 until count) {
                        // A byte below 128 has its top bit clear, which marks the slot as full.
                        if ((0xffL and word) < 128L) {
                            val index = (group shl 3) + slot
                            val key = map.keys[index]
                            val value = map.values[index]
                            val empty: Boolean
                            if (value is OpenHashSet<*>) {
                                val set = value as OpenHashSet<Any?>
                                // Removing from a set only shrinks it; the slot itself is freed
                                // only once the set is empty.
                                set.remove(scope)
                                empty = set.isEmpty()
                            } else {
                                // A single value is dropped only when it is the same object as
                                // `scope`.
                                empty = value === scope
                            }
                            if (empty) {
                                map.removeValueAt(index)
                            }
                        }
                        // Shifts the next slot's byte into the low position for the check above.
                        word = word shr 8
                    }
                    // Only the last group has fewer than 8 slots, so reaching it ends the scan.
                    if (count != 8) {
                        return
                    }
                }
                if (group == last) {
                    return
                }
                group++
            }
        }
    }
}
