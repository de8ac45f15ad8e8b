/*
 * Adapts an android.graphics.Path to GraphicsPath by forwarding calls to the wrapped path and
 * mapping integer codes for boolean operations and fill types to Android enums. One RectF and one
 * Matrix are created on first use and reused by later calls on the same instance.
 */
package graphics

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import geometry.Offset
import geometry.Rect

class AndroidPath(val path: Path) : GraphicsPath {
    private var bounds: RectF? = null
    private var matrixValues: FloatArray? = null
    private var matrix: Matrix? = null

    override fun getBounds(): Rect {
        // The RectF is created on the first call and refilled on each later call, and its edges
        // are then copied into a new Rect.
        val bounds = bounds ?: RectF().also { bounds = it }
        path.computeBounds(bounds, true)
        return Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override fun reset() {
        path.reset()
    }

    override fun lineTo(x: Float, y: Float) {
        path.lineTo(x, y)
    }

    override fun op(path1: GraphicsPath, path2: GraphicsPath, operation: Int): Boolean {
        // Codes 0, 1, 2 and 4 map to named operations, and any other code, such as 3, gives XOR.
        val op = when (operation) {
            0 -> Path.Op.DIFFERENCE
            1 -> Path.Op.INTERSECT
            4 -> Path.Op.REVERSE_DIFFERENCE
            2 -> Path.Op.UNION
            else -> Path.Op.XOR
        }
        if (path1 !is AndroidPath) throw UnsupportedOperationException(
            "Unable to obtain android.graphics.Path"
        )
        val p1 = path1.path
        if (path2 !is AndroidPath) throw UnsupportedOperationException(
            "Unable to obtain android.graphics.Path"
        )
        val p2 = path2.path
        // Both operands must be AndroidPath, or the method throws before combining anything; this
        // path then receives p1 combined with p2, and the Boolean reports whether Android
        // succeeded.
        return path.op(p1, p2, op)
    }

    override fun setFillType(fillType: Int) {
        path.fillType = when (fillType) {
            // Only code 1 selects even-odd.
            1 -> Path.FillType.EVEN_ODD
            else -> Path.FillType.WINDING
        }
    }

    override fun applyTranslation(offset: Offset) {
        if (matrix == null) {
            matrix = Matrix()
        } else {
            matrix?.reset()
        }
        matrix!!.setTranslate(offset.x, offset.y)
        // Moves the path's points in place; for example, offset (10, 5) shifts every point 10
        // right and 5 down.
        path.transform(matrix!!)
    }
}
