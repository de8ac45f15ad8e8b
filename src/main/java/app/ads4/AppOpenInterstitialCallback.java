/*
 * Interstitial callback used in two roles chosen by type: type 0 is the load callback whose owner
 * is the AppOpenManager and stores the loaded ad as its resume interstitial, type 1 is the show
 * callback whose owner is an AdLoadTimeoutTask and tracks showing, closing and show failure
 * through that task's manager. Each handler acts only for its own type and ignores the other.
 */
package app.ads4;

import android.app.Activity;
import android.util.Log;

import ads.model.AdFormat;
import app.adcallback.AdCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AppOpenInterstitialCallback extends AdCallback
{
    public final int adType;
    // AppOpenManager for type 0 (loading), AdLoadTimeoutTask for type 1 (showing)
    public final Object owner;

    public AppOpenInterstitialCallback(Object appOpenInstance, int adType)
    {
        this.adType = adType;
        this.owner = appOpenInstance;
    }

    @Override
    public void onAdClosed()
    {
        // Clearing the stored ad on close means a resume interstitial is used once and must be
        // loaded again.
        if (adType == 1) {
            Log.i("AppOpenManager", "interstitialResume AdClosed");
            ((AdLoadTimeoutTask)owner).manager.resumeInterstitialAd = null;
            AppOpenManager.isShowingAd = false;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        if (adType == 0) {
            Log.e("AppOpenManager", "onAdFailedToLoad - appResumeInterstitial:" + loadAdError.getMessage());
        }
    }

    @Override
    public void onAdFailedToShow(AdError adError)
    {
        if (adType == 1) {
            Log.e("AppOpenManager", "onAdFailedToShow: " + adError.getMessage());
            // Reset before handleAdShowFailed so the flag is false while the manager handles the
            // failure.
            AppOpenManager.isShowingAd = false;
            ((AdLoadTimeoutTask)owner).manager.handleAdShowFailed(false);
        }
    }

    @Override
    public void onInterstitialLoad(InterstitialAd interstitialAd)
    {
        if (adType == 0) {
            Log.d("AppOpenManager", "onInterstitialLoad  appResumeInterstitial:");
            ((AppOpenManager)owner).resumeInterstitialAd = interstitialAd;
        }
    }

    @Override
    public void onInterstitialShow()
    {
        if (adType == 1) {
            Log.d("AppOpenManager", "interstitialResume: Show()");
            final Activity activity = ((AdLoadTimeoutTask)owner).manager.currentActivity;
            // Read before onAdClosed clears the field, so it still holds the ad being shown.
            final InterstitialAd interstitialAd = ((AdLoadTimeoutTask)owner).manager.resumeInterstitialAd;
            String adUnitId = interstitialAd.getAdUnitId();
            activity.runOnUiThread(new com.revenuecat.purchases.b(activity, AdFormat.INTERSTITIAL, adUnitId, 5));
            AppOpenManager.isShowingAd = true;
        }
    }
}
