// Stand-in for Google's User Messaging Platform (com.google.android.ump): no consent form and no
// network; a consent-info update reports success at once.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setTagForUnderAgeOfConsent(tag: Boolean) = this
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentInformation {
    fun interface OnConsentInfoUpdateSuccessListener { fun onConsentInfoUpdateSuccess() }
    fun interface OnConsentInfoUpdateFailureListener { fun onConsentInfoUpdateFailure(error: FormError) }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    )
}

object UserMessagingPlatform {
    private val info = object : ConsentInformation {
        // Calls onSuccess at once, with no network request, and ignores params; the real User
        // Messaging Platform updates consent information asynchronously and can call onFailure.
        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
        ) = onSuccess.onConsentInfoUpdateSuccess()
    }

    @JvmStatic fun getConsentInformation(context: Context): ConsentInformation = info
}
