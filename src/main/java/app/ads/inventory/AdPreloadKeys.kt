/*
 * Translates the local ad keys used by AdInventoryManager into preload keys through a fixed lookup
 * table. AdInventoryManager uses the result both for the preload check and for indexing
 * preloadManagers.
 */
package app.ads.inventory

object AdPreloadKeys {

    private val keyMap = mapOf(

        "201-lfo1-n-native" to "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
        "201-lfo1-n-native-high" to "PRELOAD_KEY_NATIVE_LFO1_2FLOOR",
        "201-lfo1-n-native-high1" to "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1",
        "201-lfo1-n-native-high2" to "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2",

        "202-lfo2-n-native" to "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE",
        "202-lfo2-n-native-high" to "PRELOAD_KEY_NATIVE_LFO2_2FLOOR",
        "202-lfo2-n-native-high1" to "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1",
        "202-lfo2-n-native-high2" to "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2",

        "301-onb1-n-native" to "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE",
        "301-onb1-n-native-high" to "PRELOAD_KEY_NATIVE_OB1_2FLOOR",
        "301-onb1-n-native-high1" to "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1",
        "301-onb1-n-native-high2" to "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2",

        "302-onb2-n-native" to "PRELOAD_KEY_OB2_ALL_PRICE",
        "302-onb2-n-native-high" to "PRELOAD_KEY_OB2_2FLOOR",

        "303-onb3-n-native" to "PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE",
        "303-onb3-n-native-high" to "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR",
        "303-onb3-n-native-high1" to "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1",
        "303-onb3-n-native-high2" to "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2",

        "304-onb4-n-native" to "PRELOAD_KEY_OB4_ALL_PRICE",
        "304-onb4-n-native-high" to "PRELOAD_KEY_OB4_2FLOOR",


    )

    /**
     * Null or unmapped keys yield an empty string instead of throwing; every key in
     * AdInventoryManager's two default lists has an entry here.
     */
    fun toPreloadKey(localKey: String?): String {
        return localKey?.let { keyMap[it] } ?: ""
    }
}
