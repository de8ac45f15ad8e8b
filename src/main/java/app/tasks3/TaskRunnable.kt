/*
 * Defers work to a Runnable that carries four untyped slots and an integer selector. run() casts
 * the slots to whatever the selected case expects, so whoever creates the object must match the
 * selector to the slot types. A mismatch throws ClassCastException when run, and in most cases
 * nothing catches it. Cases 0 and 1 schedule a transport event and persist session metadata. Cases
 * 2 and 3 make a reflective query that answers through a proxy listener. Cases 4 to 13 forward to
 * SDK helpers, 14 stores a model prediction, 15 shows an interstitial, and any other value
 * initializes the AppLovin SDK.
 */
package app.tasks3

import adcallback.AdCallback
import app.ads4.AdManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.T
import backendimpl.EventBackend
import base.BaseActivity
import billing.AdPresenter
import billing.BillingWrapper
import billing.ReflectionHelper
import billing.UriOpenAction
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.h2_2
import com.applovin.impl.h_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.facebook.internal.F_2
import com.facebook.x_2
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import common.CommonUtils
import crashshield.CrashGuard
import eventstore.EventStore
import app.ui.listeners.SystemBarsListener
import metadata.ColorApplyAction
import metadata.ListCallback
import ml.BundleFactory
import ml.ModelTask
import org.json.JSONObject
import proxy.ListenerInvocationHandler
import schedule.ScheduleCallback
import session.MainActivityBinding
import suggestions.PathPredictions
import suggestions.PredictionUtils
import suggestions.ViewEventTracker
import transport.TransportEvent
import transport.TransportRequest
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.logging.Logger

/**
 * The slots have no fixed meaning, and each case reads them in its own order. Cases share no state
 * apart from the objects placed in the slots.
 */
