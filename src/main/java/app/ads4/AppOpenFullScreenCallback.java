/*
 * Full-screen callback for one of three app open ad slots on an AppOpenManager, chosen by the type
 * given at construction. Show, dismiss and show failure each clear that slot so a spent ad is not
 * reused, and keep the static isShowingAd flag in step; dismiss and failure then hand control back
 * to the manager, failure after closing any loading dialog still on screen. Clicks are tracked
 * against the current activity when there is one.
 */
package app.ads4;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import app.ads3.AdUtils;
import ads.model.AdFormat;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback
{
    // 0 = medium, 1 = normal, anything else = high floor
    public final int adType;
    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager manager, int adType)
    {
        this.adType = adType;
        this.manager = manager;
    }

    @Override
    public void onAdClicked()
    {
        super.onAdClicked();
        // currentActivity may be null, so tracking is skipped rather than crashing.
        Activity activity = manager.currentActivity;
        if (activity != null) {
            AdUtils.trackUserClickAd(activity, null);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Clears only the slot this callback was created for; other slots keep their loaded ads.
        switch (adType) {
            case 0:
                manager.mediumAppOpenAd = null;
                break;
            case 1:
                manager.normalAppOpenAd = null;
                break;
            default:
                manager.highFloorAppOpenAd = null;
                break;
        }
        // Reset before calling back into the manager, so the flag is already false while
        // handleAdDismissed runs.
        AppOpenManager.isShowingAd = false;
        manager.handleAdDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        android.util.Log.e("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        Activity activity = manager.currentActivity;
        // The dialog is touched only while the activity is alive, and dismiss is wrapped so an
        // exception there does not stop the slot reset and failure handling below.
        if (activity != null && !activity.isDestroyed()) {
            Dialog dialog = manager.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                android.util.Log.d("AppOpenManager", "dismiss dialog loading ad open: ");
                try {
                    manager.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        switch (adType) {
            case 0:
                manager.mediumAppOpenAd = null;
                break;
            case 1:
                manager.normalAppOpenAd = null;
                break;
            default:
                manager.highFloorAppOpenAd = null;
                break;
        }
        AppOpenManager.isShowingAd = false;
        manager.handleAdShowFailed(false);
    }

    @Override
    public void onAdImpression()
    {
        super.onAdImpression();
        Activity activity = manager.currentActivity;
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        switch (adType) {
            case 0: {
                final Activity activity = manager.currentActivity;
                final AppOpenAd appOpenAd = manager.mediumAppOpenAd;
                // The ad unit id is read before the slot is cleared below; reversing the order
                // would call getAdUnitId on null, so the slot must still hold the ad when this
                // fires.
                String adUnitId = appOpenAd.getAdUnitId();
                activity.runOnUiThread(new com.revenuecat.purchases.b(activity, AdFormat.APP_OPEN, adUnitId, 5));
                // isShowingAd stays true until dismiss or show failure sets it back.
                AppOpenManager.isShowingAd = true;
                manager.mediumAppOpenAd = null;
                android.util.Log.d("AppOpenManager", "onAdShowedFullScreenContent: Medium");
                break;
            }
            case 1: {
                final Activity activity = manager.currentActivity;
                final AppOpenAd appOpenAd = manager.normalAppOpenAd;
                String adUnitId = appOpenAd.getAdUnitId();
                activity.runOnUiThread(new com.revenuecat.purchases.b(activity, AdFormat.APP_OPEN, adUnitId, 5));
                AppOpenManager.isShowingAd = true;
                manager.normalAppOpenAd = null;
                android.util.Log.d("AppOpenManager", "onAdShowedFullScreenContent: Normal");
                break;
            }
            default: {
                final Activity activity = manager.currentActivity;
                final AppOpenAd appOpenAd = manager.highFloorAppOpenAd;
                String adUnitId = appOpenAd.getAdUnitId();
                activity.runOnUiThread(new com.revenuecat.purchases.b(activity, AdFormat.APP_OPEN, adUnitId, 5));
                AppOpenManager.isShowingAd = true;
                manager.highFloorAppOpenAd = null;
                android.util.Log.d("AppOpenManager", "onAdShowedFullScreenContent: High Floor");
                break;
            }
        }
    }
}
