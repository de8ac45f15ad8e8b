/*
 * The override puts a row back at rest. It restores the elevation that RecyclerView's touch helper
 * saved in a view tag, clears that tag and zeroes both translations. It then refreshes the whole
 * adapter, but only for color-tag rows.
 */
package app.colorpicker

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.t_2
import viewcompat.ElevationApi
import viewcompat.ViewCompatState

class ItemTouchCallback(private val mAdapter: ColorTagAdapter) : t_2() {

    init {
        a = -1
    }

    override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val itemView = viewHolder.itemView

        // restore the previous elevation kept in the view's tag
        val tag = itemView.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation)
        // Only a Float tag is applied; without a saved value the current elevation stays.
        if (tag is Float) {
            val previousElevation = tag
            val viewMap = ViewCompatState.viewMap
            ElevationApi.setElevation(itemView, previousElevation)
        }
        itemView.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, null)
        itemView.translationX = 0f
        itemView.translationY = 0f
        // Other holder types are reset without any adapter refresh.
        if (viewHolder is ColorTagViewHolder) {
            mAdapter.notifyDataSetChanged()
        }
    }
}
