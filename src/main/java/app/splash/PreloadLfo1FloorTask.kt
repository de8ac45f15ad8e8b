/*
 * Calls PreloadManager.preloadWithKey for the first-open activity with two fixed preload keys in
 * that order; the task finishes when that call returns.
 */
package app.splash

import com.my.notepad.activity.firstOpen.FirstOpenActivity
import app.preload2.PreloadManager

class PreloadLfo1FloorTask(private val activity: FirstOpenActivity) {

    suspend operator fun invoke() {
        PreloadManager.preloadWithKey(
            activity,
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1"
        )

    }
}
