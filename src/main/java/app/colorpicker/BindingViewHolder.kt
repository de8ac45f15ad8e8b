/*
 * Holds a popup-menu binding as a list row; its root view must be a ConstraintLayout, or the cast
 * throws.
 */
package app.colorpicker

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.PopupMenuBinding

class BindingViewHolder(val adapter: NoteGridAdapter, val binding: PopupMenuBinding) :
    RecyclerView.ViewHolder(binding.rootView as ConstraintLayout)
