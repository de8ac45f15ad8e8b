/*
 * Replays PaywallImage with the captured image and color, passing the stored changed flags with
 * bit 0 set.
 */
package vsl.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import screens.PaywallImage

class ImageLambda(
    val img: String,
    val color: Long,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        PaywallImage(img, color, composer, updateChangedFlags(changed or 1))
    }
}
