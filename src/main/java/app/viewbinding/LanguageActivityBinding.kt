package app.viewbinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.my.notepad.R

/** Views of the editor's share submenu (editor_share_menu): share as text, share as image. */
class LanguageActivityBinding(val root: Any, val shareTextItem: Any, val shareImageItem: Any) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageActivityBinding {
            val root = inflater.inflate(R.layout.editor_share_menu, null, false) as LinearLayout
            return LanguageActivityBinding(root, root.findViewById(R.id.shareTextItem), root.findViewById(R.id.shareImageItem))
        }
    }
}
