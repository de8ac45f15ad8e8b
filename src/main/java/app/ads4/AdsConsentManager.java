/*
 * Runs the one-time startup of ad networks after consent: it reads the stored IAB purpose-consent
 * string, reports a consent result to AdShowHelper, then initializes AdMob, AppLovin or both
 * according to the configured mediation provider. Two AtomicBoolean guards make each stage happen
 * at most once, one passed in by the caller and one held by the shared AdsNetworkInitializer. Form
 * errors from the consent flow are only logged.
 */
package app.ads4;

import android.app.Activity;
import android.util.Log;

import ads.AdShowHelper;
import app.adsinit.AdsNetworkInitializer;
import app.adsinit.InitCallback;
import app.applovin.AppLovinSdkInitializer;
import app.firstopen.ConsentResumeListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdsConsentManager
{
    /**
     * Passed to initializeMobileAds as its once-only guard; it starts false so the first call
     * proceeds.
     */
    public final AtomicBoolean mIsMobileAdsInitializeCalled;
    public final Activity activity;
    /**
     * Not set by the constructor; it stays null until assigned from outside.
     */
    public ConsentInformation consentInformation;

    public AdsConsentManager(Activity activity)
    {
        this.mIsMobileAdsInitializeCalled = new AtomicBoolean(false);
        this.activity = activity;
    }

    public static void initializeMobileAds(final AtomicBoolean isMobileAdsInitializeCalled, final Activity activity, final ConsentResumeListener consentResult)
    {
        // getAndSet flips the flag and returns the old value, so only the first caller gets past,
        // even across threads.
        if (!isMobileAdsInitializeCalled.getAndSet(true)) {
            // Reads the default shared preferences file named after the package; a missing key
            // yields the empty default.
            String purposeConsents = activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0)
                    .getString("IABTCF_PurposeConsents", "");
            Log.d("AdsConsentManager", "consentResult: " + purposeConsents);
            // The first purpose decides; no stored value counts as consent
            boolean isSuccess;
            if (!purposeConsents.isEmpty()) {
                // For example "1011" gives '1' and isSuccess true, while "0111" gives false.
                isSuccess = String.valueOf(purposeConsents.charAt(0)).equals("1");
            } else {
                isSuccess = true;
            }

            Log.d("FirstOpenSDK", "Check consent manager successfully with isSuccess:" + isSuccess);
            AdShowHelper.onConsentResult(consentResult.adUnit, isSuccess);

            AdsNetworkInitializer initializer = AdsNetworkInitializer.getInstance();
            // Second guard on the shared initializer, so networks start once even if another path
            // already set it.
            if (!initializer.adsNetworkInitialized.getAndSet(true)) {
                Log.d("ElrinoAd", "initAdsNetwork :" + initializer.adConfig.mediationProvider);
                // 0 = AdMob only, 1 = AppLovin only, 9 = both
                int mediationProvider = initializer.adConfig.mediationProvider;
                if (mediationProvider == 0) {
                    AdManager.getInstance().initAdmob(initializer.context, initializer.adConfig.testDeviceList);
                    Log.i("ElrinoAd", "initAdmobSuccess");
                } else if (mediationProvider == 1) {
                    // AppLovin SDK key string resource
                    String sdkKey = initializer.context.getString(2132017219);
                    // An empty key fails fast instead of starting AppLovin without one.
                    if (sdkKey.isEmpty()) {
                        throw new RuntimeException("not config Applovin SDK Key in string resource");
                    }
                    // InitCallback gets type 0 here and type 1 in the combined case, letting it
                    // tell which path started AppLovin.
                    AppLovinSdkInitializer.getInstance().init(initializer.context, sdkKey, new InitCallback(initializer, 0), initializer.appLovinSettings);
                } else if (mediationProvider == 9) {
                    Log.i("ElrinoAd", "init multiple network");
                    AdManager.getInstance().initAdmob(initializer.context, initializer.adConfig.testDeviceList);
                    Log.i("ElrinoAd", "initAdmobSuccess");
                    String sdkKey = initializer.context.getString(2132017219);
                    if (sdkKey.isEmpty()) {
                        throw new RuntimeException("not config Applovin SDK Key in string resource");
                    }
                    AppLovinSdkInitializer.getInstance().init(initializer.context, sdkKey, new InitCallback(initializer, 1), initializer.appLovinSettings);
                }
            }
        }
    }

    public static void logFormError(final FormError formError)
    {
        Log.w("AdsConsentManager", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }
}
