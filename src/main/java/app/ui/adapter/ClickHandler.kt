/*
 * A single click listener handles rows of several adapters, choosing its behaviour by kind: 0
 * picks a language, 1 jumps a dots indicator's pager, 2 saves a colour, 3 handles the note grid,
 * and any other kind handles the note list. target is cast to the adapter type that kind implies,
 * so a mismatched pair throws ClassCastException. In the note grid and list, a click either
 * toggles selection or opens the note. In the list with a selection callback, the click instead
 * adds a widget id to the note and saves it. Shared state read or changed includes
 * AppState.selectionListener, the dialog callbacks and the cached DataBase.l.
 */
package app.ui.adapter

import android.content.Intent
import android.view.View
import androidx.lifecycle.f0_2
import app.colorpicker.ColorListAdapter
import app.colorpicker.NoteGridAdapter
import app.colorpicker.NoteListAdapter
import app.dialog.MessageDialog
import app.dialog.NoteColorDialog
import app.language.LanguageAdapter
import app.language.LanguageSelectActivity
import app.ads.DispatchFunction
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils
import app.notes.NoteActionsViewModel
import app.notes.SaveNoteJob
import entity.NoteItem
import com.facebook.appevents.m_2
import com.google.gson.reflect.TypeToken
import com.my.notepad.activity.NoteSelection
import com.my.notepad.database.DataBase
import com.my.notepad.widget.AddNoteWidget
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import kotlinx.coroutines.flow.update
import pd.J_2
import wd.d_2

/**
 * position is fixed when the listener is created and is used directly as a list index at click
 * time.
 */
class ClickHandler(private val position: Int, private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // LanguageAdapter
                val adapter = target as LanguageAdapter
                // Clicks are ignored while the adapter has no listener; the listener's activity
                // must be a LanguageSelectActivity.
                adapter.listener?.let { holder ->
                    val item = adapter.languages[position]
                    val activity = holder.activity as LanguageSelectActivity
                    // The selection is written into the activity's state flow first, and then
                    // onLanguageSelected receives the same item.
                    activity.state.update { it.copy(selected = item) }
                    activity.onLanguageSelected(item)
                }
            }
            1 -> {
                // DotsIndicator
                val indicator = target as DotsIndicator
                // When dots are not clickable, or there is no pager (count 0), the click does
                // nothing; position < count keeps it in range, so with 3 pages a position of 3 is
                // ignored.
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    val count = pager?.count ?: 0
                    if (position < count) {
                        indicator.pager!!.k(position)
                    }
                }
            }        2 -> {
                val adapter = target as ColorListAdapter
                val ctx = adapter.context
                val item = adapter.list[position]
                val from = adapter.from
                // The chosen colour is stored through AppUtils.saveToPreferences, with "string"
                // and the adapter's from value passed along.
                AppUtils.saveToPreferences(item, ctx, "string", from)
                adapter.onSelected?.invoke()
                // Only these two from values fire NoteColorDialog.pendingCallback; every other
                // value fires MessageDialog.currentDialog, and both calls are skipped when null.
                if (from == "note_color" || from == "setting_default_color") {
                    NoteColorDialog.pendingCallback?.invoke()
                } else {
                    MessageDialog.currentDialog?.invoke()
                }
            }
            3 -> {
                val adapter = target as NoteGridAdapter
                val isSelection = adapter.selectionMode
                val list = adapter.items

                // In selection mode a click toggles the item; outside it, the click opens the item
                // through onItemClick.
                if (isSelection) {
                    val item = list[position] as NoteItem
                    // The count moves according to the state before the toggle: with 2 selected,
                    // clicking a selected note gives 1, and the listener gets that new count with
                    // true.
                    if (item.selected) {
                        adapter.pendingCount--
                    } else {
                        adapter.pendingCount++
                    }
                    AppState.selectionListener?.invoke(adapter.pendingCount, true)
                    val isSelected = item.selected
                    item.selected = !isSelected
                    // Only this row is redrawn to show its new selected flag.
                    adapter.notifyItemChanged(position)
                } else {
                    adapter.onItemClick(list[position])
                }
            }
            else -> {
                // This branch handles every kind other than 0 to 3.
                val adapter = target as NoteListAdapter
                val selectionCallback = adapter.callback
                // Without a selection callback, the list toggles like the grid, but its counter is
                // lastAnimatedPosition and the listener gets false.
                if (selectionCallback == null) {
                    if (adapter.selectionMode) {
                        val item = adapter.items[position] as NoteItem
                        if (item.selected) {
                            adapter.lastAnimatedPosition--
                        } else {
                            adapter.lastAnimatedPosition++
                        }
                        AppState.selectionListener?.invoke(adapter.lastAnimatedPosition, false)
                        val isSelected = item.selected
                        item.selected = !isSelected
                        adapter.notifyItemChanged(position)
                    } else {
                        adapter.onItemClick(adapter.items[position])
                    }
                } else {
                    // With a selection callback, the clicked note is bound to the widget whose id
                    // is the selection activity's intent action.
                    val item = adapter.items[position] as NoteItem
                    val selectionActivity = selectionCallback as NoteSelection
                    // The AddNoteWidget broadcast carries action WIDGET_UPDATE, the note and the
                    // widget id string.
                    val broadcastIntent = Intent(selectionActivity, AddNoteWidget::class.java)
                    broadcastIntent.action = "WIDGET_UPDATE"
                    broadcastIntent.putExtra("object", item as NoteItem)
                    broadcastIntent.putExtra("widgetID", selectionActivity.getIntent().action)
                    selectionActivity.sendBroadcast(broadcastIntent)
                    val gson = selectionActivity.gson
                    // Append this widget's id to the id list stored as JSON in the note
                    if (item.content.length == 0) {
                        val list = ArrayList<Int>()
                        // A null action stores 0, and a non-numeric action throws
                        // NumberFormatException from toInt.
                        list.add(
                            selectionActivity.getIntent().action?.toInt() ?:0
                        )
                        // Empty content starts a new one-element list, so action "42" stores
                        // "[42]".
                        item.updateContent(gson.toJson(list))
                    } else {
                        val type = object : TypeToken<ArrayList<Int>>() {
                        }.type
                        // Existing content must be a JSON int list: "[42]" plus action "7" becomes
                        // "[42,7]", while a null parse adds nothing and writes the null list back.
                        val list =
                            gson.fromJson<ArrayList<Int>>(item.content, type) as ArrayList<Int>?

                        if (list != null) {
                            list.add(
                                selectionActivity.getIntent().action?.toInt() ?:0
                            )
                        }
                        item.updateContent(gson.toJson(list))
                    }
                    val viewModel = selectionActivity.viewModel.value as NoteActionsViewModel
                    // DataBase.l is built only when unset, from the activity, the DataBase class
                    // and the name "NotePad Db", and is then reused on later clicks.
                    if (DataBase.l == null) {
                        val build =
                            m_2.h(
                                selectionActivity,
                                DataBase::class.java,
                                "NotePad Db"
                            )
                        build.c()
                        val db = build.b() as DataBase
                        DataBase.l = db
                    }
                    val db =DataBase.l!!
                    val dispatchFunction =
                        DispatchFunction(selectionActivity, 17)

                    val scope = f0_2.k(viewModel)
                    // SaveNoteJob gets the database, the note with its updated content and the
                    // DispatchFunction, and is passed to J_2.A along with a scope taken from the
                    // view model.
                    J_2.A(
                        scope,
                        d_2.b, null, SaveNoteJob(db, item, dispatchFunction, null),
                        2
                    )
                }
            }
        }
    }

}
