// Stand-in for the ad SDK's banner ad unit (ads.banner.BannerAdUnit).
package ads.banner

class BannerAdUnit(val idAds: String)
