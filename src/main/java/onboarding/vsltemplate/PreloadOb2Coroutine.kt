/*
 * Suspend extension on FolderUpdateAction that calls PreloadHelper.requestAd with the activity
 * from requireActivity(), the number 1 and two preload keys.
 */
package onboarding.vsltemplate

import app.preload3.PreloadHelper

internal suspend fun FolderUpdateAction.preloadOb2Coroutine() {
    val requireActivity = requireActivity()
    PreloadHelper.requestAd(
        requireActivity,
        1,
        "PRELOAD_KEY_OB2_2FLOOR",
        "PRELOAD_KEY_OB2_ALL_PRICE"
    )
}
