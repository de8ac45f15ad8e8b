/*
 * Runs the consent-info update as a suspending step, so callers wait for the consent request to
 * finish. The continuation is handed to a ConsentResumeListener, and the coroutine stays suspended
 * until that continuation is resumed. The request is made on the application context's
 * ConsentInformation, which is also stored on the AdsConsentManager before the request starts.
 */
package app.firstopen

import android.util.Log
import app.ads4.AdsConsentManager
import app.ads4.ConsentUpdateListener
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import kotlinx.coroutines.suspendCancellableCoroutine

/** The body as the coroutine block FirstOpenActivity starts. */
internal fun ConsentCheckCoroutine(activity: FirstOpenActivity): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { consentCheckCoroutine(activity) }

internal suspend fun consentCheckCoroutine(activity: FirstOpenActivity) {
    Log.d("FirstOpenSDK", "Start check consent manager")
    return suspendCancellableCoroutine { continuation ->
        val consentManager = AdsConsentManager(activity)
        val resultListener = ConsentResumeListener(continuation)
        val parameters = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        val consentActivity = consentManager.activity
        val consentInformation = UserMessagingPlatform.getConsentInformation(consentActivity.applicationContext)
        // Stored on the manager before the request is sent, so it is already set when either
        // listener runs.
        consentManager.consentInformation = consentInformation
        // The same manager and result listener are wrapped twice, once as the success listener and
        // once as the failure listener, so both outcomes reach one place.
        consentInformation.requestConsentInfoUpdate(
            consentActivity,
            parameters,
            ConsentUpdateListener(consentManager, resultListener),
            ConsentUpdateListener(consentManager, resultListener)
        )
    }
}
