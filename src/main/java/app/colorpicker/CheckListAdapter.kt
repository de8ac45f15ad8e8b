/*
 * Shows a checklist as a RecyclerView list in which every row holds three alternative layouts.
 * Binding shows the one that matches the entry's type string: an editable unchecked entry, a
 * struck-through checked entry, or an add row. Each bind disables the inputs when readOnly is set
 * and attaches new listeners built from the current holder and model, so a recycled row acts on
 * the entry it now shows. The focusPending flag carries across binds, so keyboard focus is handed
 * out once.
 */
package app.colorpicker

import android.app.Activity
import android.graphics.Paint
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import com.my.notepad.model.CheckListModel

class CheckListAdapter(
    val items: ArrayList<CheckListModel>,
    val activity: Activity,
    val readOnly: Boolean,
    val onAddClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts true, so the first unchecked entry bound after creation gets focus; the unchecked
     * branch clears it, and setting it back to true lets the next bound unchecked entry take focus
     * again.
     */
    var focusPending = true

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val uiHolder = holder as CheckListViewHolder
        val model = items[position] as CheckListModel

        uiHolder.uncheckedNote.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        // The holder's adapter is this adapter, because onCreateViewHolder passes this; read-only
        // mode disables both note fields and the add row.
        uiHolder.checkedNote.isEnabled = !uiHolder.adapter.readOnly
        uiHolder.uncheckedNote.isEnabled = !uiHolder.adapter.readOnly
        uiHolder.addLayout.isEnabled = !uiHolder.adapter.readOnly

        when (model.type) {
            "un check" -> {
                uiHolder.uncheckedLayout.visibility = View.VISIBLE
                uiHolder.addLayout.visibility = View.GONE
                uiHolder.checkedLayout.visibility = View.GONE
                uiHolder.uncheckedNote.setText(model.note)
                Log.d("CheckList", "un check:  ${uiHolder.adapter.focusPending}")
                // Only the first bound unchecked entry takes focus and opens the keyboard
                if (uiHolder.adapter.focusPending) {
                    uiHolder.uncheckedNote.requestFocus()
                    AppUtils.showKeyboard(uiHolder.adapter.activity)
                    uiHolder.adapter.focusPending = false
                }
            }
            "check" -> {
                Log.d("CheckList", "check: ")
                uiHolder.uncheckedLayout.visibility = View.GONE
                uiHolder.addLayout.visibility = View.GONE
                uiHolder.checkedLayout.visibility = View.VISIBLE
                uiHolder.checkedNote.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                uiHolder.checkedNote.setText(model.note)
            }
            "add" -> {
                Log.d("CheckList", "add: ")
                uiHolder.uncheckedLayout.visibility = View.GONE
                uiHolder.addLayout.visibility = View.VISIBLE
                uiHolder.checkedLayout.visibility = View.GONE
            }
            else -> {
                Log.d("CheckList", "else: ")
                uiHolder.uncheckedLayout.visibility = View.GONE
                uiHolder.addLayout.visibility = View.GONE
                uiHolder.checkedLayout.visibility = View.GONE
            }
        }

        uiHolder.addLayout.setOnClickListener(CheckListEditorListener(uiHolder.adapter, uiHolder))
        // Edit and remove receive the same objects in a different argument order, which selects a
        // different constructor; the same holds for the two focus listeners below.
        uiHolder.editButton.setOnClickListener(CheckListClickListener(model, uiHolder, uiHolder.adapter))
        uiHolder.removeButton.setOnClickListener(CheckListClickListener(uiHolder, uiHolder.adapter, model))
        uiHolder.checkedNote.onFocusChangeListener = FocusChangeListener(model, uiHolder)
        uiHolder.uncheckedNote.onFocusChangeListener = FocusChangeListener(uiHolder, model)
        uiHolder.uncheckedNote.setOnEditorActionListener(CheckListEditorListener(uiHolder.adapter, uiHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CheckListViewHolder(
            this,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.check_list, parent, false),
        )
}
