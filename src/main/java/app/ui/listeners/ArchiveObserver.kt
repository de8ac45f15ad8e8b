/*
 * Serves as one callback class whose constructor mode picks its job, sharing state only through
 * the RecycleArchive binding and its listAdapter and gridAdapter fields. Modes 0 and 6 take a
 * LiveData and observe it with the archive as lifecycle owner. They pass each update to a new
 * list-rendering instance (mode 7 or 1). The rendering modes swap empty, loading and list views,
 * then attach a fresh list or grid adapter that is given a click-mode instance (2 to 5). Clicks on
 * those adapters open the tapped note.
 */
package app.ui.listeners

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.colorpicker.NoteGridAdapter
import app.colorpicker.NoteListAdapter
import app.notepad.prefs.AppUtils
import app.onboarding2.CallbackObserver
import com.my.notepad.activity.RecycleArchive
import entity.NoteItem

/**
 * Mode is fixed at construction, and any value outside 0 to 6 takes the else branch; for example,
 * the 7 created by mode 0 renders the list there.
 */
class ArchiveObserver(val archive: RecycleArchive,val mode: Int):Function1<Any?,Unit> {
    override fun invoke(p1: Any?) {
        when(mode){
            0 ->{
                (p1 as LiveData<*>).observe(archive, CallbackObserver(4, ArchiveObserver(archive, 7)))
            }
            1 ->{
                val listNotes = p1 as List<NoteItem>
                // An empty list hides the recycler, the toolbar action view and the loading view
                // and shows only the empty view. A non-empty list shows the recycler and the
                // action view instead.
                if (listNotes.isEmpty()) {
                    archive.binding.toolbar.actionView.visibility = View.GONE
                    archive.binding.recyclerView.visibility = View.GONE
                    archive.binding.emptyView.visibility = View.VISIBLE
                    archive.binding.loadingView.visibility = View.GONE
                } else {
                    archive.binding.toolbar.actionView.visibility = View.VISIBLE
                    archive.binding.recyclerView.visibility = View.VISIBLE
                    archive.binding.emptyView.visibility = View.GONE
                    archive.binding.loadingView.visibility = View.GONE
                    // Get adapter
                    val typeAdapter = AppUtils.getPreference(archive, "main_list_item_type")
                    // Any preference whose string form is not exactly "list" falls through to the
                    // grid adapter.
                    if (typeAdapter.toString() == "list") {
                        // Each update builds a new adapter from the full list and stores it on the
                        // archive before attaching it, replacing whatever adapter was there.
                        archive.listAdapter = NoteListAdapter(
                            listNotes,
                            archive,
                            onItemClick = ArchiveObserver(
                                archive,
                                2
                            )
                        )

                        archive.binding.recyclerView.adapter = archive.listAdapter

                    } else {
                        archive.gridAdapter = NoteGridAdapter(listNotes, archive, ArchiveObserver(
                            archive,
                            3
                        ))
                        archive.binding.recyclerView.adapter = archive.gridAdapter

                    }
                }

            }
            // Modes 2 to 5 are the item-click callbacks handed to the adapters, and all four open
            // the given NoteItem the same way.
            2 -> archive.openItem(p1 as NoteItem)
            3 -> archive.openItem(p1 as NoteItem)
            4 -> archive.openItem(p1 as NoteItem)
            5 -> archive.openItem(p1 as NoteItem)
            6 -> {
                (p1 as LiveData<*>).observe(archive, CallbackObserver(4, ArchiveObserver(archive, 1)))
            }
            else -> {
                // This branch gives the same visibility result as mode 1; only the click modes
                // passed to the adapters differ.
                val listNotes = p1 as List<NoteItem>
                if (listNotes.isEmpty()) {
                    archive.binding.recyclerView.visibility = View.GONE
                    archive.binding.emptyView.visibility = View.VISIBLE
                    archive.binding.loadingView.visibility = View.GONE
                    archive.binding.toolbar.actionView.visibility = View.GONE
                } else {
                    archive.binding.recyclerView.visibility = View.VISIBLE
                    archive.binding.emptyView.visibility = View.GONE
                    archive.binding.loadingView.visibility = View.GONE
                    archive.binding.toolbar.actionView.visibility = View.VISIBLE
                    // Get adapter
                    val typeAdapter = AppUtils.getPreference(archive, "main_list_item_type")
                    if (typeAdapter.toString() == "list") {
                        archive.listAdapter = NoteListAdapter(
                            listNotes,
                            archive,
                            onItemClick = ArchiveObserver(
                                archive,
                            4
                            )
                        )

                        archive.binding.recyclerView.adapter = archive.listAdapter

                    } else {
                        archive.gridAdapter = NoteGridAdapter(listNotes, archive, ArchiveObserver(
                            archive,
                            5
                        ))
                        archive.binding.recyclerView.adapter = archive.gridAdapter
                    }
                }
            }
        }
    }

}
