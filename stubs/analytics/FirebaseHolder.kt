// Stand-in for the ad SDK's holder of the Firebase Analytics instance (analytics.FirebaseHolder).
package analytics

import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseHolder {
    @JvmStatic var analytics: FirebaseAnalytics? = null
}
