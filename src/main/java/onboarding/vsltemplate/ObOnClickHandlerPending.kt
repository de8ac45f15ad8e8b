// Kinds of ObOnClickHandler moved here unchanged, out of the build until their screens compile:
// kinds 0-2 wait for the onboarding pages (FolderUpdateAction, OnboardingStep2Fragment, Onboarding3Fragment,
// VslOnboardingNextButton, SplashLoader, the analytics holder a_2: the first-open ad layer). When they compile,
// ObOnClickHandler.onClick hands these kinds here.
package onboarding.vsltemplate

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import android.support.v4.media.session.a_2
import app.onboarding.OnboardingStep2Fragment
import app.onboarding2.Onboarding3Fragment
import app.splash.SplashLoader
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton

internal fun ObOnClickHandler.onPendingClick(view: View?) {
        when (type) {
            0 -> {
                val fragment = owner as FolderUpdateAction
                // The bundle goes out only when t is false; onNext runs either way.
                if (!(captured as VslOnboardingNextButton).t) {
                    val bundle =
                        bundleOf("engagement_time" to (System.currentTimeMillis() - fragment.startTimeMillis))
                    // Nothing is sent when a_2.a is null.
                    a_2.a?.a(bundle, "ob1_complete")
                }
                (fragment.onboardingFragment as SplashLoader).onNext()
            }

            1 -> {
                val fragment = owner as OnboardingStep2Fragment
                if (!(captured as VslOnboardingNextButton).t) {
                    val bundle =
                        bundleOf("engagement_time" to (System.currentTimeMillis() - fragment.startTime))
                    a_2.a?.a(bundle, "ob2_complete")
                }
                (fragment.onboardingFragment as SplashLoader).onNext()
            }

            2 -> {
                val nextButton = captured as VslOnboardingNextButton
                val fragment = owner as Onboarding3Fragment
                if (!nextButton.t) {
                    val bundle =
                        bundleOf("engagement_time" to (System.currentTimeMillis() - fragment.startTimeMillis))
                    a_2.a?.a(bundle, "ob3_complete")
                }
                (fragment.onboardingFragment as SplashLoader).onNext()
            }

        }
}
