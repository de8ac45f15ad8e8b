/*
 * Builds a SemaphoreSegment from an id and the previous segment.
 */
package app.sync

object SemaphoreSegmentFactory : Function2<Long, SemaphoreSegment?, SemaphoreSegment?> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment =
        SemaphoreSegment(id, prev, 0)
}
