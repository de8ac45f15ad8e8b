/*
 * Applies one of three constraint sets to a ConstrainScope against the given reference, chosen by
 * selector, with margins converted through scaledDp.
 */
package vsl.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.scaledDp

class ConstraintLambda(
    val reference: ConstrainedLayoutReference,
    val selector: Int
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        when (selector) {
            0 -> {
                // Aligned to the bottom, start and end of the image
                scope.bottom.linkTo(reference.bottom)
                scope.start.linkTo(reference.start)
                scope.end.linkTo(reference.end)
            }

            1 -> {
                // Placed below the title, filling its width
                scope.top.linkTo(reference.bottom, margin = scaledDp(5))
                scope.start.linkTo(reference.start)
                scope.end.linkTo(reference.end)
                // fillToConstraints makes the width span exactly from the linked start to the
                // linked end.
                scope.width = Dimension.fillToConstraints
            }

            else -> {
                // Any selector other than 0 or 1 centers vertically on the reference and pins the
                // end 18 scaled dp inside the reference's end.
                scope.top.linkTo(reference.top)
                scope.bottom.linkTo(reference.bottom)
                scope.end.linkTo(reference.end, margin = scaledDp(18))
            }
        }
    }
}
