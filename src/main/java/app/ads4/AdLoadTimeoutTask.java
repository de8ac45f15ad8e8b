/*
 * Runnable bound to an AppOpenManager: type 0 only logs a load timeout, while any other type shows
 * the manager's resume interstitial on its current activity.
 */
package app.ads4;

import android.util.Log;

public final class AdLoadTimeoutTask  implements Runnable
{
    public final int adType;
    public final AppOpenManager manager;

    public AdLoadTimeoutTask(final AppOpenManager manager, int adType)
    {
        this.adType = adType;
        this.manager = manager;
    }

    @Override
    public void run()
    {
        switch (  this.adType) {
            case 0:
                Log.e("AppOpenManager", "timeout load ad ");
                break;
            default:
                // The type-1 callback keeps this task as its owner, so its close, show and failure
                // handlers reach the manager through it.
                AdManager.getInstance().showInterstitialAd(
                    manager.currentActivity,
                    manager.resumeInterstitialAd,
                    new AppOpenInterstitialCallback(this, 1));
                break;
        }
    }
}
