/*
 * Robolectric tests that start MainActivity, switch its bottom bar to the More tab and tap the
 * tab's rows. They check the intents each row starts, the stored preferences, and the dialogs and
 * toasts that appear. Each test calls openMore, which seeds preferences and builds a fresh
 * activity. Each started() call takes one recorded activity start, so the calls must follow the
 * clicks in order. The language test passes the returned intent through LanguageActivity and feeds
 * its result back into main, which is why main is kept as a field.
 */
package com.my.notepad.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.notepad.prefs.AppPrefs
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import com.my.notepad.activity.LanguageActivity
import com.my.notepad.activity.LockActivity
import com.my.notepad.activity.MainActivity
import com.my.notepad.activity.PinScreen
import com.my.notepad.activity.RecycleArchive
import me.ibrahimsn.lib.SmoothBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The More tab (settings, sign-in and Drive backup) and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {
    /**
     * Shared by openMore and started(), so seeded preferences, granted permissions and recorded
     * activity starts all live on this one application.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openMore so that the language test can later deliver an activity result to the same
     * instance.
     */
    private lateinit var main: MainActivity

    /**
     * The default night mode is static in AppCompatDelegate and outlives a single test, so the
     * night-mode test would otherwise leak MODE_NIGHT_YES into later tests.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Starts the main screen and taps the bottom bar's More tab. */
    private fun openMore(): MoreFragment {
        // Runs before the activity is built; the language test later reads AppPrefs.getInstance()
        // and relies on this set-up.
        AppPrefs.init(app)
        // commit() writes synchronously, so both values are stored before the activity is built a
        // few lines below.
        app.getSharedPreferences("Storage", Context.MODE_PRIVATE).edit()
            .putBoolean("intro_note", true).putString("first_flow", "no").commit()
        // Granted up front, so the permission is already held when MainActivity is created.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // setup() drives the activity through create, start and resume, so its views and nav host
        // exist before the tab is selected.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.binding.bottomBar as SmoothBottomBar).setSelectedItem(4)
        // Runs the work posted by the tab change, so the More destination is attached before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The !! throws if the layout has no nav host, which stops the test at once.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The cast throws ClassCastException if item 4 leads anywhere other than MoreFragment.
        return host.childFragmentManager.primaryNavigationFragment as MoreFragment
    }

    /**
     * Takes and removes the oldest recorded activity start, so a second call after one click reads
     * the next start, not the same one.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun moreTabOpensFromMainScreen() {
        val more = openMore()
        assertEquals(View.VISIBLE, more.binding.nightModeSwitch.visibility)
        assertEquals(app.getString(R.string.account_sign_in), more.binding.accountText.text.toString())
    }

    @Test
    fun nightModeSwitchStoresAndAppliesTheMode() {
        val more = openMore()
        more.binding.nightModeSwitch.performClick()
        // The switch tap both stores "night" and sets the global default mode, so both are
        // asserted.
        assertEquals("night", AppUtils.getPreference(app, "day_night_mode"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun binArchiveAndLockRowsOpenTheirScreens() {
        val more = openMore()
        more.binding.recycleBinLayout.performClick()
        // Both rows open the same activity and differ only in the "from" extra, "recycle" or
        // "archive".
        started().let { assertEquals(RecycleArchive::class.java.name, it.component?.className); assertEquals("recycle", it.getStringExtra("from")) }
        more.binding.archiveLayout.performClick()
        started().let { assertEquals(RecycleArchive::class.java.name, it.component?.className); assertEquals("archive", it.getStringExtra("from")) }
        more.binding.lockText.performClick()
        val lockIntent = started()
        assertEquals(LockActivity::class.java.name, lockIntent.component?.className)
        // With a PIN set, the lock screen's first row changes it (old PIN first).
        AppUtils.saveToPreferences("1234", app, "string", "pin")
        // The PIN is saved before LockActivity is built from the captured intent, so the activity
        // already has a PIN when it is created.
        val lock = Robolectric.buildActivity(LockActivity::class.java, lockIntent).setup().get()
        lock.findViewById<View>(R.id.lockChangePinText).performClick()
        started().let { assertEquals(PinScreen::class.java.name, it.component?.className); assertEquals("reset_pin", it.getStringExtra("for")) }
    }

    @Test
    fun chosenLanguageIsSavedAndTheScreenRecreated() {
        val more = openMore()
        more.binding.languageText.performClick()
        val request = started()
        assertEquals("moreFragment", request.getStringExtra("from"))
        val language = Robolectric.buildActivity(LanguageActivity::class.java, request).setup().get()
        val list = language.binding.recyclerView
        // A RecyclerView binds no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The list begins Français, English, हिन्दी, Española.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals("es", AppPrefs.getInstance().language)
        // This tap is what sets RESULT_OK. shadowOf then exposes the result code and result intent
        // the activity recorded.
        language.binding.imageView.performClick()
        val result = shadowOf(language)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Delivers the result to main as the answer to the request intent, then idles the looper
        // so the recreate it triggers actually runs.
        shadowOf(main).receiveResult(request, result.resultCode, result.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() tears this instance down for a new one; it is not finished.
        assertTrue(main.isDestroyed && !main.isFinishing)
    }

    @Test
    fun backupWithoutSignedInAccountSaysSo() {
        val more = openMore()
        more.binding.syncLayout.performClick()
        // The sync row is expected to open a dialog. getLatestDialog returns that dialog, and
        // tapping its confirm text starts the backup path.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.syncConfirmText).performClick()
        assertEquals(app.getString(R.string.sign_in_first), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedSignInSaysSo() {
        val more = openMore()
        more.binding.signInLayout.performClick()
        // The failure toast appears only after posted work runs, so the looper is idled before the
        // latest toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast())
    }
}
