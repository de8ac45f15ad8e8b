/*
 * Shows the screen that MainActivity.openExitScreen switches to. It applies the saved locale and,
 * in day mode, a light status bar, then runs an ExitRunnable on the main thread one second after
 * creation; onStart then hides the navigation bar in sticky immersive mode.
 */
package com.my.notepad.activity

import android.view.View
import android.content.Context
import android.os.Bundle
import android.os.Handler
import base.BaseActivity
import com.google.android.material.timepicker.ExitRunnable
import com.my.notepad.R
import app.notepad.prefs.AppUtils

class ExitActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.splashbox_activity_exit)

        if (AppUtils.getPreference(this, "day_night_mode") == "day") {
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        Handler(mainLooper).postDelayed(ExitRunnable(this, 14), 1000L)
    }

    override fun onStart() {
        super.onStart()
        window.decorView.apply {
            // Only the light-status-bar bit is kept from the old flags: in day mode 0x2000 |
            // 0x1000 | 0x2 gives 0x3002, otherwise the result is 0x1002.
            systemUiVisibility = (systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
}
