/*
 * Replays BackgroundWithClose with the captured image, color, modifier, close callback and
 * showClose flag; invoke ignores its own flags and passes the stored changed value with bit 0 set.
 */
package vsl.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import screens.BackgroundWithClose

class ImageBackgroundLambda(
    val imgBackground: String,
    val color: Long,
    val modifier: Modifier,
    val onClose: () -> Unit,
    val showClose: Boolean,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        BackgroundWithClose(
            imgBackground,
            color,
            modifier,
            onClose,
            showClose,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
