/*
 * Runs one of three jobs chosen by type, and each casts the untyped constructor arguments to what
 * that job needs. Kind 4 gathers the selected notes of a list adapter, stamps them with the saved
 * note colour and passes them to the notes view model for copying, along with a callback that
 * refreshes the fragment. Kind 1 opens a SQLite database under a recursion guard, then either runs
 * the first-time configuration or only sets the sync level. Every other type decides whether to
 * show an interstitial ad from timestamps and counters kept in shared preferences, and reports
 * through the callback passed as context.
 */
package app.notes

import a9.v0_2
import android.os.Handler
import android.util.Log
import com.adcolony.sdk.j1_2
import android.content.Context
import app.colorpicker.NoteListAdapter
import com.my.notepad.fragments.NotesFragment
import entity.NoteItem
import app.notepad.prefs.AppUtils
import com.my.notepad.database.DataBase

/**
 * The kinds of the merged ActionInvoker that are SDK internals and that nothing in the app builds:
 * 1 opens a database for Room's connection manager, the other kind is the ad SDK's forced
 * interstitial. Kind 4 copies the selected notes for the other notes-tab version (built only by
 * PopupItemClickListener; it reads NotesFragment.adapter/setUpUtil/noteData, which this checkout's
 * NotesFragment does not have). They stay out of the build (pom exclusion list).
 */
