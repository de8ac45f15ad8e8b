/*
 * Loads interstitial ads with time limits and fallback IDs, keeps the latest result in the shared
 * interstitialAd property, and either shows it or goes straight to the caller's next action.
 * loadInterstitialAd picks the single, double or triple strategy from the AdUnitId variant. Each
 * strategy tries its IDs in order and returns the first non-null ad. showInterstitialOrNext reads
 * the stored ad, and InterstitialAdCallback clears it on impression, so after an impression the
 * next call skips to nextAction.
 */
package ads

import android.content.Context
import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import androidx.appcompat.app.AppCompatActivity
import appstate.AppState

object InterstitialManager {
    var interstitialAd: AdError2? = null


    /**
     * Returns null both when loading yields null and when 30 seconds pass first; a timeout cancels
     * the load.
     */
    suspend fun loadInterstitialWithTimeout(context: Context, id : String) = withTimeoutOrNull(30000L) { loadAdBlock(context, id) }

    // INTERSTITIAL AD (Double ID - A, B)
    suspend fun loadInterstitialDouble(context: Context, idA : String, idB : String) : AdError2? {
        Log.d("FO_" + "loadInterstitial", "loadInterstitialAdDoubleIds")
        val adA = loadInterstitialWithTimeout(context,idA)
        // B is tried only when A yields null, with its own fresh 30-second limit, so the worst
        // case is about 60 seconds.
        return adA ?: loadInterstitialWithTimeout(context,idB)
    }

    // INTERSTITIAL AD (Triple ID - A, B, C), all attempts share a 60 second budget
    suspend fun loadInterstitialTriple(context: Context, idA : String, idB : String, idC : String) : AdError2? {
        Log.d("FO_" + "loadInterstitial", "loadInterstitialAdTripleIds")
        val startTime = System.currentTimeMillis()
        val adA = loadInterstitialWithTimeout(context, idA)
        if(adA != null) return adA
        else {
            val elapsedTime = System.currentTimeMillis() - startTime
            // The remaining budget is capped at 30 s. If A fails after 5000 ms, rmn = min(55000,
            // 30000) = 30000; if A times out at 30000 ms, rmn = 30000.
            val rmn = (60000 - elapsedTime).coerceAtMost(30000L)
            val adB = withTimeoutOrNull(rmn) { loadAdBlock(context, idB) }
            if(adB!= null) return adB
            else {
                val elapsedTime2 = System.currentTimeMillis() - startTime
                // If A and B both use their full 30 s, elapsedTime2 is about 60000 and rmn2 is
                // zero or negative. withTimeoutOrNull then returns null at once, so C gets no
                // loading time.
                val rmn2 = (60000 - elapsedTime2).coerceAtMost(30000L)
                val adC = withTimeoutOrNull(rmn2) { loadAdBlock(context,idC) }
                return adC
            }
        }
    }

    // INTERSTITIAL AD
    suspend fun loadInterstitialAd(
        context: AppCompatActivity,
        adUnitId: AdUnitId
    ): AdError2? {
        // Overwrites the shared ad, with null too when every attempt fails, so any earlier loaded
        // ad is dropped.
        interstitialAd = when (adUnitId) {
            is AdUnitId.AdUnitIdSingle -> loadInterstitialWithTimeout(context, adUnitId.first)
            is AdUnitId.AdUnitIdDouble -> loadInterstitialDouble(context,adUnitId.first, adUnitId.second)
            is AdUnitId.AdUnitIdTriple -> loadInterstitialTriple(context, adUnitId.first, adUnitId.second, adUnitId.third)
        }
        return interstitialAd
    }

    // INTERSTITIAL AD
    fun showInterstitial(
        activity: AppCompatActivity,
        interstitialAd: AdError2?,
        adClickedCallback: () -> Unit = {},
        adImpressionCallback: () -> Unit = {},
        nextAction: () -> Unit
    ) {
        // The close handler is an empty lambda, so closing the ad runs nothing supplied by this
        // call.
        val interCb = InterstitialAdCallback(nextAction, adImpressionCallback, adClickedCallback,activity,interstitialAd){}
        interstitialAd?.let {
            activity.lifecycleScope.launch{
                showInterstitialCoroutine(activity, it, interCb)
            }
        } ?: run {
            // With no ad, the caller's flow continues at once without showing anything.
            nextAction.invoke()
        }
    }

    fun showInterstitialOrNext(activity : AppCompatActivity, action: Boolean = true,nextAction: () -> Unit) {
        when {
            // Shows only when an ad is stored, the caller allows it and no other ad is showing. If
            // any condition fails, nextAction runs directly.
            interstitialAd != null && action && !AppState.getInstance().isShowingAd  -> showInterstitial(activity, interstitialAd , nextAction = nextAction)
            else -> nextAction.invoke()
        }
    }
}
