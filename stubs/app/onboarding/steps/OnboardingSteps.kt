// Stand-in for the VSL first-open SDK's remote per-step overrides of the onboarding natives
// (app.onboarding.steps): none set.
package app.onboarding.steps

enum class OnboardingStep { ONBOARDING_NATIVE_STEP_5 }

class OnboardingStepConfig(val key: String?, val unitId: String?)

object OnboardingSteps {
    fun stepConfig(step: OnboardingStep): OnboardingStepConfig? = null
}
