/*
 * Hands out at most one ad key per placement, picking between a high list and a low list of local
 * keys by the placement's priority. requestAdKey finds the placement's config, turns away
 * placements already recorded, and chooses which lists to search. findAvailableAdKey then returns
 * the first key whose preload key reports a preloaded ad. The shared state is the two placement
 * sets built once in init, the two key lists, and the filled-placement map, which requestAdKey
 * writes after every attempt that gets past its checks.
 */
package app.ads.inventory

import android.util.Log
import app.notes.query.AdManager

object AdInventoryManager {
    private val highPlacements =
        mutableSetOf<AdPlacementConfig>()

    private val lowPlacements =
        mutableSetOf<AdPlacementConfig>()

    private var highPriorityKeys: List<String> =
        emptyList() // Will hold the flat list of prioritized ad keys
    private var lowPriorityKeys: List<String> =
        emptyList() // Will hold the flat list of prioritized ad keys

    /**
     * "201-lfo1-n-native-high" is also the first entry of the low list, so a HIGH placement that
     * falls back to the low list can still get it.
     */
    private val defaultHighKeys: List<String> = listOf(
        "202-lfo2-n-native-high",
        "303-onb3-n-native-high",
        "301-onb1-n-native-high",
        "202-lfo2-n-native-high1",
        "301-onb1-n-native-high1",
        "303-onb3-n-native-high1",
        "303-onb3-n-native-high2",
        "202-lfo2-n-native-high2",
        "301-onb1-n-native-high2",
        "304-onb4-n-native-high",
        "201-lfo1-n-native-high"
    )


    private val defaultLowKeys: List<String> = listOf(
        "201-lfo1-n-native-high",
        "201-lfo1-n-native-high1",
        "302-onb2-n-native-high",
        "303-onb3-n-native",
        "201-lfo1-n-native-high2",
        "301-onb1-n-native",
        "202-lfo2-n-native",
        "304-onb4-n-native",
        "302-onb2-n-native",
        "201-lfo1-n-native"
    )

    /**
     * Maps a placement to the preload key it received, or to "Default" when none was ready; any
     * entry makes later requests for that placement return null.
     */
    private val _filledPlacements: MutableMap<AdPlacementConfig, String> =
        mutableMapOf()

    private var highListLoaded = false

    private var lowListLoaded = false

    /**
     * Five of these seven entries land in highPlacements (the SHARED step 4 among them) and two in
     * lowPlacements; a BundleFactory missing here gets null from requestAdKey.
     */
    private val placementPriorityMap: Map<BundleFactory, ColorApplyAction> = mapOf(
        BundleFactory.LFO1_NATIVE to ColorApplyAction.LOW,
        BundleFactory.LFO2_NATIVE to ColorApplyAction.HIGH,
        BundleFactory.ONBOARDING_NATIVE_STEP_1 to ColorApplyAction.HIGH,
        BundleFactory.ONBOARDING_NATIVE_STEP_2 to ColorApplyAction.LOW,
        BundleFactory.ONBOARDING_NATIVE_STEP_3 to ColorApplyAction.HIGH,
        BundleFactory.ONBOARDING_NATIVE_STEP_4 to ColorApplyAction.SHARED,
        BundleFactory.ONBOARDING_NATIVE_STEP_5 to ColorApplyAction.HIGH
    )

    init {
        // Each mapped placement joins the low set when its priority is LOW and the high set
        // otherwise, and the key lists start as the default lists.
        placementPriorityMap.forEach { (name, priority) ->
            (if (priority == ColorApplyAction.LOW) lowPlacements else highPlacements).add(AdPlacementConfig(name, priority))
        }
        highPriorityKeys = defaultHighKeys
        lowPriorityKeys = defaultLowKeys
    }


