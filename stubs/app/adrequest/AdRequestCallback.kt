// Stand-in for the ad SDK's native request registered under a preload key (app.adrequest.AdRequestCallback).
package app.adrequest

class AdRequestCallback(val adUnitId: String, val adType: Int)
