/*
 * Shows a list of color keys as tappable rows and marks the one stored under the preference named
 * by from. onCreateViewHolder inflates each row and keeps the parent's context, which
 * onBindViewHolder then uses to style the row for its key. Each named color gets a rounded fill, a
 * tinted tick and a label read from the "<key>_txt" preference, while "all" gets a rainbow square.
 * A tap writes the row's key to that preference, rebinds every row so the highlight moves, and
 * then runs the optional onSelected callback.
 */
package app.colorpicker

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.notepad.prefs.AppUtils
import androidx.core.content.ContextCompat
import com.my.notepad.R

/**
 * list holds the keys in display order, and from is the preference name that is both read for the
 * current choice and written on tap. With highlightSelected false, rows never get a stroke or a
 * check set, so the stored choice is not shown.
 */
class ColorListAdapter(
    private val list: List<String>,
    private val from: String,
    private val highlightSelected: Boolean = true,
    private val onSelected: (() -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder; RecyclerView creates a holder before binding
     * it, so this is set by the time onBindViewHolder reads it.
     */
    private lateinit var context: Context
    /**
     * Border width passed to AppUtils.setViewStroke for the selected color row; unselected rows
     * get width 0 and color 0 instead.
     */
    private val strokeWidth = 4

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_color_2, parent, false)
        context = parent.context
        return SimpleViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns SimpleViewHolder; any other
        // holder type would throw ClassCastException here.
        val vh = holder as SimpleViewHolder
        // A freshly loaded slide-in animation is attached on every bind, including the rebind of
        // all rows that each tap triggers.
        vh.container.animation =
            AnimationUtils.loadAnimation(context, R.anim.slide_in_left_animation)

        val item = list[position]
        val title = vh.titleText
        val icon = vh.actionIcon
        val check = vh.iconView

        // The when has no else branch, so for a key not listed here the row keeps whatever the
        // recycled holder last showed; only the animation and click listener are set.
        when (item) {
            "all" -> {
                // The "all" row uses a rainbow drawable and the multi-tick icon instead of a solid
                // fill and tinted tick, and it toggles only the check, never the stroke.
                vh.container.setBackgroundResource(R.drawable.rainbow_square)
                icon.setImageResource(R.drawable.done_all)
                title.text = AppUtils.getPreference(context, "white_txt").toString()
                if (highlightSelected) {
                    // The stored value is compared as text, so the check shows only when the
                    // preference holds exactly "all".
                    if (AppUtils.getPreference(context, from).toString() == "all") {
                        check.visibility = View.VISIBLE
                    } else {
                        check.visibility = View.GONE
                    }
                }
            }
            "grey" -> {
                // Each color branch reads its border color from R.color.<key> and its fill from
                // <key>_filled; the border color also tints the tick and outlines the row when it
                // is selected.
                val stroke = ContextCompat.getColor(context, R.color.grey)
                val background = ContextCompat.getColor(context, R.color.grey_filled)
                // The rounded-corner drawable replaces whatever background a recycled row had,
                // such as the rainbow square, before the fill is applied.
                vh.container.setBackgroundResource(R.drawable.bg_corner)
                icon.setImageResource(R.drawable.done)
                AppUtils.setViewBackgroundColor(background, vh.container)
                // SRC_IN keeps the tick's shape and paints it in the border color.
                icon.setColorFilter(stroke, PorterDuff.Mode.SRC_IN)
                title.text = AppUtils.getPreference(context, "grey_txt").toString()
                if (highlightSelected) {
                    // Example: if the preference named by from holds "grey", this row gets a grey
                    // border of width 4 and a visible check. Every other color row takes the else
                    // path with stroke 0 and a hidden check, which is needed because recycled
                    // holders would otherwise keep an old highlight.
                    if (AppUtils.getPreference(context, from).toString() == "grey") {
                        AppUtils.setViewStroke(strokeWidth, stroke, vh.container)
                        check.visibility = View.VISIBLE
                    } else {
                        AppUtils.setViewStroke(0, 0, vh.container)
                        check.visibility = View.GONE
                    }
                }
            }
            "lightBlue" -> {
                val stroke = ContextCompat.getColor(context, R.color.lightBlue)
                val background = ContextCompat.getColor(context, R.color.lightBlue_filled)
                vh.container.setBackgroundResource(R.drawable.bg_corner)
                icon.setImageResource(R.drawable.done)
                AppUtils.setViewBackgroundColor(background, vh.container)
                icon.setColorFilter(stroke, PorterDuff.Mode.SRC_IN)
                title.text = AppUtils.getPreference(context, "lightBlue_txt").toString()
                if (highlightSelected) {
                    if (AppUtils.getPreference(context, from).toString() == "lightBlue") {
                        AppUtils.setViewStroke(strokeWidth, stroke, vh.container)
                        check.visibility = View.VISIBLE
                    } else {
                        AppUtils.setViewStroke(0, 0, vh.container)
                        check.visibility = View.GONE
                    }
                }
            }
            "yellow" -> {
                val stroke = ContextCompat.getColor(context, R.color.yellow)
                val background = ContextCompat.getColor(context, R.color.yellow_filled)
                vh.container.setBackgroundResource(R.drawable.bg_corner)
                icon.setImageResource(R.drawable.done)
                AppUtils.setViewBackgroundColor(background, vh.container)
                icon.setColorFilter(stroke, PorterDuff.Mode.SRC_IN)
                title.text = AppUtils.getPreference(context, "yellow_txt").toString()
                if (highlightSelected) {
                    if (AppUtils.getPreference(context, from).toString() == "yellow") {
                        AppUtils.setViewStroke(strokeWidth, stroke, vh.container)
                        check.visibility = View.VISIBLE
                    } else {
                        AppUtils.setViewStroke(0, 0, vh.container)
                        check.visibility = View.GONE
                    }
                }
            }
            "orange" -> {
                val stroke = ContextCompat.getColor(context, R.color.orange)
                val background = ContextCompat.getColor(context, R.color.orange_filled)
                vh.container.setBackgroundResource(R.drawable.bg_corner)
                icon.setImageResource(R.drawable.done)
                AppUtils.setViewBackgroundColor(background, vh.container)
                icon.setColorFilter(stroke, PorterDuff.Mode.SRC_IN)
                title.text = AppUtils.getPreference(context, "orange_txt").toString()
                if (highlightSelected) {
                    if (AppUtils.getPreference(context, from).toString() == "orange") {
                        AppUtils.setViewStroke(strokeWidth, stroke, vh.container)
                        check.visibility = View.VISIBLE
                    } else {
                        AppUtils.setViewStroke(0, 0, vh.container)
                        check.visibility = View.GONE
                    }
                }
            }
            "red" -> {
                val stroke = ContextCompat.getColor(context, R.color.red)
                val background = ContextCompat.getColor(context, R.color.red_filled)
                vh.container.setBackgroundResource(R.drawable.bg_corner)
                icon.setImageResource(R.drawable.done)
                AppUtils.setViewBackgroundColor(background, vh.container)
                icon.setColorFilter(stroke, PorterDuff.Mode.SRC_IN)
                title.text = AppUtils.getPreference(context, "red_txt").toString()
                if (highlightSelected) {
                    if (AppUtils.getPreference(context, from).toString() == "red") {
                        AppUtils.setViewStroke(strokeWidth, stroke, vh.container)
                        check.visibility = View.VISIBLE
                    } else {
                        AppUtils.setViewStroke(0, 0, vh.container)
                        check.visibility = View.GONE
                    }
                }
            }
            "purple" -> {
                val stroke = ContextCompat.getColor(context, R.color.purple)
                val background = ContextCompat.getColor(context, R.color.purple_filled)
                vh.container.setBackgroundResource(R.drawable.bg_corner)
                icon.setImageResource(R.drawable.done)
                AppUtils.setViewBackgroundColor(background, vh.container)
                icon.setColorFilter(stroke, PorterDuff.Mode.SRC_IN)
                title.text = AppUtils.getPreference(context, "purple_txt").toString()
                if (highlightSelected) {
                    if (AppUtils.getPreference(context, from).toString() == "purple") {
                        AppUtils.setViewStroke(strokeWidth, stroke, vh.container)
                        check.visibility = View.VISIBLE
                    } else {
                        AppUtils.setViewStroke(0, 0, vh.container)
                        check.visibility = View.GONE
                    }
                }
            }
            "green" -> {
                val stroke = ContextCompat.getColor(context, R.color.green)
                val background = ContextCompat.getColor(context, R.color.green_filled)
                vh.container.setBackgroundResource(R.drawable.bg_corner)
                icon.setImageResource(R.drawable.done)
                AppUtils.setViewBackgroundColor(background, vh.container)
                icon.setColorFilter(stroke, PorterDuff.Mode.SRC_IN)
                title.text = AppUtils.getPreference(context, "green_txt").toString()
                if (highlightSelected) {
                    if (AppUtils.getPreference(context, from) == "green") {
                        AppUtils.setViewStroke(strokeWidth, stroke, vh.container)
                        check.visibility = View.VISIBLE
                    } else {
                        AppUtils.setViewStroke(0, 0, vh.container)
                        check.visibility = View.GONE
                    }
                }
            }
            "blue" -> {
                val stroke = ContextCompat.getColor(context, R.color.blue)
                val background = ContextCompat.getColor(context, R.color.blue_filled)
                vh.container.setBackgroundResource(R.drawable.bg_corner)
                icon.setImageResource(R.drawable.done)
                AppUtils.setViewBackgroundColor(background, vh.container)
                icon.setColorFilter(stroke, PorterDuff.Mode.SRC_IN)
                title.text = AppUtils.getPreference(context, "blue_txt").toString()
                if (highlightSelected) {
                    if (AppUtils.getPreference(context, from).toString() == "blue") {
                        AppUtils.setViewStroke(strokeWidth, stroke, vh.container)
                        check.visibility = View.VISIBLE
                    } else {
                        AppUtils.setViewStroke(0, 0, vh.container)
                        check.visibility = View.GONE
                    }
                }
            }
        }

        // The listener is replaced on every bind and uses the position passed to this bind.
        vh.itemView.setOnClickListener {
            // Stores the key as a string under the preference named from, which every row's next
            // bind reads back.
            AppUtils.saveToPreferences(list[position], context, "string", from)
            // A full refresh is used because one tap changes two rows: the newly chosen one gains
            // its highlight and the previous one loses it.
            notifyDataSetChanged()
            // Runs after the save and refresh, and only if a callback was given.
            onSelected?.invoke()
        }
    }

}
