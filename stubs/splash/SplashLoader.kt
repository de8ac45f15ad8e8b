// Stand-in for the ad SDK's splash ad loader (splash.SplashLoader): nothing to recover after a
// failed show.
package splash

class SplashLoader {
    fun handleShowFailure() {}
}
