package viewutil

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat

object CursorUtil {
    /** Tints the text view's compound drawables (the More screen's default colour dot). */
    @JvmStatic
    fun applyTint(view: TextView, tint: ColorStateList) = TextViewCompat.setCompoundDrawableTintList(view, tint)
}
