/*
 * Shares one Canvas and unwraps a DrawCanvas, which must be an AndroidCanvas.
 */
package graphics

import android.graphics.Canvas

object CanvasUtils {
    @JvmField
    val sharedCanvas = Canvas()

    @JvmStatic
    fun asAndroidCanvas(canvas: DrawCanvas): Canvas = (canvas as AndroidCanvas).internalCanvas
}
