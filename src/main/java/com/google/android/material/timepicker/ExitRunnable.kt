package com.google.android.material.timepicker

import android.app.Activity

/**
 * Posted by the exit screen (kind 14): closes the app once the exit screen has shown.
 */
class ExitRunnable(val activity: Activity, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 14) activity.finishAffinity()
    }
}
