// Stand-in for the RevenueCat SDK (com.revenuecat.purchases): the customer never has an active
// entitlement, so the app stays unpaid.
package com.revenuecat.purchases

class EntitlementInfos(val active: Map<String, Any>)

class CustomerInfo(val entitlements: EntitlementInfos)

class PurchasesError(val message: String)

class Purchases private constructor() {
    companion object {
        @JvmStatic val sharedInstance = Purchases()
    }
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(CustomerInfo(EntitlementInfos(emptyMap())))
}
