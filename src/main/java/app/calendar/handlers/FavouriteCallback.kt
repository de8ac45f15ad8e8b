/*
 * Works as a single function-typed callback for the favourites screen, where id picks the action:
 * 0 observes a LiveData of notes, 2 renders one emitted list, and every other id opens the given
 * note in the editor. The adapters it builds send item clicks back into this class with ids 3 and
 * 1, and both end in the editor.
 */
package app.calendar.handlers

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.NoteGridAdapter
import app.colorpicker.NoteListAdapter
import app.onboarding2.CallbackObserver
import com.my.notepad.fragments.FavouriteFragment
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils
import entity.NoteItem

/**
 * p1 is cast according to id, so passing the wrong type for an id throws ClassCastException.
 */
class FavouriteCallback(private val fragment: FavouriteFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(id){
            // The observation is tied to the view lifecycle owner, so it stops when the fragment's
            // view is destroyed; the wrapped callback with id 2 renders each list.
            0-> (p1 as LiveData<List<NoteItem>>).observe(
                    fragment.getViewLifecycleOwner(),
                    CallbackObserver(4, FavouriteCallback(fragment,2))
            )
            1->fragment.openNoteEditor(p1 as NoteItem)
            2-> {val items = p1 as List<NoteItem>
                // An empty list hides the recycler view, the toolbar action view and the loader,
                // and shows the empty view.
                if (items.isEmpty()) {
                    fragment.binding.recyclerView.setVisibility(View.GONE)
                    fragment.binding.emptyView.setVisibility(View.VISIBLE)
                    fragment.binding.toolbar.actionView.setVisibility(View.GONE)
                    fragment.binding.loadingView.setVisibility(View.GONE)

                } else {
                    fragment.binding.toolbar.actionView.setVisibility(View.VISIBLE)
                    fragment.binding.recyclerView.setVisibility(View.VISIBLE)
                    fragment.binding.emptyView.setVisibility(View.GONE)
                    fragment.binding.loadingView.setVisibility(View.GONE)
                    // Any value other than "list", including a missing preference, falls to the
                    // grid layout.
                    val noteType = AppUtils.getPreference(fragment.requireContext(), "main_list_item_type").toString()
                    if (noteType == "list") {
                        // A new adapter is built on every emission and replaces the previous one
                        // on the recycler view.
                        fragment.listAdapter =
                            NoteListAdapter(
                                items,
                                fragment.requireActivity(),
                                null,
                                FavouriteCallback(fragment, 3),
                                null,
                                null, null, onSelection = { _, count -> AppState.screenCallback?.invoke(count, false) }
                            )
                        fragment.binding.recyclerView.setAdapter(fragment.listAdapter as RecyclerView.Adapter<*>)
                    } else {
                        fragment.gridAdapter =
                            NoteGridAdapter(
                                items,
                                fragment.requireActivity(),
                                FavouriteCallback(fragment, 1),
                                null,
                                null, onSelection = { _, count -> AppState.screenCallback?.invoke(count, true) }
                            )
                        fragment.binding.recyclerView.setAdapter(fragment.gridAdapter as RecyclerView.Adapter<*>)
                    }
                }
            }
            else-> fragment.openNoteEditor(p1 as NoteItem)
        }

    }
}
