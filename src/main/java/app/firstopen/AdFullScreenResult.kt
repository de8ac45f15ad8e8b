package app.firstopen

/** The full-screen ad the splash loaded: an interstitial, a native, or an app-open ad. */
sealed interface AdFullScreenResult

object AppOpenAdResult : AdFullScreenResult
