/*
 * Calls PreloadHelper.loadAdWithLog for the first-open activity with two fixed preload keys in
 * that order; the task finishes when that call returns.
 */
package app.splash

import com.my.notepad.activity.firstOpen.FirstOpenActivity
import app.preload3.PreloadHelper

class PreloadObFullScreenTask(private val activity: FirstOpenActivity) {

    suspend operator fun invoke() {
        PreloadHelper.loadAdWithLog(
            activity,
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR",
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"
        )
    }
}
