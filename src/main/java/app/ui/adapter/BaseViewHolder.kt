/*
 * Common abstract base for RecyclerView view holders, with no members.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as i0_2

abstract class BaseViewHolder(view: View) : i0_2(view)
