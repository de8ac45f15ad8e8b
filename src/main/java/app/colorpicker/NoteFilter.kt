/*
 * Filters the adapter's notes by a search string, then swaps the matches into the adapter and
 * redraws it. performFiltering reads from adapter.filteredItems, while publishResults writes
 * adapter.items, reports the match count and stores the query.
 */
package app.colorpicker

import android.util.Log
import android.widget.Filter
import entity.NoteItem
import java.util.Locale

class NoteFilter(private val adapter: NoteListAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        Log.d("performFiltering", "performFiltering: " + constraint)
        val filteredList = ArrayList<NoteItem>()
        // A null or empty query copies every note unchanged.
        if (constraint == null || constraint.isEmpty()) {
            filteredList.addAll(adapter.filteredItems)
        } else {
            for (noteItem in adapter.filteredItems) {
                // Notes without a title are searched by their text
                val textToSearch = noteItem.title.ifEmpty {
                    noteItem.note

                }

                // The match is a case-insensitive substring test in the default locale, so the
                // query "sho" keeps a note titled "Shopping List".
                if (textToSearch.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))) {
                    filteredList.add(noteItem)
                }
            }
        }
        val results = FilterResults()
        results.values = filteredList
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        results?.let {
            val values = it.values
            if (values != null) {
                val list = values as ArrayList<NoteItem>
                adapter.items = list

                // Reports the match count, for example 3 for three hits, before the redraw.
                adapter.addFilteredQuary?.invoke(list.size)

                adapter.notifyDataSetChanged()
                Log.d("performFiltering", "publishResults noteList: " + adapter.items.size)
                adapter.query = constraint?.toString()?:""
            }
        }
    }
}
