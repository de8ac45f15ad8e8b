/*
 * Runs two start-up checks. In the first, the StartApp walk from the launcher, capped at eight
 * screens, passes the terms screen and ends on MainActivity. In the second, a first back press on
 * the main screen starts nothing and a second opens ExitActivity; that test loads MainActivity by
 * name and sets the preference and permission it needs beforehand.
 */
package com.my.notepad

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.notepad.prefs.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherReachesMainScreenOnFirstRun() {
        val names = StartApp.walk(null, 8).map { it.javaClass.name }
        // The list of reached names is the failure message, so a failing run shows the path
        // actually taken.
        assertTrue(names.toString(), names.contains("com.my.notepad.activity.TermAndConditionActivity"))
        assertEquals("com.my.notepad.activity.MainActivity", names.last())
    }

    @Test
    fun backPressedTwiceOnMainOpensExitScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppPrefs.init(app)
        // Past the first flow the rating dialog is no longer offered (AppUtils key "first_flow").
        app.getSharedPreferences("Storage", Context.MODE_PRIVATE).edit().putString("first_flow", "no").commit()
        // Notifications already allowed, so the main screen asks for nothing on start.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.my.notepad.activity.MainActivity") as Class<Activity>
        val main = Robolectric.buildActivity(type).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.onBackPressed()
        assertEquals(null, shadowOf(app).nextStartedActivity)
        main.onBackPressed()
        assertEquals("com.my.notepad.activity.ExitActivity", shadowOf(app).nextStartedActivity?.component?.className)
    }
}
