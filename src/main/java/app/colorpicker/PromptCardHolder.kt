/*
 * Holds one prompt card, keeping the adapter for its click handler and the binding for bind.
 */
package app.colorpicker

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import promptcard.PromptCardBinding

class PromptCardHolder(val adapter: MixedListAdapter, val binding: PromptCardBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
