/*
 * Reads from a lazily supplied ViewModelStoreOwner by type: 0 and 2 give its viewModelStore, while
 * 1 and any other type give its creation extras.
 */
package app.calendar.handlers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LazyOwnerStoreSupplier(
    val owner: kotlin.Lazy<*>,
    val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // owner.value initializes the lazy on the first call, and the cast throws if the
                // value is not a ViewModelStoreOwner.
                val ownerProducer = owner.value as ViewModelStoreOwner
                return ownerProducer.viewModelStore
            }
            1 -> {
                val ownerProducer = owner.value as ViewModelStoreOwner
                // Owners without a default factory yield CreationExtras.Empty instead of their own
                // extras.
                return if (ownerProducer is HasDefaultViewModelProviderFactory) ownerProducer.defaultViewModelCreationExtras else CreationExtras.Empty
            }
            2 -> {
                val ownerProducer = owner.value as ViewModelStoreOwner
                return ownerProducer.viewModelStore
            }
            else -> {
                val ownerProducer = owner.value as ViewModelStoreOwner
                return if (ownerProducer is HasDefaultViewModelProviderFactory) ownerProducer.defaultViewModelCreationExtras else CreationExtras.Empty
            }
        }
    }
}
