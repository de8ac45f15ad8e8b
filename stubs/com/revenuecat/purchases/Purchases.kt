// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases): billing is a store service, not rebuilt here. It
// sells nothing and reaches no store: every customer is unpaid (no active entitlement) unless a test sets one.
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

class EntitlementInfos(val active: Map<String, Any>)

class CustomerInfo(val entitlements: EntitlementInfos) {
    val rawData: org.json.JSONObject get() = org.json.JSONObject()
}

class PurchasesError(val message: String)

class Purchases private constructor() {
    /** Entitlements the stand-in reports as active; only a test sets this. */
    var activeEntitlements: Map<String, Any> = emptyMap()

    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null

    val customerInfo: CustomerInfo
        get() = CustomerInfo(EntitlementInfos(activeEntitlements))

    companion object {
        @JvmStatic
        val sharedInstance = Purchases()
    }
}

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit,
) {
    onSuccess(customerInfo)
}

/** Buys [productId]: the stand-in reaches no store and sells nothing, so it always answers with an error, unpaid. */
fun Purchases.purchaseWith(
    activity: android.app.Activity,
    productId: String,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (CustomerInfo) -> Unit,
) {
    onError(PurchasesError("Purchases are not available"), false)
}
