// Stand-in for the VSL first-open template SDK's preference holder (vslsdk.VslSdk).
package vslsdk

import android.content.SharedPreferences
import com.google.gson.Gson

class VslSdk private constructor() {
    class Prefs {
        var sharedPreferences: SharedPreferences? = null
        var gson: Gson? = null
    }

    private val prefs = Prefs()
    fun getPrefs() = prefs

    companion object {
        @JvmStatic val instance = VslSdk()
    }
}
