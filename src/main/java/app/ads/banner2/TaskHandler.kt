/*
 * Bundles many unrelated callbacks into one class that implements a set of listener and function
 * interfaces. The constructor's mode picks which branch a multi-branch method runs, and owner and
 * payload carry the two objects that branch casts and works on. The callbacks cover ad revenue
 * logging, removing stored events and recording dropped ones, loading events with their SQLite
 * metadata, purchase acknowledgement analytics, rating and review flows, component resolution,
 * remote-config fetch bookkeeping and real-time connection handling. Only the three constructor
 * values are kept, so a handler built for one role must only be registered where that role's
 * callback fires, or its casts will fail.
 */
package app.ads.banner2

import analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Trace
import android.util.Log
import android.util.Pair
import appevents.AutoLogInitializer
import billing.AcknowledgeListener
import billing.BillingResponse
import billing.TaskResultReceiver
import com.android.billingclient.api.Purchase
import com.facebook.M_2
import com.facebook.internal.t_2
import com.facebook.s_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.firebase.messaging.g_2
import components.ComponentEntry
import components.InstanceFactory
import configerrors.FetchThrottledException
import configerrors.RemoteConfigServerException
import configfetch.ConfigMetadataClient
import configfetch.FetchCoordinator
import configfetch.RealtimeHttpClient
import containers.CompactArrayMap
import converter.JsonConverterFactory
import di.ComponentSource
import eventstore.EventDatabase
import eventstore.GuardedAction
import eventstore.MetadataEntry
import eventstore.StoredEvent
import events.Event
import events.Listener
import feedback.EventTracker
import feedback.RatingListener
import files.FileReadyListener
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.C_2
import logging.DropReason
import network.RemoteApi
import network.RequestInterceptor
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.internal.Util
import org.json.JSONObject
import platforminfo.VersionEntry
import priorities.EventPriority
import proxy.ServiceInvocationHandler
import purchase.ProductInfo
import purchase.PurchaseManager
import app.dialog.RatingDialog
import rating.ReviewCompleteListener
import rest.DefaultConverters
import rest.PlatformSupport
import rest.RestClient
import reviewflow.ReviewLauncher
import reviewinfo.ReviewToken
import reviewinfo.ReviewTokenImpl
import runnables.DispatchTask
import safety.CrashGuard
import sqlstore.DatabaseFunction
import support.AdRevenueTracker
import support.ResponseCallAdapterFactory
import transfer.TransferRequest
import transfer.TransferSlave
import transport.TransportTarget
import upload.EventUploader
import ads.model.AdFormat
import versioning.VersionExtractor

