/*
 * Suspend extension on FolderUpdateAction that passes the activity from requireActivity() and two
 * preload keys to PreloadHelper.loadAdWithLog.
 */
package onboarding.vsltemplate

import app.preload3.PreloadHelper

internal suspend fun FolderUpdateAction.preloadNativeObFullScrCoroutine() {
    val requireActivity = requireActivity()
    PreloadHelper.loadAdWithLog(
        requireActivity,
        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2",
        "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE"
    )
}
