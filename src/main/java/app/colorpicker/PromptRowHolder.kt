/*
 * Holds one prompt row, with the adapter passed to its click handler on bind.
 */
package app.colorpicker

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import promptrow.PromptRowBinding

class PromptRowHolder(val adapter: MixedListAdapter, val binding: PromptRowBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout)
