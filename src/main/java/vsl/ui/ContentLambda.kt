/*
 * Replays ContinueButton with the captured arguments; invoke ignores its flags and passes the
 * stored changed value with bit 0 set.
 */
package vsl.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import screens.ContinueButton

class ContentLambda(
    val content: String,
    val color: Long,
    val modifier: Modifier,
    val onContinue: () -> Unit,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        ContinueButton(content, color, modifier, onContinue, composer, updateChangedFlags(changed or 1))
    }
}
