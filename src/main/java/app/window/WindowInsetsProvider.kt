/*
 * Reads the current window's insets from the window manager and wraps them in a compat object,
 * with no view passed to attach them to.
 */
package app.window

import android.content.Context
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsProvider {
    fun getWindowInsetsCompat(context: Context): WindowInsetsCompat {
        val rawInsets: WindowInsets =
            context.getSystemService(WindowManager::class.java)
                .getCurrentWindowMetrics()
                .getWindowInsets()
        return WindowInsetsCompat.toWindowInsetsCompat(rawInsets, null)
    }
}