class ActionInvokerSdk<T>(
    private val obj: Any?,
    private val invokingObj: Any?,
    private val context: Any?,
    private val type: Int
) : () -> T {

    /**
     * The meaning of obj, invokingObj and context changes with type. A wrong combination fails
     * with ClassCastException at the first cast of that branch, not when the object is
     * constructed.
     */
    override fun invoke(): T {
        when (type) {

            // Here obj is the list adapter, invokingObj is the NotesFragment and context is an
            // Android Context.
            4 -> {
                val list = ArrayList<NoteItem>()
                val adapter = obj as NoteListAdapter
                val ctx = context as Context
                // Only notes with isSelect set are collected, and each is unselected and given the
                // note_color preference as it is added. For example, two selected out of five
                // items gives a list of two, and a selection of none still reaches copyNotes as an
                // empty list.
                for (item in adapter.items) {
                    val note = item as NoteItem
                    if (note.isSelect) {
                        note.noteColor = AppUtils.getPreference(ctx, "note_color").toString()
                        note.isSelect = false
                        list.add(note)
                    }
                }

                val notesFragment = invokingObj as NotesFragment
                val notesViewModel = notesFragment.notesViewModel
                val dataBase = DataBase.getInstance(ctx)

                // Runs after the copy. It clears the selection, resets the fragment, appends the
                // copied notes to its data and redraws the adapter.
                val callback = { notes: ArrayList<NoteItem> ->
                    // onCopyNotes
                    notesFragment.adapter?.clearSelect()
                    notesFragment.setUpUtil()
                    notesFragment.noteData.addAll(notes)
                    adapter.notifyDataSetChanged()
                    Unit
                }

                notesViewModel.copyNotes(dataBase, list, callback)
                return Unit as T
            }
            // Here obj is the connection manager, invokingObj holds the helper whose open call is
            // used, and context is the database name.
            1 -> {
                // Opens a connection; the first one gets the full configuration
                val connectionManager = obj as D2.B_2
                // The flag checked here is raised only around the first-time configuration below.
                // A call that arrives from inside that configuration throws instead of recursing.
                if (connectionManager.b_3) {
                    throw IllegalStateException(
                        "Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?"
                    )
                }
                val supportSQLiteDatabase = ((invokingObj as d5.d_2).b_3 as L2.b).open(context as String)
                // The configuration runs only while the manager's a is false. The finally block
                // lowers the flag even when the configuration throws, so a later open is not
                // refused as recursive.
                if (!connectionManager.a) {
                    try {
                        connectionManager.b_3 = true
                        D2.B_2.a(connectionManager, supportSQLiteDatabase)
                    } finally {
                        connectionManager.b_3 = false
                    }
                } else {
                    // On the other path only the sync level is set: NORMAL in write-ahead logging
                    // mode, FULL in any other journal mode.
                    if (connectionManager.c.g == D2.E_2.WRITE_AHEAD_LOGGING) {
                        v0_2.r(supportSQLiteDatabase, "PRAGMA synchronous = NORMAL")
                    } else {
                        v0_2.r(supportSQLiteDatabase, "PRAGMA synchronous = FULL")
                    }
                    D2.B_2.b(supportSQLiteDatabase)
                    connectionManager.d.t(supportSQLiteDatabase)
                }
                // The opened database is the result, and it is returned as T.
                return supportSQLiteDatabase as T
            }


            else -> {
                // For every other type, obj is the host context, invokingObj is the possibly null
                // ad and context is the result callback.
                val adsManager = k4.l_2.a()
                val currentTimeMillis = System.currentTimeMillis()
                val hostContext: Context = obj as m.g_2
                val timeSinceLastShow = currentTimeMillis -
                        hostContext.getSharedPreferences(
                            "elrino_ad_pref",
                            Context.MODE_PRIVATE
                        )
                            .getLong("KEY_LAST_IMPRESSION_INTERSTITIAL_TIME", 0L)

                // With the interval at 0 ms, the ignore branch is taken only when the stored
                // impression time is later than now. A missing time reads as 0, which gives a
                // large gap and moves on to showing.
                val interstitialIntervalMillis = 0 * 1000L
                val callback = context as y5.o

                if (timeSinceLastShow < interstitialIntervalMillis) {
                    Log.i(
                        "ElrinoAd",
                        "forceShowInterstitial: ignore by interval impression interstitial time"
                    )
                    callback.j()
                } else {
                    val displayedAd = invokingObj as m4.a_2?

                    if (displayedAd != null && displayedAd.l()) {
                        val adConfig = adsManager.a
                        val admobAd = displayedAd.b
                        // The unit id comes from the ad's b when present, otherwise from c. With
                        // both absent it is null.
                        val adUnitId = if (admobAd != null) {
                            admobAd.getAdUnitId()
                        } else {
                            displayedAd.c?.getAdUnitId()
                        }
                        // Request type 0 takes the last branch below and 1 takes the branch with
                        // the ready check. Any other value falls through with no further call.
                        val requestType = adConfig.a(adUnitId)

                        if (requestType != 0) {
                            if (requestType == 1) {
                                val loadingDialogHandler = n4.b.a()
                                val appLovinAd = displayedAd.c
                                val callbackWrapper = k4.i_2(callback, displayedAd, hostContext)

                                // Because the counter starts at 3, the increment below makes it 4,
                                // which passes the >= 3 test.
                                loadingDialogHandler.a = 3

                                val prefs = hostContext.getSharedPreferences(
                                    "setting.pref",
                                    Context.MODE_PRIVATE
                                )

                                // The first run stores the start of a daily window and marks the
                                // app as opened. Later runs restart the window once 86,400,000 ms
                                // (24 h) have passed since its start, and that restart clears
                                // every per-unit impression count kept in setting_applovin.pref.
                                if (!prefs.getBoolean("IS_FIRST_OPEN", false)) {
                                    hostContext.getSharedPreferences(
                                        "setting_applovin.pref",
                                        Context.MODE_PRIVATE
                                    )
                                        .edit()
                                        .putLong("KEY_FIRST_TIME", System.currentTimeMillis())
                                        .apply()
                                    hostContext.getSharedPreferences(
                                        "setting.pref",
                                        Context.MODE_PRIVATE
                                    )
                                        .edit()
                                        .putBoolean("IS_FIRST_OPEN", true)
                                        .apply()
                                } else {
                                    val prefs2 = hostContext.getSharedPreferences(
                                        "setting_applovin.pref",
                                        Context.MODE_PRIVATE
                                    )
                                    // A missing start time defaults to now, so the difference is 0
                                    // and no reset happens.
                                    val firstTime = prefs2.getLong(
                                        "KEY_FIRST_TIME",
                                        System.currentTimeMillis()
                                    )
                                    if (System.currentTimeMillis() - firstTime >= 86400000L) {
                                        hostContext.getSharedPreferences(
                                            "setting_applovin.pref",
                                            Context.MODE_PRIVATE
                                        )
                                            .edit()
                                            .clear()
                                            .apply()
                                        // The clear is applied first and the new start is written
                                        // in a second edit. Because of that order, the fresh
                                        // window start survives the clear.
                                        hostContext.getSharedPreferences(
                                            "setting_applovin.pref",
                                            Context.MODE_PRIVATE
                                        )
                                            .edit()
                                            .putLong(
                                                "KEY_FIRST_TIME",
                                                System.currentTimeMillis()
                                            )
                                            .apply()
                                    }
                                }

                                if (o4.c_2.f().s) {
                                    callbackWrapper.D()
                                } else if (appLovinAd != null && appLovinAd.isReady()) {
                                    appLovinAd.setRevenueListener(U4.d_2(hostContext, 2))

                                    val listener = j1_2().apply {
                                        this.e = loadingDialogHandler
                                        this.b_3 = callbackWrapper
                                        this.c = hostContext
                                        this.a = false
                                        this.d = appLovinAd
                                    }
                                    appLovinAd.setListener(listener)

                                    // Impressions are counted per ad unit id within the current
                                    // window. A count of 99 still shows, while 100 or more skips
                                    // the ad.
                                    val adId = appLovinAd.getAdUnitId()
                                    val impressionCount = hostContext.getSharedPreferences(
                                        "setting_applovin.pref",
                                        Context.MODE_PRIVATE
                                    )
                                        .getInt(adId, 0)

                                    if (impressionCount < 100) {
                                        loadingDialogHandler.a++
                                        if (loadingDialogHandler.a >= 3) {
                                            // The ad is shown only while the checked lifecycle is
                                            // at least RESUMED. Otherwise D() runs instead.
                                            if (androidx.lifecycle.T.i.f.d.a(androidx.lifecycle.r_2.RESUMED)) {
                                                try {
                                                    // Any dialog still showing is dismissed before a new
                                                    // one replaces it, so two are never stacked.
                                                    if (loadingDialogHandler.b?.isShowing == true) {
                                                        loadingDialogHandler.b!!.dismiss()
                                                    }
                                                    loadingDialogHandler.b = s4.a_2(hostContext, 0)
                                                    // If J() or showing the dialog throws, D() runs and
                                                    // the method returns early, so the delayed show
                                                    // below is not posted.
                                                    try {
                                                        callbackWrapper.J()
                                                        loadingDialogHandler.b!!.setCancelable(
                                                            false
                                                        )
                                                        loadingDialogHandler.b!!.show()
                                                    } catch (_: Exception) {
                                                        callbackWrapper.D()
                                                        return Unit as T
                                                    }
                                                } catch (e: Exception) {
                                                    // If building the dialog fails, the dialog reference
                                                    // is dropped, but the delayed show is still posted.
                                                    loadingDialogHandler.b = null
                                                    e.printStackTrace()
                                                }
                                                // The ad is shown 800 ms later. Handler() binds to
                                                // the calling thread's Looper, so this path must run
                                                // on a thread that has one.
                                                Handler().postDelayed(
                                                    com.google.android.material.timepicker.e_2(appLovinAd, 17),
                                                    800L
                                                )
                                            } else {
                                                callbackWrapper.D()
                                            }
                                            // The counter is reset to 0 after each attempt, so the
                                            // next call starts again from the 3 set above.
                                            loadingDialogHandler.a = 0
                                        } else {
                                            try {
                                                loadingDialogHandler.b?.dismiss()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            callbackWrapper.D()
                                        }
                                    } else {
                                        callbackWrapper.D()
                                    }
                                } else {
                                    callbackWrapper.D()
                                }
                            }
                        } else {
                            // For request type 0, the ad's b is handed to a separate show helper,
                            // which receives its own wrapper around the callback.
                            val admobCallback = k4.i_2(callback, hostContext, displayedAd)
                            j4.g_2.c().b(hostContext, displayedAd.b, admobCallback)
                        }
                    } else {
                        Log.e(
                            "ElrinoAd",
                            "forceShowInterstitial: ApInterstitialAd is not ready"
                        )
                        callback.j()
                    }
                }
            }
        }
        // Kinds 4 and 1 return earlier, as does the early exit after a failed dialog, so only the
        // remaining ad paths end here.
        return Unit as T
    }
}
