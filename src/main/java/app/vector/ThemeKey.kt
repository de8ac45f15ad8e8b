/*
 * Keys an entry by a theme and an id, which the data class compares by value while keeping both
 * fields private.
 */
package app.vector

import android.content.res.Resources

data class ThemeKey(
    private val theme: Resources.Theme,
    private val keyId: Int
) {
    override fun toString(): String = "Key(theme=$theme, id=$keyId)"
}
