package app.colorpicker

import android.view.View
import com.my.notepad.model.CheckListModel

/**
 * Keeps a row's text in its model: when a field loses focus its text goes into model.note.
 * Model first listens to the checked field, holder first to the unchecked one. Only the field the
 * row shows writes: a hidden one (add and hide rows) still holds an earlier row's text.
 */
class FocusChangeListener private constructor(
    private val model: CheckListModel,
    private val holder: CheckListViewHolder,
    private val checked: Boolean,
) : View.OnFocusChangeListener {

    constructor(model: CheckListModel, holder: CheckListViewHolder) : this(model, holder, true)

    constructor(holder: CheckListViewHolder, model: CheckListModel) : this(model, holder, false)

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && model.type == (if (checked) "check" else "un check")) {
            model.note = (if (checked) holder.checkedNote else holder.uncheckedNote).text.toString()
        }
    }
}