    fun requestAdKey(targetPlacementName: BundleFactory): PrioritizedAdKeyResult? {
        // Only the name is compared, high set first; a name can't be in both sets because init
        // adds each map entry once.
        val placement = highPlacements.find { it.name == targetPlacementName }
            ?: lowPlacements.find { it.name == targetPlacementName }
            ?: return null

        val placementString = placement.toString()
        val priority = placement.currentPriority

        Log.i(
            "AdInventoryManager",
            "Requesting ad key for placement: $placementString (Priority: $priority)"
        )

        // Any earlier request, successful or not, leaves an entry, so each placement gets a single
        // allocation attempt.
        if (_filledPlacements.containsKey(placement)) {
            Log.w(
                "AdInventoryManager",
                "Placement $placement has already been filled. No new key."
            )
            return null
        }

        val allocatedAdKeyResult: PrioritizedAdKeyResult? = when (priority) {
            // HIGH searches the high list and falls back to the low list when no high key is
            // ready; LOW never looks at the high list.
            ColorApplyAction.HIGH -> {
                Log.d("AdInventoryManager", "Processing $placement as HIGH priority.")
                findAvailableAdKey(
                    highPriorityKeys,
                    ColorApplyAction.HIGH,
                    placement
                ) ?: findAvailableAdKey(lowPriorityKeys, ColorApplyAction.LOW, placement)
            }

            ColorApplyAction.LOW -> {
                Log.d("AdInventoryManager", "Processing $placement as LOW priority.")
                findAvailableAdKey(
                    lowPriorityKeys,
                    ColorApplyAction.LOW,
                    placement
                )
            }

            ColorApplyAction.SHARED -> {
                Log.d("AdInventoryManager", "Processing $placement as SHARED priority.")
                // Counts high-list keys whose preload key currently reports a preloaded ad.
                val numAvailableHighAds = highPriorityKeys.count { adUnitKey ->
                    val isReady = AdPreloadKeys.toPreloadKey(adUnitKey)
                        .let { AdManager.factory.getInstance().hasPreloadedAd(it) }
                    if (isReady) {
                        true
                    } else {
                        false
                    }
                }

                // HIGH placements not yet recorded; with the current map that is at most four
                // (LFO2_NATIVE and onboarding steps 1, 3 and 5).
                val numRemainingStrictHighPlacements = highPlacements.count { p ->
                    p.currentPriority == ColorApplyAction.HIGH && !_filledPlacements.containsKey(p)
                }

                val currentPlacementStrictIsHigh = placement.currentPriority == ColorApplyAction.HIGH
                val currentPlacementNotYetFilled = !_filledPlacements.containsKey(placement)

                val numConsideredHighPlacements =
                    if (currentPlacementStrictIsHigh && currentPlacementNotYetFilled) {
                        numRemainingStrictHighPlacements - 1
                    } else {
                        numRemainingStrictHighPlacements
                    }

                Log.d(
                    "AdInventoryManager",
                    "SHARED logic for $placement: Available HIGH ads: $numAvailableHighAds, Remaining STRICT_HIGH placements: $numConsideredHighPlacements"
                )

                // SHARED uses the high list only when ready high keys outnumber unfilled HIGH
                // placements, leaving one for each: 3 ready keys and 2 unfilled HIGH placements
                // gives 3 > 2, so the high list; 2 and 2 goes straight to the low list.
                if (numAvailableHighAds > numConsideredHighPlacements && numConsideredHighPlacements >= 0) {
                    Log.d(
                        "AdInventoryManager",
                        "SHARED: Attempting to use HIGH priority list for $placement."
                    )

                    findAvailableAdKey(highPriorityKeys, ColorApplyAction.HIGH, placement)
                        ?: run {
                            Log.d(
                                "AdInventoryManager",
                                "SHARED: HIGH priority list exhausted for $placement, trying LOW."
                            )

                            findAvailableAdKey(lowPriorityKeys, ColorApplyAction.LOW, placement)
                        }
                } else {
                    Log.d(
                        "AdInventoryManager",
                        "SHARED: Condition not met for HIGH priority (or not enough high ads), trying LOW priority list for $placement."
                    )

                    findAvailableAdKey(lowPriorityKeys, ColorApplyAction.LOW, placement)
                }
            }
        }

        // A null result is stored as "Default", so the placement still counts as filled.
        val adKeyForRecording = allocatedAdKeyResult?.localAdKey ?: "Default"
        if (_filledPlacements.containsKey(placement)) {
            Log.w(
                "AdInventoryManager",
                "Placement $placement was already recorded. Updating to $adKeyForRecording."
            )
        } else {
            Log.i(
                "AdInventoryManager",
                "Recording placement $placement as filled with ad key: $adKeyForRecording"
            )
        }
        _filledPlacements[placement] = adKeyForRecording

        return allocatedAdKeyResult
    }

    private fun findAvailableAdKey(
        adKeysList: List<String>,
        listType: ColorApplyAction,
        forPlacement: AdPlacementConfig
    ): PrioritizedAdKeyResult? {
        Log.d(
            "AdInventoryManager",
            "Searching for key in $listType list for $forPlacement. Key list size: ${adKeysList.size}"
        )

        // Each key is mapped to its preload key and kept only if the ad manager instance reports a
        // preloaded ad for it; filter keeps list order.
        val availableKeys = adKeysList.filter { adUnitKey ->
            val isReady =
                AdPreloadKeys.toPreloadKey(adUnitKey).let { AdManager.factory.getInstance().hasPreloadedAd(it) }

            isReady
        }

        availableKeys.forEach { key ->
            Log.v("AdInventoryManager", "Preload ad availability for key '$key'")
        }

        // List position decides: the earliest ready key wins.
        val firstAvailableKey = availableKeys.firstOrNull()

        if (firstAvailableKey != null) {

            val preloadKey = AdPreloadKeys.toPreloadKey(firstAvailableKey)

            Log.i(
                "AdInventoryManager",
                "Found available ad key '$firstAvailableKey' from $listType list for $forPlacement."
            )

            // adUnitId is null when no preload manager is registered under the key or loadedAd()
            // gives null; the result is returned either way.
            val adUnitId = AdManager.factory.getInstance().preloadManagers[preloadKey]
                ?.loadedAd()
                ?.adUnit
                ?.adUnitId

            // localAdKey holds the preload key, not the list key, e.g. "202-lfo2-n-native-high"
            // comes back as "PRELOAD_KEY_NATIVE_LFO2_2FLOOR".
            return PrioritizedAdKeyResult(
                localAdKey = preloadKey,
                sourceListType = listType,
                adUnitId = adUnitId
            )
        } else {
            Log.w(
                "AdInventoryManager",
                "No available key found in $listType list for $forPlacement."
            )
            return null
        }
    }

}
