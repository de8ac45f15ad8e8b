/*
 * Routes clicks in the AddNotes editor by an action code fixed at construction. The codes cover AI
 * generation, undo and redo through the highlighter's history, clearing the prompt, going back,
 * and toggling favourite or pin on the in-memory note. Any other code opens an options popup
 * anchored to the clicked view and gives each item its own listener that shares the same
 * PopupWindow. For a note marked deleted, that fallback shows a PinDialog running
 * AddNotesTaskRunner mode 0 instead.
 */
package app.ui.listeners

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import app.databinding.PopupMenuBinding
import app.dialog.PinDialog
import com.my.notepad.R
import com.my.notepad.activity.AddNotes

class AddNotesClickListener(private val notes: AddNotes, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                notes.generateAiNote()
            }
            // Redo runs only when the current history entry has a next entry, so a click at the
            // newest state does nothing.
            1 -> {
                if (notes.highlighter != null) {
                    val redo = notes.highlighter!!.current!!
                    if (redo.next != null) {
                        notes.highlighter?.undoOrRedo(true)
                    }
                }
            }
            // Undo mirrors redo: it needs a previous entry and passes false to undoOrRedo.
            2 -> {
                if (notes.highlighter != null) {
                    val undo = notes.highlighter!!.current!!
                    if (undo.prev != null) {
                        notes.highlighter?.undoOrRedo(false)
                    }
                }
            }
            3 -> notes.binding.promptInput.text.clear()
            4 -> notes.onBackPressed()
            5 -> {
                // This toggles only the in-memory favourite and its icon; back saves it.
                notes.note.isFav = !notes.note.isFav
                if (notes.note.isFav) {
                    notes.binding.favoriteButton.setImageResource(R.drawable.ic_un_fav)
                } else {
                    notes.binding.favoriteButton.setImageResource(R.drawable.layer_fav)
                }
            }
            6 -> {
                // For a deleted note this button restores it instead of pinning. The flag always
                // ends up false in this branch, then the editor closes.
                if (notes.note.isDelete) {
                    notes.note.isDelete = !notes.note.isDelete
                    Toast.makeText(notes, notes.resources.getString(R.string.move_delete), Toast.LENGTH_SHORT).show()
                    notes.onBackPressed()
                } else {
                    // Pin toggles only the in-memory flag and the lock button's icon; nothing is
                    // written here.
                    notes.note.isPin = !notes.note.isPin
                    if (notes.note.isPin) {
                        notes.binding.lockButton.setImageResource(R.drawable.ic_dark_pin)
                    } else {
                        notes.binding.lockButton.setImageResource(R.drawable.pin)
                    }
                }
            }
            // Hiding the regenerate button here pairs with AddNotesActionHandler mode 0, which
            // shows it again once an answer arrives.
            7 -> {
                notes.binding.regenerateButton.visibility = View.GONE
                notes.generateAiNote()
            }
            else -> {
                if (notes.note.isDelete) {
                    // The dialog is given task mode 0, which updates the note in the database and
                    // then runs mode 1 to leave the editor.
                    val pinDialog = PinDialog(notes, AddNotesTaskRunner(notes, 0))
                    pinDialog.show()
                } else {
                    // The view is the popup's anchor and is also handed to both
                    // PopupMenuClickListener instances. This check sits outside the try block.
                    view!!
                    try {
                        val layoutInflater = notes.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val binding = PopupMenuBinding.inflate(layoutInflater)
                        val removeLock = binding.removeLock
                        val saveAs = binding.saveAs
                        val lock = binding.lock
                        // The last argument makes the popup focusable, so it takes input focus
                        // while shown.
                        val popupWindow = PopupWindow(binding.rootLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                        popupWindow.elevation = 5.0f
                        popupWindow.animationStyle = R.style.txtp22
                        // A new note gets no archive, delete or reminder entries. The other
                        // entries stay visible whatever the note's state.
                        if (notes.isNewNote) {
                            binding.archive.visibility = View.GONE
                            binding.delete.visibility = View.GONE
                            binding.reminder.visibility = View.GONE
                        }
                        // The label follows the current lock flag, which AddNotesResultHandler
                        // mode 0 sets after the PIN dialog.
                        if (notes.note.isLock) {
                            lock.text = "Unlock"
                        } else {
                            lock.text = "Lock"
                        }
                        saveAs.visibility = View.VISIBLE
                        removeLock.visibility = View.VISIBLE
                        binding.shareOption.setOnClickListener(MenuItemClickListener(popupWindow, notes))
                        binding.copyOption.setOnClickListener(MenuItemClickListener(notes, popupWindow, 1))
                        removeLock.setOnClickListener(MenuItemClickListener(notes, popupWindow, 2))
                        binding.printOption.setOnClickListener(AddNotesMenuListener(notes, notes, popupWindow))
                        binding.colorOption.setOnClickListener(MenuItemClickListener(notes, popupWindow, 3))
                        binding.exportMenu.setOnClickListener(PopupMenuClickListener(notes, view, popupWindow, 0))
                        saveAs.setOnClickListener(MenuItemClickListener(notes, popupWindow, 4))
                        binding.moreMenu.setOnClickListener(PopupMenuClickListener(notes, view, popupWindow, 1))
                        binding.delete.setOnClickListener(AddNotesMenuListener(notes, popupWindow, notes))
                        binding.archive.setOnClickListener(MenuItemClickListener(notes, popupWindow, 5))
                        binding.reminder.setOnClickListener(AddNotesMenuListener(notes, notes, popupWindow, 0))
                        lock.setOnClickListener(AddNotesMenuListener(notes, notes, popupWindow, 1))
                        val contentView = binding.rootLayout
                        // Measuring with UNSPECIFIED before showing gives the content its natural
                        // width, which the offset below needs.
                        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        contentView.measure(spec, spec)
                        // place the popup so its right edge sits near the anchor
                        val xOffset = -contentView.measuredWidth + 20
                        // Example: a 300 px wide menu gives xOffset -280. With START gravity, its
                        // left edge moves 280 px left of the anchor's left edge, so its right edge
                        // lands 20 px right of it.
                        popupWindow.showAsDropDown(view, xOffset, 0, Gravity.START)
                    } catch (e: Exception) {
                        // Any failure while inflating, wiring or showing the popup is only logged,
                        // and no menu appears.
                        Log.d("popupWindow", "showPopUpWindow: $e")
                    }
                }
            }
        }
    }
}
