// Stand-in for RevenueCat's listener of customer-info updates (see stubs/com/revenuecat/purchases/Purchases.kt).
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}
