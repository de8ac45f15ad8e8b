/*
 * Listens for the install-referrer result and turns it into analytics events. A successful read
 * logs the referrer and install version, then records completion in preferences; a failure only
 * logs an event. When the referrer client is ready, work is queued on a one-thread executor.
 */
package app.referrer

import ads.bundle.BundleFactory
import android.content.Context
import android.util.Log
import app.ads2.AdUtils
import com.adjust.sdk.GooglePlayInstallReferrerDetails
import com.adjust.sdk.OnGooglePlayInstallReferrerReadListener
import com.revenuecat.purchases.b
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.tracking.CoroutineHelper
import app.ads2.ReferrerInitializer
import app.ads2.NamedThreadFactory

class InstallReferrerTracker(
    context: Context,
    type: Int
) : OnGooglePlayInstallReferrerReadListener, ReferrerInitializer {

    /**
     * Type 1 keeps the application context; any other value keeps the context as given.
     */
    val appContext: Context = if (type == 1) context.applicationContext else context

    /**
     * The done flag is not written here, so a failed read leaves TRACKING_INSTALL_REFERRER_DONE
     * unset.
     */
    override fun onFail(result: String?) {
        CoroutineHelper.logEvent(null, "tracking_install_fail")
    }

    override fun onInstallReferrerRead(referrerDetails: GooglePlayInstallReferrerDetails) {
        Log.i("ElrinoReferrer", "onInstallReferrerRead: ${referrerDetails.installReferrer}")
        Log.i("ElrinoReferrer", "onInstallReferrerRead: ${referrerDetails.installVersion}")
        val bundle = BundleFactory.create().apply {
            putString("referrer", referrerDetails.installReferrer)
            putString("version", referrerDetails.installVersion)
        }
        CoroutineHelper.logEvent(bundle, "tracking_install_adjust")
        // Marks the referrer as handled in the private elrino_ad_pref file.
        val prefs = appContext.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("TRACKING_INSTALL_REFERRER_DONE", true).apply()
    }

    override fun onReferrerReady(referrerClient: AdUtils) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        // With zero core threads, a maximum of one thread and an unbounded deque, tasks run one at
        // a time in queue order. The idle thread ends after 15 seconds.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(b(this, referrerClient, executor, 4))
    }
}
