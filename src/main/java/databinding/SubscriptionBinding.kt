/*
 * Finds the first paywall's views once from an inflated activity_subscription root. The three
 * plans are kept as parallel yearly, monthly and weekly fields rather than a list. Any code that
 * walks the plans therefore names each one.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.VideoView
import com.my.notepad.R

/** Views of the first paywall (activity_subscription), for SubscriptionActivity and ObOnClickHandler kind 5. */
class SubscriptionBinding(val root: FrameLayout) {
    val planScrollView: ScrollView = root.findViewById(R.id.planScrollView)
    val videoView: VideoView = root.findViewById(R.id.videoView)
    val linkIcon: ImageView = root.findViewById(R.id.linkIcon)
    val linkText: TextView = root.findViewById(R.id.linkText)
    val secondLinkText: TextView = root.findViewById(R.id.secondLinkText)
    val trialText: TextView = root.findViewById(R.id.trialText)
    /**
     * A plan's row, label and check mark share a name prefix. Keep the three sets in step when a
     * plan is added or removed.
     */
    val yearlyPlanLayout: LinearLayout = root.findViewById(R.id.yearlyPlanLayout)
    val monthlyPlanLayout: LinearLayout = root.findViewById(R.id.monthlyPlanLayout)
    val weeklyPlanLayout: LinearLayout = root.findViewById(R.id.weeklyPlanLayout)
    val yearlyPlanText: TextView = root.findViewById(R.id.yearlyPlanText)
    val monthlyPlanText: TextView = root.findViewById(R.id.monthlyPlanText)
    val weeklyPlanText: TextView = root.findViewById(R.id.weeklyPlanText)
    val yearlyPlanCheck: ImageView = root.findViewById(R.id.yearlyPlanCheck)
    val monthlyPlanCheck: ImageView = root.findViewById(R.id.monthlyPlanCheck)
    val weeklyPlanCheck: ImageView = root.findViewById(R.id.weeklyPlanCheck)
    /**
     * Only the yearly and monthly plans have their own price text. Any other price is shown
     * through otherPriceText.
     */
    val yearlyPriceText: TextView = root.findViewById(R.id.yearlyPriceText)
    val monthlyPriceText: TextView = root.findViewById(R.id.monthlyPriceText)
    val otherPriceText: TextView = root.findViewById(R.id.otherPriceText)
    val continueContainer: LinearLayout = root.findViewById(R.id.continueContainer)
    val subscribeButton: TextView = root.findViewById(R.id.subscribeButton)

    companion object {
        // Unlike the other bindings, this inflate is not JvmStatic, so Java must call
        // SubscriptionBinding.Companion.inflate. It inflates with no parent, so the root's layout_
        // attributes are ignored.
        fun inflate(inflater: LayoutInflater) =
            SubscriptionBinding(inflater.inflate(R.layout.activity_subscription, null, false) as FrameLayout)
    }
}
