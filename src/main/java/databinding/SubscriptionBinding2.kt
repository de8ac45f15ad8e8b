package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * Views of the second paywall (activity_subscription_second), in the order SubscriptionSecondActivity looks them up:
 * the close mark, the two plan rows (plain views), the privacy/restore/terms links, the continue button and the texts.
 */
class SubscriptionBinding2(
    val root: ScrollView,
    val descriptionText: TextView,
    val backButton: ImageView,
    val originalPriceText: TextView,
    val yearlyPlanButton: View,
    val monthlyPlanButton: View,
    val privacyPolicyButton: TextView,
    val restoreButton: TextView,
    val continueButton: LinearLayout,
    val termsButton: TextView,
    val titleText: TextView,
    val trialText: TextView
)
