/*
 * Resolves a ViewModel factory from a lazily supplied owner, falling back to the fragment's own
 * default factory when the owner does not offer one.
 */
package app.calendar.handlers

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerFactorySupplier(
    val fragment: Fragment,
    val owner: kotlin.Lazy<*>,
    val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Both type branches run the same lookup, so the type value does not change the result.
        when (type) {
            0 -> {
                // Reading owner.value forces the lazy owner, and the cast throws if it is not a
                // ViewModelStoreOwner.
                val ownerProducer = owner.value as ViewModelStoreOwner
                return if (ownerProducer is HasDefaultViewModelProviderFactory) {
                    ownerProducer.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
                } else {
                    fragment.defaultViewModelProviderFactory
                }
            }
            else -> {
                val ownerProducer = owner.value as ViewModelStoreOwner
                return if (ownerProducer is HasDefaultViewModelProviderFactory) {
                    ownerProducer.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
                } else {
                    fragment.defaultViewModelProviderFactory
                }
            }
        }
    }
}
