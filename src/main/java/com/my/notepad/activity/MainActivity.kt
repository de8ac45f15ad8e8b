/*
 * Hosts the main navigation graph, with a SmoothBottomBar tied to the NavController, and runs the
 * start-up work around it. onCreate binds the required views and logs an analytics event. It asks
 * for notification permission on Android 13 and up and fetches a review info object from a shared
 * ReviewComponent. It also schedules MainTasks runs at 100 and 500 ms. It stores a MainBackAction
 * in the global AppState.bottomBarCallback, which onBackPressed invokes on two destinations.
 * openExitScreen replaces this activity with ExitActivity.
 */
package com.my.notepad.activity

import android.view.View
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import base.BaseActivity
import clicks.ActivityClickListener
import client.ClientOptions
import com.facebook.login.MenuDeleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.my.notepad.R
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import app.dialog.RatingDialog
import handlers.LayoutClickListener
import kotlin.jvm.internal.Ref
import app.ui.listeners.BottomBarVisibility
import app.ui.listeners.MainBackAction
import app.ui.listeners.MainTasks
import app.ui.listeners.TaskResultCallback
import me.ibrahimsn.lib.SmoothBottomBar
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils
import review.ReviewComponent
import review.ReviewHolder
import app.billing.ReviewInfo
import screens.MainActivityBinding
import views.ViewFinder

class MainActivity : BaseActivity(), PaywallResultHandler {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: MainActivityBinding
    lateinit var navController: NavController
    var backPressedOnce = false
    var updateManager: ReviewInfo? = null

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    /**
     * finish() removes this activity, so going back from the exit screen does not land here.
     */
    fun openExitScreen() {
        startActivity(
            Intent(
                this, ExitActivity::class.java
            )
        )
        finish()
    }

    override fun onActivityResult(result: PaywallResult) {

    }

    override fun onBackPressed() {
        // A missing destination or label becomes the string "null" here, which matches neither
        // named screen.
        val currentDestinationLabel = navController.currentDestination?.label.toString()

        when (currentDestinationLabel) {
            // On these two screens back only fires the stored back callback (the rating dialog or
            // double back). When that callback is null, the press does nothing and super is not called.
            getString(R.string.things_you_need) -> {
                // The callback is read at press time, so whatever was last stored in AppState
                // runs, not necessarily the one set in onCreate.
                val rewardedInterstitialBackAdCallback = AppState.bottomBarCallback
                rewardedInterstitialBackAdCallback?.invoke()
            }

            getString(R.string.editor_or_backup) -> {
                val interstitialBackAdCallback = AppState.bottomBarCallback
                interstitialBackAdCallback?.invoke()
            }

            navController.currentDestination?.label.toString() -> {
                if (currentDestinationLabel == getString(R.string.things_you_need)) {
                    if (AppUtils.getPreference(this, "first_flow") == "yes") {
                        val ratingDialog = RatingDialog("back", this, MainBackAction(this, 2))
                        if (!isFinishing) ratingDialog.show()
                    } else {
                        if (backPressedOnce) {
                            openExitScreen()
                            return
                        }
                        backPressedOnce = true
                        Toast.makeText(
                            this, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT
                        ).show()

                        Handler(Looper.getMainLooper()).postDelayed({
                            backPressedOnce = false
                        }, 2000)
                    }
                } else super.onBackPressed()
            }

            else -> super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(2131558436, null, false)

        // Every view the layout must contain; a missing one is reported by its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        // The cast is to a nullable type, so a missing view reaches missingView rather than
        // failing the cast; a view of the wrong type still throws ClassCastException.
        val bottomBar = ViewFinder.findChild(2131362054, root) as SmoothBottomBar? ?: missingView(2131362054)
        val layout = ViewFinder.findChild(2131362207, root) as RelativeLayout? ?: missingView(2131362207)
        val imageView1 = ViewFinder.findChild(2131362596, root) as ImageView? ?: missingView(2131362596)
        val imageView2 = ViewFinder.findChild(2131362597, root) as ImageView? ?: missingView(2131362597)
        val imageView3 = ViewFinder.findChild(2131362598, root) as ImageView? ?: missingView(2131362598)
        val imageView4 = ViewFinder.findChild(2131362599, root) as ImageView? ?: missingView(2131362599)
        val textView3 = ViewFinder.findChild(2131363174, root) as TextView? ?: missingView(2131363174)

        val rootLayout = root as ConstraintLayout
        // The binding is filled field by field, and later code reads its fields back with casts,
        // as in the bottom bar and click setup below.
        val mainBinding = MainActivityBinding()
        mainBinding.bottomBar = bottomBar
        mainBinding.overlay = layout
        mainBinding.imageView1 = imageView1
        mainBinding.imageView2 = imageView2
        mainBinding.imageView3 = imageView3
        mainBinding.imageView4 = imageView4
        mainBinding.textView3 = textView3
        binding = mainBinding
        setContentView(rootLayout)

        // The event is sent on every onCreate, including recreation after a configuration change.
        FirebaseAnalytics.getInstance(this).logEvent("Main_Screen", null)


        // The request only runs on API 33 and up, where posting notifications needs a runtime
        // grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppUtils.requestPermissions(this, AppUtils.notificationPermissions, this, null)
        }

        // Posted to the main looper, it runs only after onCreate returns, so navController and the
        // callbacks set below already exist by then.
        Handler(mainLooper).postDelayed(MainTasks(this, 0), 100L)

        // The review component is created once and shared.
        val reviewComponent = synchronized(ReviewHolder::class.java) {
            // The null check sits inside the lock, so two callers cannot both create an instance.
            // The application context is used when present, with this activity as the fallback.
            if (ReviewHolder.instance == null) {
                val context: Context = applicationContext ?: this
                ReviewHolder.instance = ReviewComponent(ClientOptions(context, 0.toByte()))
            }
            ReviewHolder.instance
        }
        // A non-null result of another type makes this cast throw ClassCastException. A null
        // result leaves updateManager null, and then neither this method nor onResume adds a
        // listener.
        updateManager = reviewComponent.infoProvider.provide() as ReviewInfo?
        updateManager?.taskForPopup?.addOnSuccessListener(MenuDeleteListener(1, TaskResultCallback(this, 0)))

        if (AppUtils.getPreference(this, "day_night_mode") == "day") {
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // This must follow setContentView, because the controller is looked up inside the content
        // view; calling it earlier throws.
        navController = findNavController(R.id.nav_host_fragment)

        (binding.bottomBar as SmoothBottomBar).setupWithNavController(navController)
        navController.addOnDestinationChangedListener(BottomBarVisibility(this@MainActivity))

        // This replaces any callback left by an earlier instance.
        AppState.bottomBarCallback = MainBackAction(this, 1)

        (binding.textView3 as TextView).setOnClickListener(ActivityClickListener(this, 16))
        // A mutable Int box shared with the listener, so its count persists across clicks; a new
        // box is made each onCreate, so the count restarts when the activity is recreated.
        val clickCount = Ref.IntRef()
        (binding.overlay as RelativeLayout).setOnClickListener(LayoutClickListener(4, clickCount, this))

        Handler(mainLooper).postDelayed(MainTasks(this, 2), 500L)
    }


    override fun onResume() {
        super.onResume()

        // onResume also runs right after the first onCreate, so on first launch the popup task
        // gets two success listeners, one from each method, and gains another on each later
        // resume.
        updateManager?.taskForPopup?.addOnSuccessListener(MenuDeleteListener(2, TaskResultCallback(this, 1)))

    }
}
