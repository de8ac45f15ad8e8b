/*
 * Holds the view of a language list item and fails at once when the layout lacks the checkbox,
 * title or flag view.
 */
package ui.language

import android.view.View
import app.ui.adapter.BaseViewHolder

internal class LanguageItemViewHolder(view: View) : BaseViewHolder(view) {

  val itemView: View = view

  /**
   * Each missing id throws IllegalArgumentException during construction, with a message naming the
   * absent view.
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
