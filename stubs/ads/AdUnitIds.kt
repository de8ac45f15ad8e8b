// Stand-in names of the ad SDK under which the recovered code also imports its ad unit ids and
// native ad helper (ads.AdUnitIdSingle, ads.AdUnitIdDouble, ads.AdUnitIdPair, ads.AdTimer).
package ads

typealias AdUnitIdSingle = AdUnitId.AdUnitIdSingle
typealias AdUnitIdDouble = AdUnitId.AdUnitIdDouble
typealias AdUnitIdPair = AdUnitId.AdUnitIdDouble
typealias AdTimer = com.facebook.appevents.NativeAdHelper
