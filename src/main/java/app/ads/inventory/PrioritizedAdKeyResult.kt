/*
 * Allocation result: preload key, source list, and a nullable ad unit id.
 */
package app.ads.inventory

data class PrioritizedAdKeyResult(
    val localAdKey: String,
    val sourceListType: ColorApplyAction,
    val adUnitId: String?
)
