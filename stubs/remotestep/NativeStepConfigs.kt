// Stand-in for the VSL first-open SDK's remote per-step native overrides (remotestep): none set.
package remotestep

enum class NativeStep { ONBOARDING_NATIVE_STEP_3 }

class NativeStepConfig(val adUnitId: String?, val name: String?)

object NativeStepConfigs {
    fun get(step: NativeStep): NativeStepConfig? = null
}