class TaskRunnable (
    val owner: Any?,
    val value: Any?,
    val extra: Any?,
    val extra2: Any?,
    val type: Int
) : Runnable {
    /**
     * Cases 0, 2, 3 and 14 catch their own failures and report them. The other cases let
     * exceptions reach the thread that runs this Runnable.
     */
    override fun run() {
        when (type) {
            0 -> {
                val request = value as TransportRequest

                val backendResponse = extra as ScheduleCallback
                val onCompleteListener = extra2 as TransportEvent
                val obj = owner as EventScheduler

                // This is the scheduler's shared static logger, used for both failure paths below.
                val logger: Logger = EventScheduler.LOGGER
                try {
                    // Resolves the backend by the request's name, and a null result means no
                    // backend is registered under that name.
                    val backend = obj.backendRegistry.lookup(request.backendName)
                    if (backend == null) {
                        val format = "Transport backend '" + request.backendName + "' is not registered"
                        logger.warning(format)
                        // An unknown backend is reported through the callback with an
                        // IllegalArgumentException instead of being thrown, so the caller always
                        // hears back.
                        backendResponse.onSchedule(IllegalArgumentException(format))
                    } else {
                        // The backend wraps the completion listener, and the wrapped listener is
                        // what the guarded SchedulerTask receives.
                        val decorated: TransportEvent = (backend as EventBackend).decorate(onCompleteListener)
                        (obj.guard as EventStore).runGuarded(SchedulerTask(obj, request, decorated, 0))
                        // Success is signalled only after runGuarded returns, so an exception
                        // thrown while handing off the task goes to the catch instead.
                        backendResponse.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any exception from lookup, decoration or the guarded run is logged and
                    // passed to the same callback.
                    logger.warning("Error scheduling event " + e.message)
                    backendResponse.onSchedule(e)
                }
            }
            1 -> {
                val obj = owner as MainActivityBinding

                val sessionIdentifier = value as String

                val keys = extra as Map<String, String>

                val data = extra2 as List<*>

                // The metadata store supplies both the session file store and the writers for keys
                // and entries.
                val listCallback = obj.metaDataStore as ListCallback
                // The writer is declared outside the try so the finally can close it. It stays
                // null if opening the file fails.
                var fileWriter: BufferedWriter? = null

                // Persist the current user id, if one is set, next to the session
                if ((obj.userId as AtomicMarkableReference<String?>).reference != null) {
                    val userId = (obj.userId as AtomicMarkableReference<String?>).reference
                    // The user id is written to a per-session file named "user-data".
                    val file = listCallback.fileStore.getSessionFile(sessionIdentifier, "user-data")
                    try {
                        // Builds a one-field object, for example {"userId":"abc"}, and serializes
                        // it to a string.
                        val jSONObject = ColorApplyAction()
                        jSONObject.put("userId", userId)
                        val string = jSONObject.toString()
                        fileWriter =
                            BufferedWriter(OutputStreamWriter(FileOutputStream(file), ListCallback.CHARSET))
                        // The text is encoded with ListCallback.CHARSET and flushed before the
                        // finally closes the writer.
                        fileWriter.write(string)
                        fileWriter.flush()

                    } catch (e: Exception) {
                        // Serialization or I/O errors are only logged, so the keys and entries
                        // below are still written.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // Runs on both success and failure, and receives null when the stream was
                        // never opened.
                        CommonUtils.closeOrLog(fileWriter, "Failed to close user metadata file.")
                    }
                }


                // An empty key map causes no write at all.
                if (!keys.isEmpty()) listCallback.writeKeys(
                    sessionIdentifier,
                    keys,
                    false
                )
                // Entries are written only when the list has at least one element.
                if (!data.isEmpty()) listCallback.writeEntries(
                    sessionIdentifier,
                    data
                )
            }

            2 -> {
                val obj = owner as AdPresenter

                val listener = value as Runnable

                val type = extra as UriOpenAction

                val contact = extra2 as List<String?>
                // The whole case is skipped while CrashGuard reports AdPresenter as crashing.
                if (!CrashGuard.isCrashing(AdPresenter::class.java)) {
                    try {
                        // The proxy implements listenerClass and routes each call on it to a
                        // ListenerInvocationHandler that holds the presenter and the Runnable.
                        val handler: InvocationHandler = ListenerInvocationHandler(obj, listener)
                        val ret = Proxy.newProxyInstance(
                            obj.listenerClass.classLoader,
                            arrayOf(obj.listenerClass),
                            handler
                        )
                        // The contact list must really be an ArrayList. Any other List throws
                        // here, and the outer catch handles it.
                        val arg3 = obj.paramsFactory.create(type, contact as ArrayList<*>)
                        val method = obj.clientClass
                        val method2 = obj.queryMethod
                        // The receiver stays null if the presenter is flagged as crashing or its
                        // client getter throws, and the call below is still made with that null
                        // receiver.
                        var member: Any? = null
                        if (!CrashGuard.isCrashing(obj)) {
                            try {
                                member = obj.client
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(obj, e)
                            }
                        }

                        // Invokes queryMethod on clientClass with the receiver, the query
                        // parameters and the proxy listener as arguments.
                        ReflectionHelper.invokeMethod(
                            method,
                            method2,
                            member,
                            arg3,
                            ret
                        )

                    } catch (e2: Throwable) {
                        // Any throwable in this case is reported to CrashGuard against the
                        // AdPresenter class and is not rethrown.
                        CrashGuard.handleThrowable(AdPresenter::class.java, e2)
                    }
                }
            }
            3 -> {
                val obj = owner as BillingWrapper
                val type = extra as UriOpenAction
                val contact = extra2 as List<String?>
                val listener = value as Runnable

                if (!CrashGuard.isCrashing(BillingWrapper::class.java)) {
                    try {
                        val handler: InvocationHandler =
                            ListenerInvocationHandler(obj, arrayOf<Any>(listener))

                        val ret = Proxy.newProxyInstance(
                            obj.listenerClass.classLoader,
                            arrayOf(obj.listenerClass),
                            handler
                        )

                        // buildQueryParams may return null. The query is then skipped, and the
                        // proxy is never passed on from this path.
                        val arg3 = obj.buildQueryParams(type, contact as ArrayList<*>)
                        if (arg3 != null) {
                            val method = obj.clientClass
                            val method2 = obj.queryMethod
                            var member: Any? = null
                            // The receiver is resolved the same way as in case 2, falling back to
                            // null on a crash flag or exception.
                            if (!CrashGuard.isCrashing(obj)) {
                                try {
                                    member = obj.client
                                } catch (e2: Throwable) {
                                    CrashGuard.handleThrowable(obj, e2)
                                }
                            }

                            ReflectionHelper.invokeMethod(
                                method,
                                method2,
                                member,
                                arg3,
                                ret
                            )
                        }
                    } catch (e2: Throwable) {
                        // Failures are reported against the BillingWrapper class and are not
                        // rethrown.
                        CrashGuard.handleThrowable(BillingWrapper::class.java, e2)
                    }
                }
            }

            4 -> {
                // Forwards the four slots in slot order to a static helper.
                a1_2.b(
                    owner as a1_2,
                    value as com.applovin.impl.adview.a_2,
                    extra as Activity,
                    extra2 as String
                )
            }
            5 -> {
                // Also forwards in slot order, with the last two slots as strings.
                h_2.a(
                    owner as h_2,
                    value as h_2.b,
                    extra as String,
                    extra2 as String
                )

            }
            6 -> {
                // The arguments are passed as owner, extra, extra2, value, so the ViewGroup
                // travels in value but goes last.
                h2_2.c(
                    owner as h2_2,
                    extra as Context,
                    extra2 as AppLovinFullscreenAdViewObserver,
                    value as ViewGroup
                )
            }
            7 -> {
                // Here owner holds the event listener, not the object that receives the call.
                l2_2.r(
                    owner as AppLovinAdViewEventListener,
                    value as AppLovinAd,
                    extra as AppLovinAdView,
                    extra2 as AppLovinAdViewDisplayErrorCode
                )

            }
            8 -> {
                // Passes the fullscreen ad object followed by an Activity, a Context and a nested
                // type in extra2.
                MaxFullscreenAdImpl.j(
                    owner as MaxFullscreenAdImpl,
                    value as Activity,
                    extra as Context,
                    extra2 as com.applovin.impl.mediation.d_2.b
                )
            }
            9 -> {
                // The same ad type as case 8 with a different helper, taking two strings and then
                // an Activity.
                MaxFullscreenAdImpl.c(
                    owner as MaxFullscreenAdImpl,
                    value as String,
                    extra as String,
                    extra2 as Activity
                )
            }
            10 -> {
                // Passes a File in value and two nested types in the extra slots.
                com.applovin.impl.sdk.c_2.b(
                    owner as com.applovin.impl.sdk.c_2,
                    value as File, extra  as com.applovin.impl.sdk.c_2.c_3, extra2 as com.applovin.impl.sdk.c_2.a_2
                )
            }
            11 -> {
                // owner carries a String here instead of the receiving object.
                ImageViewUtils.c(owner as String, value as com.applovin.impl.sdk.j_2,extra as ImageView,extra2 as Uri)
            }
            12 -> {
                // The JSONObject payload comes last, in extra2.
                z1_2.a(owner as z1_2, value as String,extra as y1_2,extra2 as JSONObject)
            }
            13 -> {
                // The map in value and the initialization callback in extra2 are passed straight
                // to the adapter.
                MintegralMediationAdapter.a(owner as MintegralMediationAdapter, value as Map<String?, Any?>, extra as Context, extra2 as InitializationCompleteCallback)
            }
            14 -> {
                val viewData = owner as JSONObject
                val buttonText = value as String
                val obj = extra as ViewEventTracker
                val pathId = extra2 as String
                // The prediction is skipped while CrashGuard reports ViewEventTracker as crashing.
                if (!CrashGuard.isCrashing(ViewEventTracker::class.java)) {
                    try {
                        try {
                            // Lowercasing uses the device's default locale, so the same source
                            // text can give different keys in different locales.
                            val lowerCase = F_2.m(com.facebook.s_2.a()).lowercase(Locale.getDefault())
                            // Null features mean nothing is predicted or stored for this path.
                            val features: FloatArray? = PredictionUtils.extractFeatures(lowerCase, viewData)
                            val text: String = PredictionUtils.buildText(buttonText, obj.screenName, lowerCase)
                            if (features != null) {
                                // One feature row and one text are sent, so predictions[0] is the
                                // result for this view.
                                val predictions: Array<String>? =
                                    BundleFactory.predict(
                                        ModelTask.MTML_APP_EVENT_PREDICTION,
                                        arrayOf(features),
                                        arrayOf(text)
                                    )
                                if (predictions != null) {
                                    val prediction = predictions[0]
                                    // The prediction is stored for the path even when it is
                                    // "other".
                                    PathPredictions.put(pathId, prediction)
                                    // Only predictions other than "other" are cached together with
                                    // the button text and features.
                                    if (prediction != "other") {
                                        val set = ViewEventTracker.processed
                                        PredictionUtils.cachePrediction(prediction, buttonText, features)
                                    }
                                }
                            }
                        } catch (unused: Exception) {
                        }
                    } catch (e2: Throwable) {
                        // Ordinary exceptions are already swallowed by the inner catch, so only
                        // non-Exception throwables reach CrashGuard here.
                        CrashGuard.handleThrowable(ViewEventTracker::class.java, e2)
                    }
                }
            }
            15 -> {
                val obj = owner as AdManager
                val context = value as Context

                // Only a BaseActivity supplies its own lifecycle, and any other context falls back
                // to T.i.f.
                val lifecycle = if (context is BaseActivity) {
                    context.lifecycle
                } else {
                    T.i.f
                }
                // This result alone decides between showing the ad and failing.
                val isResumed = lifecycle.b().a(androidx.lifecycle.r_2.RESUMED)
                val adCallback = extra as AdCallback?
                if (isResumed) {
                    // The pre-show callback and the runnable delayed by 1500 ms happen only when
                    // loading is enabled and a callback exists. In either case the ad is then
                    // shown, which needs the context to be an Activity.
                    if (obj.showLoading && adCallback != null) {
                        adCallback.onBeforeShow()
                        // A Handler built with no arguments posts to the calling thread's Looper,
                        // so this line needs a thread that has one.
                        Handler().postDelayed(x_2(18, obj, context), 1500L)
                    }
                    (extra2 as InterstitialAd).show(context as Activity)

                } else {
                    // The loading dialog is dismissed only if it is showing and the activity is
                    // not destroyed. The cast to Activity applies here too.
                    val dialog: Dialog? = obj.loadingDialog
                    if (dialog != null && dialog.isShowing && !(context as Activity).isDestroyed) {
                        try {
                            obj.loadingDialog.dismiss()
                        } catch (e: Exception) {
                            // A failed dismissal is only printed, so the failure callback below
                            // still runs.
                            e.printStackTrace()
                        }
                    }
                    Log.e(
                        "ElrinoAdmob",
                        "showInterstitialAd:   show fail in background after show loading ad"
                    )
                    // A null callback is skipped. Otherwise the failure is reported with error
                    // code 0 and the same message that was logged.
                    adCallback?.onAdFailedToShow(
                        AdError(
                            0,
                            " show fail in background after show loading ad",
                            "ElrinoAd"
                        )
                    )
                }
            }


            else -> {
                // Any type value not covered above, including negative values, reaches this
                // branch.
                val key = owner as String
                val context = value as Context

                // The builder takes the key and context, and the mediation provider is fixed to
                // "max".
                val builder = AppLovinSdkInitializationConfiguration.builder(key, context)
                builder.setMediationProvider("max")
                // Initialization reports completion to a SystemBarsListener that wraps the helper
                // from extra. Afterwards the executor is shut down, so it rejects new tasks but
                // still runs tasks already submitted.
                AppLovinSdk.getInstance(context).initialize(
                    builder.build(),
                    SystemBarsListener(extra as ReflectionHelper)
                )
                (extra2 as ExecutorService).shutdown()
            }
        }
    }


}
