// Stand-in for the Elrino/VSL ad SDK's load-and-show layer (ads.AdShowHelper, interstitial and
// app-open show calls, the loaded-ad types): no ad is ever loaded, every load answers "no ad" at
// once and every show call goes straight on to the caller's next step.
package ads

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import callback.AdCallback
import kotlinx.coroutines.CoroutineScope

/** A loaded interstitial (never made here). */
class AdError2

/** A loaded native ad (never made here). */
class ApNativeAd

/** Ad unit ids of one placement, high floor first. */
sealed class AdUnitId {
    data class AdUnitIdSingle(val first: String) : AdUnitId() { val adUnitId get() = first }
    data class AdUnitIdDouble(val first: String, val second: String) : AdUnitId() {
        val primaryId get() = first
        val secondaryId get() = second
    }
    data class AdUnitIdTriple(val first: String, val second: String, val third: String) : AdUnitId()
}

object AdShowHelper {
    /** Hands the consent outcome to the waiting caller. */
    @JvmStatic fun onConsentResult(callback: (Boolean) -> Unit, isSuccess: Boolean) = callback(isSuccess)

    fun preload(adManager: Any?, context: Context, request: Any?) {}

    fun preloadNativeAd(adManager: Any?, context: Context, request: Any?) {}

    fun show(adManager: Any?, context: Context, key: Any?) {}

    fun showAppOpenAd(activity: Activity, callback: AdCallback) = callback.onNextAction()
}

/** Loads an interstitial: none here. */
suspend fun loadAdBlock(context: Context, id: String): AdError2? = null

suspend fun showAdInScope(
    activity: AppCompatActivity,
    ad: AdError2?,
    onAdClicked: () -> Unit,
    onAdImpression: () -> Unit,
    nextAction: () -> Unit
) = nextAction()

suspend fun showInterstitialCoroutine(activity: AppCompatActivity, ad: AdError2, callback: AdCallback) = callback.onNextAction()

fun ShowInterstitialCoroutine(activity: AppCompatActivity, ad: AdError2, callback: AdCallback): suspend CoroutineScope.() -> Unit =
    { showInterstitialCoroutine(activity, ad, callback) }

/** The app-open ad's callback, passing its events on to the splash's actions. */
class ShowAppOpenCoroutine(
    val ad: Any?,
    val activity: Activity,
    val onAdClicked: () -> Unit,
    val onAdImpression: () -> Unit,
    val onNextAction: () -> Unit,
    val onAdClose: () -> Unit
) : AdCallback() {
    override fun onAdClicked() = onAdClicked.invoke()
    override fun onAdImpression() = onAdImpression.invoke()
    override fun onNextAction() = onNextAction.invoke()
    override fun onAdClosed() = onAdClose.invoke()
}
