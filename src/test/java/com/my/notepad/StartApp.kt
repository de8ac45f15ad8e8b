package com.my.notepad

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.notepad.prefs.AppPrefs
import config.remote.RemoteConfigReader
import firstopen.VslFirstOpen
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: launches the launcher activity under the plain Application (the
 * API-key check of ApplicationClass stays in force, so its language store is set up here as it
 * does), lets the looper run, and for each screen reached prints its name and visible texts and
 * writes target/screens/<n>-<Screen>.png. A screen that starts nothing by itself gets its
 * "continue" or Next button pressed (each onboarding page in turn). -Dscreen=<activity class> starts the walk at another screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        walk(System.getProperty("screen"), 8) { n, activity -> show(n, activity) }
    }

    companion object {
        /** What the walk taps on a screen that starts nothing by itself: Continue, the language Next, the onboarding Next. */
        private val NEXT_BUTTONS = listOf(R.id.continue_button, R.id.buttonLanguageNext, R.id.btnNextOnboarding)

        /** Walks from the launcher (or [first]) through up to [max] screens; returns the screens reached. */
        fun walk(first: String?, max: Int, onScreen: (Int, Activity) -> Unit = { _, _ -> }): List<Activity> {
            val app = RuntimeEnvironment.getApplication()
            setUp(app)
            var intent: Intent? = if (first == null) app.packageManager.getLaunchIntentForPackage(app.packageName)
            else Intent().setClassName(app, first)
            val reached = ArrayList<Activity>()
            // A started intent that names no screen (e.g. the permission request) ends the walk.
            while (intent?.component != null && reached.size < max) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent!!.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
                reached += activity
                onScreen(reached.size, activity)
                intent = shadowOf(app).nextStartedActivity
                // Pages within one screen (onboarding) are shown as they come, up to eight Next taps.
                var taps = 0
                while (intent == null && taps++ < 8) {
                    val button = NEXT_BUTTONS.firstNotNullOfOrNull { id -> activity.findViewById<View>(id)?.takeIf { it.isShown } }
                        ?: break
                    button.performClick()
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                    intent = shadowOf(app).nextStartedActivity
                    if (intent == null) onScreen(reached.size, activity)
                }
            }
            return reached
        }

        /** What ApplicationClass sets up, before and after its API-key check, that the screens read; done as it does. */
        fun setUp(app: Application) {
            AppPrefs.init(app)
            RemoteConfigReader.application = app
            VslFirstOpen.state.context = app
        }

        fun show(n: Int, activity: Activity) {
            val root = activity.window.decorView
            val page = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.onboardingPages)
            println("== ${activity.javaClass.name}${page?.let { " / " + it.javaClass.simpleName } ?: ""}")
            texts(root).forEach { println("   $it") }
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val file = File("target/screens/$n-${activity.javaClass.simpleName}${page?.let { "-" + it.javaClass.simpleName } ?: ""}.png")
                file.parentFile.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }

        private fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
