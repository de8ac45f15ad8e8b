/*
 * Runs one small action chosen by kind, casting target and argument to the types that branch
 * expects, so a mismatched pair fails with ClassCastException only when run is called. Kinds 0
 * through 28 each have a branch, and every other value falls into the install-ping branch at the
 * end. Several branches first check CrashGuard.isDisabled for a class and pass any Throwable they
 * raise to CrashGuard.handle instead of letting it escape run. Branches 14 and 15 share an
 * IndexingScheduler's timer and treeHash: 14 restarts the timer and clears the hash, and 15
 * compares each new hash with the stored one.
 */
package app.ads

import adstate.AdRequestState

import app.billing.BillingUtils

import app.bridge.MultiTypeHolder

import app.listener.CallbackDispatcher

import app.util2.AppEventLogger
import app.util2.IndexingScheduler

import binding.MainActivityBinding

import config.ConfigStore

import crashguard.CrashGuard

import eventpayload.EventPayloadBuilder
import eventpayload.InstallEventType

import eventretry.ProcessedEventTracker

import events.EventDispatcher
import events.EventPair

import executors.PriorityTask
import executors.TaskFuture

import ads.model.AdFormat

import graph.GraphRequests

import helpers.IntentHelper

import inject.ResultHolder

import logging.SdkLogger

import perfcache.PerfPrefsHolder

import perfmetrics.EventBuilder
import perfmetrics.LogEvent
import perfmetrics.LogEventType

import presenter.AdPresenter

import providers.ListProvider
import providers.OnceProvider

import referrer.InstallReferrer

import tasks.TaskCompletion

import textwatch.EditTextWatcher

import typeface.TypefaceCallback

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView

import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.facebook.G_2
import com.facebook.internal.F_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.perf.metrics.AppStartTrace
import com.unity3d.services.store.core.api.Store

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable

import org.json.JSONException
import org.json.JSONObject

class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {

            0 -> {
                // Shows the loader's current view as a banner in the view model's activity.
                val viewModel = target as SplashViewModel
                AdPresenter.show(
                    viewModel.activity,
                    (argument as AdRequestState).loader.currentView(),
                    AdFormat.BANNER
                )
            }

