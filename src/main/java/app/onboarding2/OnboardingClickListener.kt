package app.onboarding2

import android.view.View

/**
 * One click listener whose action is picked by kind, on the first-open screens. The bodies of the
 * kinds these screens use (18: the splash animation) are not in the checkout, so a tap does
 * nothing.
 */
class OnboardingClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}
