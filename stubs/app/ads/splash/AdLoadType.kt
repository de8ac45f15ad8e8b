// Stand-in for the ad SDK's banner load trigger (app.ads.splash.AdLoadType).
package app.ads.splash

enum class AdLoadType { SPLASH }