// Shared callback; [mode] selects which of the merged behaviours a callback runs.
class TaskHandler(val mode: Int, val owner: Any?, val payload: Any?)
    : OnPaidEventListener, DatabaseFunction, GuardedAction, InstanceFactory, Continuation<Any?, Any?>, Listener,
    OnCompleteListener<Any?>, FileReadyListener, AcknowledgeListener, RatingListener {

    /**
     * Mode 1 deletes the events whose ids are in payload with one statement built from
     * EventDatabase.toIdList. Any other mode treats payload as a name-to-count map and records
     * each count as dropped under DropReason.INVALID_PAYLOD in the uploader's metrics store. Both
     * branches return null.
     */
    override fun runDeferred(): Any? {
        when (mode) {
            1 -> {
                val uploader = this.owner as EventUploader
                val eventStore = uploader.eventStore as EventDatabase
                val eventIds = payload as Iterable<*>

                // The delete runs only when at least one id is present, so an empty collection
                // returns null without touching the database.
                if (eventIds.iterator().hasNext()) {
                    val rawQuery2 = "DELETE FROM events WHERE _id in " + EventDatabase.toIdList(eventIds)
                    eventStore.getDatabase().compileStatement(rawQuery2).execute()
                }
                return null
            }

            else -> {
                val uploader = this.owner as EventUploader
                for (entry in (payload as Map<String, Int>).entries) {
                    // Each Int count is widened to Long for recordDropped; for example, the entry
                    // "x" to 5 records 5 dropped items under name x.
                    val value = entry.value.toLong()
                    val name = entry.key
                    (uploader.metricsStore as EventDatabase).recordDropped(value, DropReason.INVALID_PAYLOD, name)
                }
                return null
            }
        }
    }

    /**
     * Mode 0 handles a banner, with owner as the AdView and payload as the BannerAdLoader that
     * supplies the context. Any other mode handles an interstitial, with owner as the Context and
     * payload as the InterstitialAd.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (mode) {
            0 -> {
                val adView = this.owner as AdView
                val responseInfo = adView.getResponseInfo();
                // Without response info, the banner paid event is ignored and nothing is logged.
                if (responseInfo != null) {
                    val bannerLoader = payload as BannerAdLoader
                    AdRevenueTracker.logPaidEvent(
                        bannerLoader.context,
                        adValue,
                        adView.getAdUnitId(),
                        responseInfo,
                        AdFormat.BANNER
                    )
                }
            }

            else -> {
                Log.d("ElrinoAdmob", "OnPaidEvent getInterstitalAds:" + adValue.valueMicros);
                val interstitialAd = payload as InterstitialAd

                val loadedAdsID = interstitialAd.adUnitId;
                // Despite its name, this holds the ad's response info, which is passed in the same
                // position as the banner branch's response info.
                val mediationAdapterClassName =
                    interstitialAd.responseInfo;

                AdRevenueTracker.logPaidEvent(
                    this.owner as Context,
                    adValue,
                    loadedAdsID,
                    mediationAdapterClassName,
                    AdFormat.INTERSTITIAL
                )
            }
        }
    }

    /**
     * The request and the file are stored on the slave before its onReady runs, so the callback
     * can read both; a null onReady just leaves the fields set.
     */
    override fun onFileReady(file: File) {
        val slave = this.owner as TransferSlave
        slave.request = payload as TransferRequest
        slave.file = file
        val runnable = slave.onReady
        runnable?.run()
    }

    /**
     * Response code 0 counts as success: the purchase is saved and announced, analytics events are
     * logged and, when remote checking is on, a REST client and API proxy are assembled. Any other
     * code logs a failure event carrying the package id, the code and the debug message.
     */
    override fun onAcknowledged(result: BillingResponse) {
        val manager = this.owner as PurchaseManager

        Log.d("PurchaseEG", "onAcknowledgePurchaseResponse: " + result.debugMessage);
        if (result.responseCode == 0) {
            manager.savePurchase(manager.purchaseType, manager.packageId)
            manager.notifyPurchased(manager.purchaseType, manager.packageId)
            val jsonObject = payload as Purchase

            val orderId = jsonObject.orderId
            val packageId = manager.packageId
            var tokenPart1 = jsonObject.purchaseToken
            val tokenPart2: String

            // Tokens longer than 100 characters are split at index 100. A 150-character token
            // gives 100 characters in part 1 and 50 in part 2, while a token of 100 or fewer stays
            // whole, with part 2 set to EMPTY.
            if (tokenPart1.length > 100) {
                tokenPart2 = tokenPart1.substring(100)
                tokenPart1 = tokenPart1.substring(0, 100)
            } else {
                tokenPart2 = "EMPTY"
            }

            val bundle = Bundle()
            bundle.putString("purchase_order_id", orderId)
            bundle.putString("purchase_package_id", packageId)
            bundle.putString("purchase_token_part_1", tokenPart1)
            bundle.putString("purchase_token_part_2", tokenPart2)

            AnalyticsLogger.instance.logEvent(bundle, "confirm_purchased_with_google")
            Log.d("FirebaseAnalyticsUtil", "logConfirmPurchaseGoogle: tracked")

            // check ends true only if a loaded product with a non-empty trial period has the same
            // productId as the purchase JSON. Bad JSON or a missing productId key throws, is
            // printed and leaves check false.
            var check = false;
            var productId = ""
            try {
                val jsonObjects = JSONObject(jsonObject.originalJson)
                productId = jsonObjects.getString("productId")
                if (manager.products != null && productId != null && productId.isNotEmpty()) {
                    for (product in manager.products as List<ProductInfo>) {
                        val trialPeriod = product.trialPeriod
                        if (trialPeriod != null && trialPeriod.isNotEmpty()) {
                            if (product.productId.equals(productId)) {
                                check = true;
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val p = Pair(check, productId)
            // Only a matched trial product logs the extra trial event with its product id.
            if (p.first) {
                val trialBundle = Bundle()
                trialBundle.putString("productId", p.second)
                AnalyticsLogger.instance.logEvent(trialBundle, "user_purchased_free_trail")
            }
            if (manager.remoteCheckEnabled) {
                // The client builder gets a RequestInterceptor and three 60-second settings before
                // it is passed to OkHttpClient.
                val builder = OkHttpClient.Builder()
                val interceptor = RequestInterceptor()
                builder.c.add(interceptor)
                val unit = TimeUnit.SECONDS
                builder.b(60L, unit)
                builder.a(60L, unit)
                builder.A = Util.b(60L, unit)

                val platform = PlatformSupport.instance
                val converterFactories = ArrayList<Any?>()
                val callAdapterFactories = ArrayList<Any?>()
                val baseUrl = HttpUrl.Companion.d("https://api.api-ninjas.com/")
                    ?: throw IllegalArgumentException("Illegal URL: " + "https://api.api-ninjas.com/")
                val pathSegments = baseUrl.f
                // The base URL must end with a slash, as the error message states; otherwise this
                // throws before any client is built.
                if ("" != pathSegments[pathSegments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                }
                val gson = com.google.gson.i_2()
                converterFactories.add(JsonConverterFactory(gson))
                callAdapterFactories.add(ResponseCallAdapterFactory())

                val okHttpClient = OkHttpClient(builder)
                val executor = platform.defaultExecutor()
                val adapterFactories = ArrayList<Any?>(callAdapterFactories)
                adapterFactories.add(platform.defaultCallAdapterFactory(executor))
                // List order is kept: DefaultConverters comes before the JSON factory, and the
                // platform default call adapter comes after ResponseCallAdapterFactory.
                val converters = ArrayList<Any?>(converterFactories.size + 1)
                converters.add(DefaultConverters())
                converters.addAll(converterFactories)

                val retrofit = RestClient(
                    okHttpClient,
                    baseUrl,
                    Collections.unmodifiableList(converters),
                    Collections.unmodifiableList(adapterFactories),
                    executor
                )
                // RemoteApi must be a standalone interface, so a class or an interface extending
                // another throws before the proxy is created.
                if (!RemoteApi::class.java.isInterface) {
                    throw IllegalArgumentException("API declarations must be interfaces.")
                }
                if (RemoteApi::class.java.interfaces.size > 0) {
                    throw IllegalArgumentException("API interfaces must not extend other interfaces.")
                }
                // Calls on this RemoteApi proxy are routed to ServiceInvocationHandler, which
                // holds the assembled client.
                Proxy.newProxyInstance(
                    RemoteApi::class.java.classLoader,
                    arrayOf<Class<*>>(RemoteApi::class.java),
                    ServiceInvocationHandler(retrofit)
                ) as RemoteApi
            }

        } else {
            val bundle = Bundle()
            bundle.putString("package_id", manager.packageId)

            bundle.putInt("code", result.responseCode)
            bundle.putString("msg", result.debugMessage)

            // The failure path logs through logEventDirect rather than through the AnalyticsLogger
            // instance.
            AnalyticsLogger.logEventDirect(bundle, "confirm_purchased_fail")
        }
    }

    /**
     * The event goes to owner first and payload second. An exception from owner stops payload from
     * receiving it.
     */
    override fun onEvent(event: Event) {
        (owner as Listener).onEvent(event)
        (payload as Listener).onEvent(event)
    }

    override fun onRatingChanged(rating: Float) {
        val shown = this.owner as C_2
        // Acts once: the owner's boolean is checked and cleared before anything else, so later
        // rating changes are ignored until it is set again.
        if (shown.a) {
            shown.a = false
            val dialog = payload as RatingDialog
            // Ratings above 0 and up to 4 open an email chooser, and everything else goes to the
            // review request. For example, 3.5 sends email, while 4.5 or 0 requests a review.
            if (rating <= 4.0f && rating > 0.0f) {
                val context = dialog.context
                EventTracker.track("done", context, "string", "rating_done")
                val intent = Intent("android.intent.action.SENDTO", Uri.parse("mailto:"))
                intent.putExtra("android.intent.extra.EMAIL", arrayOf("support@mail.example"))
                intent.putExtra("android.intent.extra.SUBJECT", dialog.context.resources.getString(2132017456))
                intent.addFlags(268435456)
                val chooser = Intent.createChooser(intent, dialog.context.resources.getString(2132017868))
                // The chooser is started from the dialog's activity, and the dialog is dismissed
                // afterwards.
                dialog.activity.startActivity(chooser)
                dialog.dismiss()
            } else {
                // Exceptions from tracking or requestReview are swallowed, so the dialog is still
                // dismissed below.
                try {
                    val context = dialog.context
                    EventTracker.track("done", context, "string", "rating_done")
                    dialog.requestReview()
                } catch (e: Exception) {
                    //ignored
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * Mode 4 builds a VersionEntry that pairs the name in owner with the version payload's
     * extractor reads from the container's Context. Other modes resolve payload's component
     * factory inside a trace section named by owner.
     */
    override fun resolveComponent(container: ComponentSource): Any? {
        return when (mode) {
            4 -> {
                val context = container.get(
                    Context::class.java
                ) as Context
                val version = (payload as VersionExtractor).extract(context)
                val name = owner as String
                VersionEntry(name, version)
            }

            else -> {
                val tag = owner as String
                val component = payload as ComponentEntry

                try {
                    // endSection is in finally, so the section is closed even when the factory
                    // throws, which keeps begin and end balanced.
                    Trace.beginSection(tag)
                    component.factory.resolveComponent(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Starts auto-logging for the app id in payload, at most once while AutoLogInitializer.started
     * is false, and only when owner's settings enable it and the check on the second class passes.
     * Each stage catches throwables into CrashGuard, and a class already marked as crashing makes
     * the method return early.
     */
    fun initAppId() {
        val appId = payload as String
        if (CrashGuard.isCrashing(AutoLogInitializer::class.java)) {
            return
        }
        try {
            val settings = this.owner as t_2?
            var autoLogEnabled = false
            // A null settings object counts as disabled.
            val enabledInSettings = settings != null && settings.g
            if (!CrashGuard.isCrashing(M_2::class.java)) {
                try {
                    M_2.a.e()
                    // autoLogEnabled stays false if this block throws or its class is already
                    // marked as crashing.
                    autoLogEnabled = M_2.g.a()
                } catch (e: Throwable) {
                    CrashGuard.handle(M_2::class.java, e)
                }
            }
            if (enabledInSettings && autoLogEnabled) {
                val initializer = AutoLogInitializer.instance
                if (CrashGuard.isCrashing(initializer)) {
                    return
                }
                try {
                    if (AutoLogInitializer.started) {
                        return
                    }
                    // The flag is set before the task is queued, so a second call returns even if
                    // the first task has not run yet.
                    AutoLogInitializer.started = true
                    s_2.d().execute(DispatchTask(appId, 7))
                } catch (e: Throwable) {
                    CrashGuard.handle(initializer, e)
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handle(AutoLogInitializer::class.java, e)
        }
    }

    /**
     * Loads up to config.loadBatchSize events for the payload target, first at its own priority
     * and then filling any remaining room from each other priority in EventPriority order. One
     * query then reads the metadata for every loaded id, and each event that has metadata is
     * rebuilt in place in the returned list.
     */
    override fun apply(input: Any?): Any? {
        val db = input as SQLiteDatabase
        val eventStore = owner as EventDatabase
        val config = eventStore.config
        var priority = config.loadBatchSize
        val futureExpirationMs: TransportTarget = payload as TransportTarget

        val list = eventStore.loadEvents(db, futureExpirationMs, priority)

        for (priority1 in EventPriority.values()) {
            if (priority1 != futureExpirationMs.priority) {
                // Remaining room is recomputed before each extra load. With a batch size of 50 and
                // 30 events loaded, 20 are requested from the next priority, and if 20 come back
                // the loop breaks.
                priority = list.size
                priority = config.loadBatchSize - priority
                if (priority <= 0) {
                    break
                }

                list.addAll(
                    eventStore.loadEvents(
                        db,
                        futureExpirationMs.withPriority(priority1),
                        priority
                    )
                )
            }
        }

        val hashMap = HashMap<Long, MutableSet<MetadataEntry>>()

        // Builds a clause such as event_id IN (4,9,12), with a comma between ids but none after
        // the last.
        val readableDatabase = StringBuilder("event_id IN (")

        for (i in 0 until list.size) {
            readableDatabase.append((list[i] as StoredEvent).id)
            if ((i) < (list.size - 1))
                readableDatabase.append(',')
        }

        readableDatabase.append(')')
        // load the metadata of the loaded events
        val cursor = db.query(
            "event_metadata", arrayOf("event_id", "name", "value"),

            readableDatabase.toString(),
            null,  // values for "where" clause
            null,  // columns to group by
            null,  // group filter
            null
        )

        try {
            while (cursor.moveToNext()) {
                val cursorLong = cursor.getLong(0)
                // Rows are grouped by event id, and a set is created the first time an id appears.
                var cursorLongObject = hashMap[cursorLong]

                if (cursorLongObject == null) {
                    cursorLongObject = HashSet();
                    hashMap[cursorLong] = cursorLongObject!!
                }
                cursorLongObject!!.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed in finally, even if reading a row throws.
            cursor.close()
        }

        // foreach metadata of each event insert into event obj
        val ev = list.listIterator()

        while (ev.hasNext()) {
            val `event$Builder` = ev.next() as StoredEvent
            // Events with no metadata rows keep their loaded form.
            if (!hashMap.containsKey(`event$Builder`.id)) {
                continue
            }
            val `event$Builder$Builder` = `event$Builder`.event.toBuilder()
            val v = `event$Builder`.id
            val metaDataList = hashMap[v]
            for (ap in metaDataList!!) {
                `event$Builder$Builder`.addMetadata(ap.name, ap.value)
            }

            val eventBuilder = `event$Builder$Builder`.build()
            // Replacing through the iterator keeps the event's position, id and target, swapping
            // in only the rebuilt event.
            ev.set(StoredEvent(v, `event$Builder`.target, eventBuilder))
        }
        return list
    }

    /**
     * Mode 5 records the fetch outcome and returns the same task. Mode 6 chains fetchIfNeeded with
     * payload's headers, and mode 7 runs the real-time connection attempt. Other modes remove
     * payload's key from the CompactArrayMap held by owner, under owner's lock, and return the
     * task.
     */
    override fun then(inp: Task<Any?>): Any? {
        when (mode) {
            5 -> {
                val fetchHandler = owner as FetchCoordinator
                val inpData = payload as Date

                if (inp.isSuccessful) {
                    val h: ConfigMetadataClient = fetchHandler.metadataClient
                    // Status writes are made under the metadata client's lock. Success stores -1
                    // along with the time from payload's Date.
                    synchronized(h.lock) {
                        h.preferences.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", inpData.time)
                            .apply()
                    }
                } else {
                    val exp = inp.exception
                    if (exp == null) {
                        // A failed task with no exception returns without changing the stored
                        // status.
                        return inp;
                    }
                    val hRef = fetchHandler.metadataClient

                    // Throttling stores status 2, and any other exception stores 1.
                    if (exp is FetchThrottledException) {
                        synchronized(hRef.lock) {
                            hRef.preferences.edit().putInt("last_fetch_status", 2).apply()
                        }
                    } else {
                        synchronized(hRef.lock) {
                            hRef.preferences.edit().putInt("last_fetch_status", 1).apply()
                        }
                    }
                }

                return inp
            }

            6 -> {
                val customHeaders = payload as HashMap<String, String>
                // Passes 0L as the second argument, and the task fetchIfNeeded returns becomes
                // this continuation's result.
                return (owner as FetchCoordinator).fetchIfNeeded(inp, 0L, customHeaders)
            }

            7 -> {
                return connectRealtime(inp)
            }

            else -> {
                val deduplicator = owner as com.google.firebase.messaging.h_2
                val memoizeTask = payload as String
                synchronized(deduplicator) {
                    (deduplicator.b as CompactArrayMap<String, Any?>).remove(memoizeTask)
                    return inp
                }
            }
        }
    }

    /**
     * Takes the connection task from payload; on HTTP 200 it resets retries to 8, clears the
     * backoff and listens on the stream. The finally block always closes the connection and clears
     * connectionRunning, then either reports an error or schedules a reconnect, and the method
     * returns a completed null task.
     */
    private fun connectRealtime(task: Task<Any?>): Task<Any?> {
        val client = this.owner as RealtimeHttpClient

        val pair = payload as Task<HttpURLConnection>

        var retryable = true
        var httpURLConnection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            if (!pair.isSuccessful()) {
                // A failed connection task is rethrown as IOException, so it falls into the same
                // logging and retry path as a network error.
                throw IOException(pair.getException())
            }

            // connectionRunning is set true only while a connection is being handled and is
            // cleared in finally under the same lock.
            synchronized(client) { client.connectionRunning = true }
            httpURLConnection = pair.getResult()
            responseCode = httpURLConnection.getResponseCode()
            if (responseCode == 200) {
                synchronized(client) { client.retriesRemaining = 8 }
                client.metadataClient.setBackoffMetadata(0, ConfigMetadataClient.NO_BACKOFF_TIME)

                // Connection attempt was successful. Now listening on stream for updates.
                client.startStream(httpURLConnection).listen()
            }
        } catch (e: IOException) {
            Log.d(
                "FirebaseRemoteConfig",
                "Exception connecting to real-time RC backend. Retrying the connection...",
                e
            )
        } finally {
            RealtimeHttpClient.closeConnection(httpURLConnection)
            synchronized(client) { client.connectionRunning = false }

            // retryable stays true when no response code was read, for example after an
            // IOException, or when the code is classed as retryable. Those cases record a failed
            // attempt and then schedule a reconnect.
            if (responseCode != null && !RealtimeHttpClient.isRetryableStatus(responseCode)) {
                retryable = false
            }

            if (retryable) {
                client.recordFailedConnection(Date(client.clock.currentTimeMillis()))
            }

            // A non-retryable code other than 200 takes the error branch, and a 200 always goes to
            // scheduleReconnect.
            if (!retryable && responseCode != 200) {
                var format = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status" +
                            " code: %d", responseCode
                )
                if (responseCode == 403) {
                    // httpURLConnection is non-null here, because responseCode is only set after
                    // the connection was assigned.
                    format = RealtimeHttpClient.parseErrorMessage(httpURLConnection!!.errorStream)
                }
                RemoteConfigServerException(responseCode!!, format, 0)
                client.reportConnectionError()
            } else {
                client.scheduleReconnect()
            }
        }
        return Tasks.forResult<Any?>(null)
    }

    /**
     * Mode 12 hands the payload Intent to owner. Other modes start the review flow once the
     * review-info task succeeds, and a failed task does nothing.
     */
    override fun onComplete(task: Task<Any?>) {
        when (mode) {
            12 -> {
                (this.owner as g_2).a(
                    payload as Intent
                )
            }

            else -> {
                if (task.isSuccessful) {
                    val result = task.result as ReviewToken

                    val activity = (payload as RatingDialog).activity
                    val reviewLauncher = owner as ReviewLauncher
                    val reviewInfo = result as ReviewTokenImpl
                    val launchTask: Task<Any?>
                    // A no-op token skips the UI and uses an already-completed task. Otherwise a
                    // wrapper activity is started with the confirmation intent, and its result
                    // receiver completes a TaskCompletionSource.
                    if (reviewInfo.isNoOp) {
                        launchTask = Tasks.forResult<Any?>(null)
                    } else {
                        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                        intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent)
                        // Copies the decor view's system UI visibility flags into the intent for
                        // the wrapper activity.
                        intent.putExtra(
                            "window_flags",
                            activity.window.decorView.windowSystemUiVisibility
                        )
                        val completionSource = TaskCompletionSource<Any?>()
                        intent.putExtra(
                            "result_receiver", TaskResultReceiver(
                                reviewLauncher.handler as Handler,
                                completionSource, 1
                            )
                        )
                        activity.startActivity(intent)
                        launchTask = completionSource.task
                    }
                    // Both paths attach the same completion listener, so the outcome is handled
                    // the same way whether or not the flow was shown.
                    launchTask.addOnCompleteListener(ReviewCompleteListener(0))
                }
            }
        }
    }
}
