/*
 * Holds one prompt category row, keeping the adapter and binding that MixedListAdapter's category
 * bind reads.
 */
package app.colorpicker

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.o

class CategoryHolder(val adapter: MixedListAdapter, val binding: o) : RecyclerView.ViewHolder(binding.a as ConstraintLayout)
