/*
 * Paid-event listener for app open ads that keeps the holder and a type choosing the branch in
 * onPaidEvent; the AppOpenAd constructor argument is not kept in any field.
 */
package app.ads4;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final  class AdPaidEventListener  implements OnPaidEventListener
{
    public final int adType;
    public final AppOpenAdHolder holder;

    public AdPaidEventListener(AppOpenAdHolder appOpenAdHolder, AppOpenAd appOpenAd, int adType)
    {
        this.adType = adType;
        this.holder = appOpenAdHolder;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Both branches end in a NullPointerException
        switch (adType) {
            case 0:
                throw null;
            default:
                throw null;
        }
    }
}
