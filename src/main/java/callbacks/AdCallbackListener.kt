package callbacks

import com.my.notepad.activity.firstOpen.FirstOpenActivity

/**
 * Told which paywall closed (its "source"); kind 14 lets the splash go on from the step that opened
 * it.
 */
class AdCallbackListener(private val target: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(key: String) {
        when (kind) {
            14 -> FirstOpenActivity.navigateByKey(target as FirstOpenActivity, key)
        }
    }
}
