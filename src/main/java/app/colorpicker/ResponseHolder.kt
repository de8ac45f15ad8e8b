/*
 * Holds a chat response row whose buttons get listeners on bind.
 */
package app.colorpicker

import androidx.recyclerview.widget.RecyclerView
import response.ResponseBinding

class ResponseHolder(val adapter: MixedListAdapter, val binding: ResponseBinding) : RecyclerView.ViewHolder(binding.root)
