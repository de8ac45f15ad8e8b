/*
 * Holds one inflated item layout binding together with the list adapter that owns it.
 */
package app.colorpicker

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemLayoutBinding

class NoteViewHolder(
    internal  val adapter: NoteListAdapter,
    val binding: ItemLayoutBinding,
) : RecyclerView.ViewHolder(binding.root
)
