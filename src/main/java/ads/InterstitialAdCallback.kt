/*
 * Connects ad SDK callback events to the lambdas a caller gives when showing an interstitial. A
 * load starts display in the activity's lifecycle scope, and impression, click, close and
 * next-action events each run their matching lambda.
 */
package ads

import android.util.Log
import androidx.lifecycle.lifecycleScope
import callback.AdCallback
import kotlinx.coroutines.launch
import response.AdResponse
import androidx.appcompat.app.AppCompatActivity

class InterstitialAdCallback(
    val nextAction: () -> Unit,
    val adImpressionCallback: () -> Unit,
    val adClickedCallback: () -> Unit,
    val activity: AppCompatActivity,
    val interstitialAd: AdError2?,
    val onAdClose: () -> Unit
) : AdCallback() {
    override fun onInterstitialLoaded(interstitialAd: AdResponse) {
        // The qualified name picks the ad stored in this callback, not the loaded response
        // parameter. The coroutine is cancelled if the activity is destroyed.
        activity.lifecycleScope.launch { showAdInScope(activity, this@InterstitialAdCallback.interstitialAd, adClickedCallback, adImpressionCallback, nextAction) }
    }

    override fun onAdImpression() {
        adImpressionCallback.invoke()
        Log.d("FO_" + "showInterstitialAd", "onAdImpression()")
        // Clearing the shared ad after an impression makes showInterstitialOrNext skip to
        // nextAction until another ad is loaded.
        InterstitialManager.interstitialAd = null
    }

    override fun onAdClosed() {
        onAdClose()
    }

    override fun onAdClicked() {
        adClickedCallback.invoke()
        Log.d("FO_" + "showInterstitialAd", "onAdClicked()")
    }

    override fun onNextAction() {
        nextAction.invoke()
        Log.d("FO_" + "showInterstitialAd", "onNextAction()")
    }
}
