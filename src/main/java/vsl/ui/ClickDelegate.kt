/*
 * Wraps a click callback with a selector, and every selector value, 0 through 9 or any other,
 * calls the same onClick.
 */
package vsl.ui

class ClickDelegate(
    val onClick: () -> Unit,
    val selector: Int
) : () -> Unit {
    override fun invoke() {
        when (selector) {
            0 -> onClick()
            1 -> onClick()
            2 -> onClick()
            3 -> onClick()
            4 -> onClick()
            5 -> onClick()
            6 -> onClick()
            7 -> onClick()
            8 -> onClick()
            9 -> onClick()
            else -> onClick()
        }
    }
}
