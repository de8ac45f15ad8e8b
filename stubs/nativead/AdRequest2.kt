// Stand-in for the ad SDK's single-id native request (nativead.AdRequest2).
package nativead

class AdRequest2(val layoutId: Int, val adUnitId: String, val isOnResume: Boolean)
