/*
 * Wraps one row view of the language list, and construction fails fast with
 * IllegalArgumentException if the row lacks the checkbox, title or flag id.
 */
package app.ui.language

import android.view.View
import app.ui.adapter.BaseViewHolder
import com.my.notepad.R

class LanguageItemHolder(val view: View) : BaseViewHolder(view) {
    /**
     * Each check only confirms that a View with that id exists, so a view of a type other than the
     * one named in the message still passes.
     */
    init {
        requireNotNull(view.findViewById<View>(R.id.checkboxLanguageItem)) {
            "Require id checkboxLanguageItem as CheckBox || ImageView for item_language.xml"
        }

        requireNotNull(view.findViewById<View>(R.id.titleLanguageItem)) {
            "Require id titleLanguageItem as TextView for item_language.xml"
        }

        requireNotNull(view.findViewById<View>(R.id.flagLanguageItem)) {
            "Require id flagLanguageItem as ImageView for item_language.xml"
        }
    }
}
