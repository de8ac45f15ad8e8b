/*
 * Returns, by type code, a piece of the host activity's ViewModel setup or the fragment itself.
 */
package app.calendar.handlers

import androidx.fragment.app.Fragment

class ActivityViewModelSupplier(
    val fragment: Fragment,
    val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            // Throws unless the fragment is attached to an activity.
            0, 4, 7, 11, 14 -> fragment.requireActivity().viewModelStore
            1, 5, 8, 12, 15 -> fragment.requireActivity().defaultViewModelCreationExtras
            3, 10 -> fragment
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
