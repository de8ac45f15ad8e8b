package callbacks

import android.content.Intent
import android.net.Uri
import app.dialog.RatingDialog
import app.notepad.prefs.AppUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.my.notepad.other.SimpleRatingBar
import kotlin.jvm.internal.Ref

/**
 * Rating dialog callbacks. Kind 18: the first rating given; above 0 and up to 4 opens an email
 * to support, anything else asks Play for a review. Kind 19: the review request's result; when it
 * succeeded the review flow is launched.
 */
class CallbackDispatcher(val kind: Int, val owner: Any, val dialog: RatingDialog) :
    SimpleRatingBar.OnRatingBarChangeListener, OnCompleteListener<ReviewInfo> {

    override fun onRatingChanged(bar: SimpleRatingBar, rating: Float, fromUser: Boolean) {
        val shown = owner as Ref.BooleanRef
        if (!shown.element) return
        shown.element = false
        AppUtils.saveToPreferences("done", dialog.context, "string", "rating_done")
        if (rating <= 4.0f && rating > 0.0f) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, dialog.context.resources.getString(2132017456))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            dialog.context.startActivity(Intent.createChooser(intent, dialog.context.resources.getString(2132017868)))
        } else {
            try {
                dialog.requestReview()
            } catch (e: Exception) {
            }
        }
        dialog.dismiss()
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            (owner as ReviewManager).launchReviewFlow(dialog.ownerActivity ?: return, task.result)
        }
    }
}
