/*
 * Builds five star TextViews in init. Tapping a star calls setRating with that star's 1-based
 * number and fromUser true. showRating colors amber every star whose 0-based index is below rating
 * and light gray the rest. The listener hears about every setRating call, including calls from
 * code, which pass fromUser as false.
 */
package com.my.notepad.other

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of five stars; tapping a star sets the rating to its number and tells the listener.
 */
class SimpleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnRatingBarChangeListener {
        fun onRatingChanged(bar: SimpleRatingBar, rating: Float, fromUser: Boolean)
    }

    /**
     * A single listener; setting a new one replaces the old one.
     */
    private var listener: OnRatingBarChangeListener? = null
    /**
     * The setter is private, so rating changes only through setRating, which keeps the star colors
     * in step with it.
     */
    var rating = 0f
        private set

    init {
        gravity = Gravity.CENTER
        for (i in 1..5) {
            val star = TextView(context)
            star.text = "\u2605"
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            // Each iteration captures its own i, so tapping the third star sets 3.0.
            star.setOnClickListener { setRating(i.toFloat(), true) }
            addView(star)
        }
        // rating is still 0 here, so all five stars start gray.
        showRating()
    }

    fun setStarsSeparation(separation: Float) {
        // Starts at index 1, so the first star gets no left margin. The value is cut to whole
        // pixels, so 8.7 becomes 8.
        for (i in 1 until childCount) (getChildAt(i).layoutParams as LayoutParams).leftMargin = separation.toInt()
        requestLayout()
    }

    fun setOnRatingBarChangeListener(l: OnRatingBarChangeListener) {
        listener = l
    }

    fun setRating(value: Float, fromUser: Boolean = false) {
        rating = value
        showRating()
        // Called even when the value is unchanged, so tapping the same star twice notifies twice.
        listener?.onRatingChanged(this, value, fromUser)
    }

    private fun showRating() {
        // The check is index < rating. Rating 3 colors indices 0 to 2 amber. Rating 2.5 also
        // colors 0 to 2, because 2 < 2.5. Rating 0 leaves every star gray.
        for (i in 0 until childCount) (getChildAt(i) as TextView).setTextColor(if (i < rating) Color.rgb(255, 193, 7) else Color.LTGRAY)
    }
}
