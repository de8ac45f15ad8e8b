package app.ads.inventory

/**
 * Used as a set and map key, so equality covers both fields. The same name with another priority
 * counts as a different placement.
 */
data class AdPlacementConfig(
    val name: BundleFactory,
    val currentPriority: ColorApplyAction // The priority assigned to this placement
)
