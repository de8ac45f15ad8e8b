package app.calendar

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A calendar day that wraps a [Calendar] instance.
 */
class CalendarDay constructor(calendar: GregorianCalendar) {

    /**
     * Obtains the [Calendar] held by this calendar day.
     *
     * @return calendar
     */
    val calendar: Calendar


    init {
        // The given calendar is kept by reference, so later changes to it alter this day.
        this.calendar = calendar
    }

    /**
     * Equality and hash delegate to Calendar, so both time and calendar settings must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CalendarDay
        if (calendar != other.calendar) return false
        return true
    }

    override fun hashCode(): Int {
        return calendar.hashCode()
    }

    override fun toString(): String {
        return "CalendarDay(calendar=$calendar)"
    }
}
