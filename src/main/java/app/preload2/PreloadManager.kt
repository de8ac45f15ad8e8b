/*
 * Chooses which native ad preloads to start, based on two config flags and on what is already
 * preloaded. preloadNativeAds does nothing when either of its keys already holds items. Otherwise
 * it preloads according to the flags, and when both flags are on it falls back to the all-price
 * preload if the floor preload left no native ad. preloadWithKey applies the same
 * prefer-then-fall-back order to any pair of keys, using each key's ready state.
 */
package app.preload2

import android.app.Activity
import ads.AdShowHelper
import app.notes.query.AdManager
import app.util2.createLfo2AllPricePreload
import app.util2.createLfo2FloorPreload2
import app.util2.getPreloadByKey
import config.remote.RemoteConfigReader as AdConfig
import config.remote.AdConfigDefaults

object PreloadManager {

    suspend fun preloadNativeAds(activity: Activity) {
        val preload1Ready = isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")
        val preload2Ready = isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")

        // If either key already has preloaded items, nothing new is loaded.
        if (preload1Ready || preload2Ready) return

        val defaultSource: AdConfig = AdConfigDefaults.DEFAULT_SOURCE

        // There are four cases. With both flags on, the floor preload runs and may be followed by
        // the all-price preload. With only all-price on, only all-price runs. With only floor on,
        // only floor runs. With both off, nothing runs.
        if (!defaultSource.isLfo2AllPriceEnabled() || !defaultSource.isLfo2FloorEnabled()) {
            if (defaultSource.isLfo2AllPriceEnabled() && !defaultSource.isLfo2FloorEnabled()) {
               AdShowHelper.preload(AdManager.getInstance(), activity,createLfo2AllPricePreload)
            } else if (!defaultSource.isLfo2AllPriceEnabled() && defaultSource.isLfo2FloorEnabled()) {
                AdShowHelper.preload(AdManager.getInstance(), activity, createLfo2FloorPreload2)
            }
        } else {
            AdShowHelper.preload(AdManager.getInstance(),activity,createLfo2FloorPreload2)

            // Fall back to the all-price preload when the floor preload yields no native ad
            val preloadedItemResult = AdManager.getInstance().getPreloadedItem("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")
            // A missing item and an item without a native ad both trigger the all-price preload.
            if (preloadedItemResult == null || preloadedItemResult.nativeAd == null) {
                AdShowHelper.preload(AdManager.getInstance(),activity,createLfo2AllPricePreload)
            }
        }
    }

   /**
    * If only key is ready, key is loaded. If both are ready, key is loaded, then fallbackKey too
    * if key's item has no native ad. If only fallbackKey is ready, it is loaded. If neither is
    * ready, nothing is loaded.
    */
   suspend fun preloadWithKey(activity: Activity, key: String, fallbackKey: String) {
        val preloadData1 = getPreloadByKey(key)
        // Note the naming: preloadedItemResult is fallbackKey's readiness, while
        // preloadedItemResult1 is key's.
        val preloadedItemResult = getPreloadByKey(fallbackKey).isReady
        val preloadedItemResult1 = preloadData1.isReady

        if (preloadedItemResult1 && !preloadedItemResult) {
            showPreload(activity, key)
        } else if (preloadedItemResult1 && preloadedItemResult) {
            showPreload(activity, key)
            val preloadedItemResult3 = AdManager.getInstance().getPreloadedItem(key)
            if (preloadedItemResult3 == null || preloadedItemResult3.nativeAd == null) {
                showPreload(activity, fallbackKey)
            }
        } else if (!preloadedItemResult1 && preloadedItemResult) {
            showPreload(activity, fallbackKey)
        }
    }

     /**
      * Returns true when the key's list has at least one entry, so an empty list counts as not
      * preloaded.
      */
     fun isPreloaded(preloadKey: String): Boolean {
        val list = AdManager.getInstance().getPreloadedList(preloadKey)
        return list.isEmpty().not()
    }

    private fun showPreload(activity: Activity, key: String) {
        // The preload data is looked up by key again on every call rather than reusing what the
        // caller fetched.
        AdShowHelper.preload(AdManager.getInstance(), activity,getPreloadByKey(key))
    }

}
