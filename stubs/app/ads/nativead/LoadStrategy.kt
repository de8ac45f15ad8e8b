// Stand-in for the ad SDK's native load strategy (app.ads.nativead.LoadStrategy).
package app.ads.nativead

enum class LoadStrategy { DEFAULT }
