/*
 * Suspend extension on FolderUpdateAction that calls PreloadHelper.requestAd with the activity
 * from requireActivity(), the number 3 and two preload keys.
 */
package onboarding.vsltemplate

import app.preload3.PreloadHelper

internal suspend fun FolderUpdateAction.preloadOb4Coroutine() {
    val requireActivity = requireActivity()
    PreloadHelper.requestAd(
        requireActivity,
        3,
        "PRELOAD_KEY_OB4_2FLOOR",
        "PRELOAD_KEY_OB4_ALL_PRICE"
    )
}
