package adloader

import android.view.View
import app.onboarding2.Onboarding3Fragment
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity

/**
 * A LiveData callback picked by kind; 4: the full-screen onboarding page's bottom-bar flag shows or
 * hides the host's bottom bar.
 */
class ObserverCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            4 -> {
                val fragment = target as Onboarding3Fragment
                (fragment.activity as VslTemplate4OnboardingActivity).s().visibility =
                    if (value == true) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
