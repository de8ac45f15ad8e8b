package graphics

/**
 * Blur render effect with separate radii along the X and Y axis.
 *
 * @param edgeTreatment Strategy to use for pixels that sample outside the bounds of the source.
 * @param radiusX Radius of the blur along the X axis.
 * @param radiusY Radius of the blur along the Y axis.
 */
class BlurEffect(
    val edgeTreatment: TileMode,
    val radiusX: Float,
    val radiusY: Float
) : RenderEffect() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurEffect) return false
        return radiusX == other.radiusX &&
            radiusY == other.radiusY &&
            edgeTreatment == other.edgeTreatment
    }

    /**
     * Follows the field order of equals, so equal effects hash alike: radiusX·961 + radiusY·31 +
     * edgeTreatment.
     */
    override fun hashCode(): Int {
        var result = radiusX.hashCode() * 31
        result = (radiusY.hashCode() + result) * 31
        return edgeTreatment.hashCode() + result
    }

    override fun toString(): String =
        "BlurEffect(renderEffect=null, radiusX=$radiusX, radiusY=$radiusY, edgeTreatment=$edgeTreatment)"
}