            1 -> {
                val holder = target as PerfPrefsHolder
                val context = argument as Context?
                if (holder.prefs == null && context != null) {
                    // Mode 0 is Context.MODE_PRIVATE; this runs only when no prefs exist yet and a
                    // context was given, so a null context leaves prefs null for a later call.
                    holder.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            2 -> {
                (target as TypefaceCallback).applyTypeface(argument as Typeface)
            }

            3 -> {
                // The finally block completes taskCompletion even when task throws; the exception
                // still propagates out of run after completion.
                val task = target as Runnable
                val taskCompletion = argument as TaskCompletion
                try {
                    task.run()
                } finally {
                    taskCompletion.complete()
                }
            }

            4 -> {
                val appStartTrace = target as AppStartTrace
                // The builder's result must be a LogEvent or the cast throws before anything is
                // passed on; the event is handed over tagged FOREGROUND_BACKGROUND.
                val event = (argument as EventBuilder).build() as LogEvent
                appStartTrace.b.c(event, LogEventType.FOREGROUND_BACKGROUND)
            }

            5 -> {
                val jobInfoSchedulerService = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }

            6 -> {
                val dispatcher = target as EventDispatcher
                val pair = argument as EventPair
                // Unpacks the pair so the dispatcher receives its first and second values as two
                // separate arguments.
                dispatcher.dispatch(pair.first, pair.second)
            }

            7 -> {
                val view = target as View
                val editTextWatcher = argument as EditTextWatcher
                // When CrashGuard has disabled EditTextWatcher nothing runs; otherwise views that
                // are not EditText are ignored, and any Throwable from watch goes to CrashGuard
                // instead of the caller.
                if (!CrashGuard.isDisabled(EditTextWatcher::class.java)) {
                    try {
                        if (view is EditText) {
                            editTextWatcher.watch(view)
                        }
                    } catch (error: Throwable) {
                        CrashGuard.handle(EditTextWatcher::class.java, error)
                    }
                }
            }

            8 -> {
                val provider = target as OnceProvider
                val holder = argument as ResultHolder
                // A second call finds a result other than UNSET and throws, so the result is set
                // at most once.
                if (provider.result !== OnceProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending listener is taken and cleared and the result stored in one
                // synchronized block, so code locking on the provider sees both changes or
                // neither; the listener is then called outside the lock. The !! requires a
                // listener to be set already; otherwise a NullPointerException is thrown after the
                // result has been stored.
                val listener = synchronized(provider) {
                    val pending = provider.listener
                    provider.listener = null
                    provider.result = holder
                    pending
                }
                listener!!.onResult(holder)
            }

            9 -> {
                val provider = target as ListProvider
                val holder = argument as ResultHolder
                // Until the provider has a values list, holders wait unresolved in pending; once
                // the list exists, holder.get() is called here and its value appended. The null
                // check and the add share the lock, so they cannot interleave with other code
                // synchronized on the provider.
                synchronized(provider) {
                    val values = provider.values
                    if (values == null) {
                        provider.pending.add(holder)
                    } else {
                        values.add(holder.get())
                    }
                }
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                val processedEvents = argument as List<Nothing>
                val code = target as Int?
                if (!ProcessedEventTracker.skippedCodes.contains(code)) {
                    if (ProcessedEventTracker.retryCodes.contains(code)) {
                        // after five retries the pending events are dropped
                        if (ProcessedEventTracker.retryCount >= 5) {
                            // Example: with retryCount at 5 the queue is emptied and the count
                            // reset to 0, and this batch is not added back either.
                            ProcessedEventTracker.pendingEvents().clear()
                            ProcessedEventTracker.retryCount = 0
                        } else {
                            // Inserting at index 0 puts the failed batch ahead of events queued
                            // since then; a count of 2 becomes 3.
                            ProcessedEventTracker.pendingEvents().addAll(0, processedEvents)
                            ProcessedEventTracker.retryCount++
                        }
                    }
                }
            }

            11 -> {
                val task = target as PriorityTask
                // Priority and StrictMode policy are applied to the thread executing this runnable
                // and are not restored after argument runs; a null policy keeps the thread's
                // current one.
                android.os.Process.setThreadPriority(task.threadPriority)
                val threadPolicy = task.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (argument as Runnable).run()
            }

            12 -> {
                val callable = target as Callable<*>
                val multiTypeHolder = argument as MultiTypeHolder
                try {
                    // A value or an Exception from call is routed to the TaskFuture held in the
                    // holder's target; a Throwable that is not an Exception escapes run without
                    // being recorded.
                    val value = callable.call()
                    (multiTypeHolder.target as TaskFuture).setResult(value)
                } catch (exc: Exception) {
                    (multiTypeHolder.target as TaskFuture).setException(exc)
                }
            }

            13 -> {
                val eventName = target as String
                val parameters = argument as Bundle
                // Uses the same guard as kind 7, here keyed on AppEventLogger; the parameters
                // bundle and event name go to the d call in that order.
                if (!CrashGuard.isDisabled(AppEventLogger::class.java)) {
                    try {
                        val context = com.facebook.s_2.a()
                        com.facebook.appevents.j_2(context, null)
                            .d(parameters, eventName)
                    } catch (error: Throwable) {
                        CrashGuard.handle(AppEventLogger::class.java, error)
                    }
                }
            }

            14 -> {
                val indexingScheduler = target as IndexingScheduler
                val timerTask = argument as TimerTask
                if (!CrashGuard.isDisabled(IndexingScheduler::class.java)) {
                    try {
                        try {
                            // Any running timer is cancelled first, so only the new timer drives
                            // timerTask. Clearing treeHash makes the next kind 15 run send its
                            // tree whatever its hash. The task fires at once and then every 1000
                            // ms at a fixed rate.
                            val timer = indexingScheduler.timer
                            if (timer != null) {
                                timer.cancel()
                            }
                            indexingScheduler.treeHash = null
                            val newTimer = Timer()
                            newTimer.scheduleAtFixedRate(
                                timerTask,
                                0L,
                                1000L
                            )
                            indexingScheduler.timer = newTimer
                        } catch (e: Exception) {
                            // Exceptions, including the IllegalStateException a Timer throws for a
                            // TimerTask that was already scheduled or cancelled, are only logged;
                            // other Throwables reach the outer catch and CrashGuard.
                            Log.e(IndexingScheduler.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (error: Throwable) {
                        CrashGuard.handle(IndexingScheduler::class.java, error)
                    }
                }
            }

            15 -> {
                val tree = target as String
                val indexingScheduler = argument as IndexingScheduler
                if (!CrashGuard.isDisabled(IndexingScheduler::class.java)) {
                    try {
                        // The tree is encoded as UTF-8 and passed with the name MD5 to F_2.x, and
                        // that result is compared with the hash stored on the scheduler.
                        val bytes = tree.toByteArray(Charsets.UTF_8)
                        val treeHash = F_2.x("MD5", bytes)
                        val accessToken = IntentHelper.currentAccessToken()
                        // only a changed view tree is sent again
                        if (treeHash == null || treeHash != indexingScheduler.treeHash) {
                            // A null hash always leads to a send, and the new hash is passed to
                            // sendRequest alongside the request.
                            indexingScheduler.sendRequest(
                                BillingUtils.createAppIndexingRequest(
                                    tree,
                                    accessToken,
                                    com.facebook.s_2.b()
                                ),
                                treeHash
                            )
                        }
                    } catch (error: Throwable) {
                        CrashGuard.handle(IndexingScheduler::class.java, error)
                    }
                }
            }

            // Kinds 16 to 28 only forward target and argument to a library static method, casting
            // each to that method's parameter type.
            16 -> {
                Store.a(target as Int?, argument as String?)
            }

            // Passes argument as the value, with false as setValue's second parameter.
            17 -> {
                (target as ConfigStore).setValue(argument as String, false)
            }

            18 -> {
                // The binding's owner must be a CallbackDispatcher and its key a String; the list
                // is delivered under that key.
                val mainActivityBinding = target as MainActivityBinding
                @Suppress("UNCHECKED_CAST")
                (mainActivityBinding.owner as CallbackDispatcher).deliver(
                    mainActivityBinding.key as String,
                    argument as List<Nothing>
                )
            }

            19 -> {
                val dispatchQueue = target as androidx.lifecycle.g_2
                val runnable = argument as Runnable
                // A false result from offer makes this throw rather than silently drop the
                // runnable; a() runs only after a successful offer.
                if (!dispatchQueue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                dispatchQueue.a()
            }

            20 -> {
                // Argument comes first and target second in this call, the reverse of the
                // neighbouring branches.
                ActivityHandler.U(argument as AdjustThirdPartySharing, target as ActivityHandler)
            }

            21 -> {
                ActivityHandler.g(target as ActivityHandler, argument as AdjustConfig)
            }

            22 -> {
                AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity, argument as Long?)
            }

            23 -> {
                com.applovin.impl.adview.a_2.a(
                    target as com.applovin.impl.adview.a_2,
                    argument as MotionEvent
                )
            }

            24 -> {
                com.applovin.impl.adview.a_2.t(
                    target as com.applovin.impl.adview.a_2,
                    argument as WebView
                )
            }

            25 -> {
                com.applovin.impl.adview.a_2.n(
                    target as com.applovin.impl.adview.a_2,
                    argument as AppLovinAd
                )
            }

            26 -> {
                com.applovin.impl.sdk.nativeAd.b.e(
                    target as com.applovin.impl.sdk.nativeAd.b,
                    argument as AppLovinNativeAdImpl
                )
            }

            27 -> {
                ImageViewUtils.b(target as ImageView, argument as Bitmap)
            }

            28 -> {
                AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener, argument as AppLovinAd)
            }

            else -> {
                // Every kind not matched above lands here, so any unlisted kind value is treated
                // as an install ping with a Context target and an application-id argument.
                val applicationContext = target as Context
                val applicationId = argument as String
                val sdk = com.facebook.s_2.a_4
                if (!CrashGuard.isDisabled(sdk)) {
                    try {
                        val attributionIdentifiers = com.facebook.internal.g_2.b(applicationContext)
                        val sharedPreferences =
                            applicationContext.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                        // Example: application id 123 gives the key 123ping and the graph path
                        // 123/activities; a stored value of 0, also the default when absent, means
                        // no install has been recorded yet.
                        val pingKey = applicationId + "ping"
                        val lastPing = sharedPreferences.getLong(pingKey, 0L)
                        val installEvent: JSONObject
                        try {
                            // A JSONException while building the payload is rethrown wrapped with
                            // a message, and one of the outer catches then handles it, so it never
                            // leaves run.
                            installEvent = EventPayloadBuilder.build(
                                InstallEventType.MOBILE_INSTALL_EVENT,
                                attributionIdentifiers,
                                android.support.v4.media.session.a_2.m(applicationContext),
                                com.facebook.s_2.g(applicationContext),
                                applicationContext
                            )
                        } catch (e: JSONException) {
                            throw com.facebook.n("An error occurred while publishing install.", e)
                        }
                        val installReferrer = InstallReferrer.referrer()
                        // The referrer is added only when present; a null referrer leaves the key
                        // out of the payload.
                        if (installReferrer != null) {
                            installEvent.put("install_referrer", installReferrer)
                        }
                        val graphPath = String.format("%s/activities", applicationId)
                        // The request is built on every run, but && short-circuits, so request.c()
                        // is evaluated only when no ping time is stored.
                        val request = GraphRequests.newPostRequest(
                            null,
                            graphPath,
                            installEvent,
                            null
                        )
                        // the install is only recorded once, after a request without error
                        if (lastPing == 0L && request.c().c == null) {
                            val edit = sharedPreferences.edit()
                            // The stored value is the current epoch time in milliseconds, which is
                            // nonzero, so later runs skip the c() call; apply writes the
                            // preference asynchronously.
                            edit.putLong(pingKey, System.currentTimeMillis())
                            edit.apply()
                            SdkLogger.log(
                                G_2.APP_EVENTS,
                                "com.facebook.s",
                                "MOBILE_APP_INSTALL has been logged"
                            )
                        }
                    } catch (e: Exception) {
                        // failures while publishing the install are ignored
                    } catch (error: Throwable) {
                        // Only Throwables that are not Exceptions reach CrashGuard here, because
                        // the catch before this one takes every Exception.
                        CrashGuard.handle(sdk, error)
                    }
                }
            }
        }
    }
}
