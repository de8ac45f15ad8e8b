/*
 * Shows a star rating dialog whose buttons depend on from. For "rate us" only an OK button
 * appears; for any other value, yes and no buttons appear. Rating changes go to a
 * CallbackDispatcher together with a shared flag that starts true. requestReview asks the Play
 * review manager for a review flow and hands the completed task to a dispatcher together with the
 * manager.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.TextView
import callbacks.CallbackDispatcher
import com.google.android.play.core.review.ReviewManagerFactory
import com.my.notepad.R
import com.my.notepad.other.SimpleRatingBar
import kotlin.jvm.internal.Ref

class RatingDialog(
    val from:String,
    private val activity: Activity,
    private val onExitClick: ()->Unit
) : Dialog(activity, R.style.DialogBlurTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_rating)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val ratingbar = findViewById<SimpleRatingBar>(R.id.ratingBar1)
        val yesBtn = findViewById<TextView>(R.id.yes_button)
        val noBtn = findViewById<TextView>(R.id.no_button)
        val okBtn = findViewById<TextView>(R.id.ok_button)
        // The comparison is exact and case-sensitive, so any other spelling of from shows the yes
        // and no buttons.
        if(from=="rate us" ) {
            noBtn.visibility = View.GONE
            yesBtn.visibility = View.GONE
            okBtn.visibility = View.VISIBLE
        }else{
            noBtn.visibility = View.VISIBLE
            yesBtn.visibility = View.VISIBLE
            okBtn.visibility = View.GONE
        }

        // 20 dp is converted to pixels for the current screen density; for example, density 2.0
        // gives 40 px between stars.
        ratingbar.setStarsSeparation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, ratingbar.resources.displayMetrics))
        // Ref.BooleanRef is a mutable box, so the listener and this dialog share one flag instead
        // of a copied value.
        var isRating = Ref.BooleanRef()
        isRating.element = true
        ratingbar.setOnRatingBarChangeListener(CallbackDispatcher(18,isRating,this))
        noBtn.setOnClickListener { dismiss() }
        // Yes does not dismiss the dialog; closing is left to onExitClick.
        yesBtn.setOnClickListener { onExitClick.invoke() }
        okBtn.setOnClickListener { dismiss() }
    }

    /**
     * This is not called from onCreate. requestReviewFlow returns a Task, and the dispatcher
     * receives the manager and this dialog when that Task completes.
     */
    fun requestReview() {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener(CallbackDispatcher(19, manager, this))
    }


}
