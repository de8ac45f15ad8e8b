/*
 * Calls PreloadHelper.loadAdIfReady for the first-open activity with two fixed preload keys in
 * that order; the task finishes when that call returns.
 */
package app.splash

import com.my.notepad.activity.firstOpen.FirstOpenActivity
import app.preload3.PreloadHelper

class PreloadOb1Floor2Task(private val activity: FirstOpenActivity) {

    suspend operator fun invoke() {
        PreloadHelper.loadAdIfReady(
            activity,
            "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2",
            "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE"
        )
    }
}
