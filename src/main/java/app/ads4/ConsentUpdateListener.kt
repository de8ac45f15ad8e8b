package app.ads4

import app.firstopen.ConsentResumeListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * Answers the consent-info update: on success, and on failure after logging the error, the ad
 * networks are set up and the result is reported to the waiting consent check.
 */
class ConsentUpdateListener(
    private val manager: AdsConsentManager,
    private val listener: ConsentResumeListener
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateSuccess() {
        AdsConsentManager.initializeMobileAds(manager.mIsMobileAdsInitializeCalled, manager.activity, listener)
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        AdsConsentManager.logFormError(error)
        AdsConsentManager.initializeMobileAds(manager.mIsMobileAdsInitializeCalled, manager.activity, listener)
    }
}
