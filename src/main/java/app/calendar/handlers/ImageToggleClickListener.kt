package app.calendar.handlers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.my.notepad.fragments.MoreFragment

/**
 * Both kinds set the same two icons. They differ only in the message text and in state.element: true for
 * kind 0, false for any other value. The dialog's confirm button reads that value later.
 */
class ImageToggleClickListener(
    private val firstImage: ImageView,
    private val secondImage: ImageView,
    private val messageView: TextView,
    private val fragment: MoreFragment,
    private val state: kotlin.jvm.internal.Ref.BooleanRef,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                firstImage.setImageResource(2131231394)
                secondImage.setImageResource(2131231508)
                messageView.text = fragment.resources.getString(2132017232)
                state.element = true
            }
            else -> {
                firstImage.setImageResource(2131231394)
                secondImage.setImageResource(2131231508)
                messageView.text = fragment.resources.getString(2132017839)
                state.element = false
            }
        }
    }
}
