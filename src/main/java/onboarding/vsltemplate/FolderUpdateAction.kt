package onboarding.vsltemplate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.template.config.ConfigDebugLogger
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton
import com.my.notepad.R
import template.TemplateConfig

/**
 * An onboarding content page (VslTemplate4Onboarding11..14Fragment): its screen type comes in the
 * "ARG_SCREEN_TYPE" argument, and the page shows the title and text of its layout index
 * (getTemplateIndex) with a Next button that hands on to the onboarding host (onboardingFragment).
 */
abstract class FolderUpdateAction : Fragment() {
    val templateConfig: Lazy<Any> = lazy { requireArguments().getParcelable<TemplateConfig>("ARG_SCREEN_TYPE") as Any }

    var startTimeMillis = 0L

    val onboardingFragment: Any? get() = activity

    abstract fun getTemplateIndex(): Int

    abstract fun getFragmentName(): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate((templateConfig.value as TemplateConfig).layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val index = getTemplateIndex()
        view.findViewById<TextView>(R.id.onboardingTitle).text = resources.getStringArray(R.array.onboarding_titles)[index]
        view.findViewById<TextView>(R.id.onboardingText).text = resources.getStringArray(R.array.onboarding_texts)[index]
        val nextButton = view.findViewById<VslOnboardingNextButton>(R.id.btnNextOnboarding)
        nextButton.setOnClickListener(ObOnClickHandler(0, nextButton, this))
    }

    override fun onResume() {
        super.onResume()
        startTimeMillis = System.currentTimeMillis()
        ConfigDebugLogger.log("${getFragmentName()} is showing")
    }
}
