/*
 * Handles a tap on the monthly or yearly plan card of the subscription screen. Type 0 picks the
 * monthly plan and any other type picks the yearly one. The tapped plan's card, label and check
 * icon get one set of resources, and the other two plans, including the lifetime card, get the
 * other set. The plan name is written into a shared Ref, so code holding the same Ref sees the
 * choice. The trial text is then rebuilt from the price Ref.
 */
package app.ui.listeners

import android.view.View
import androidx.core.content.ContextCompat
import com.my.notepad.activity.SubscriptionActivity
import kotlin.jvm.internal.Ref

class PlanClickListener(private val onPlanSelected: Ref.ObjectRef<String>,
                        private val activity: SubscriptionActivity,
                        private val pricePerYear: Ref.ObjectRef<String?>, private val type: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (type) {
            0 -> {
                onPlanSelected.element = "monthly"
                activity.binding.monthlyCard.setBackgroundResource(2131231801)
                activity.binding.yearlyCard.setBackgroundResource(2131231829)
                activity.binding.lifetimeCard.setBackgroundResource(2131231829)
                activity.binding.monthlyLabel.setTextColor(ContextCompat.getColor(activity, 2131099711))
                activity.binding.yearlyLabel.setTextColor(ContextCompat.getColor(activity, 2131099708))
                activity.binding.lifetimeLabel.setTextColor(ContextCompat.getColor(activity, 2131099708))
                activity.binding.monthlyCheck.setImageResource(2131231309)
                activity.binding.yearlyCheck.setImageResource(2131231310)
                activity.binding.lifetimeCheck.setImageResource(2131231310)
                // The same price Ref fills both the monthly and the yearly text. If it is still
                // null, the trial text is left as it was. Example: element "4.99" gives "3 Day's
                // Free Trial Then 4.99/month Cancel Anytime".
                pricePerYear.element?.let {
                    activity.styleTrialText("3 Day's Free Trial Then ${it}/month Cancel Anytime")
                }
            }
            else -> {
                onPlanSelected.element = "yearly"
                activity.binding.yearlyCard.setBackgroundResource(2131231801)
                activity.binding.monthlyCard.setBackgroundResource(2131231829)
                activity.binding.lifetimeCard.setBackgroundResource(2131231829)
                activity.binding.yearlyLabel.setTextColor(ContextCompat.getColor(activity, 2131099711))
                activity.binding.monthlyLabel.setTextColor(ContextCompat.getColor(activity, 2131099708))
                activity.binding.lifetimeLabel.setTextColor(ContextCompat.getColor(activity, 2131099708))
                activity.binding.yearlyCheck.setImageResource(2131231309)
                activity.binding.monthlyCheck.setImageResource(2131231310)
                activity.binding.lifetimeCheck.setImageResource(2131231310)
                pricePerYear.element?.let {
                    activity.styleTrialText("3 Day's Free Trial Then ${it}/year Cancel Anytime")
                }
            }
        }
    }
}
