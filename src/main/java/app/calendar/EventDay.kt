package app.calendar

import app.calendar.style.IntentHelper
import app.calendar.utils.clearTime
import app.calendar3.CalendarImage
import app.calendar3.ResourceImage
import java.util.Calendar

/**
 * A calendar day with an attached image style.
 */
class EventDay{
    /**
     * Obtains the [Calendar] held by this event day.
     *
     * @return calendar
     */
    val calendar: Calendar

    /**
     * Obtains the [IntentHelper] held by this event day.
     *
     * @return intent helper
     */
    var style: IntentHelper = CalendarImage

    /**
     * Constructor for EventDay
     *
     * @param day object that holds the value of desired day
     *
     */
    constructor(day: Calendar, imageResource: Int) {
        day.clearTime()
        // The caller's Calendar is stored without a copy, so later changes to it shift this day's
        // equality and hash.
        this.calendar = day
        style = ResourceImage(imageResource)
    }

    /**
     * Style is ignored, so two events on the same day with different images are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EventDay
        if (calendar != other.calendar) return false
        return true
    }

    override fun hashCode(): Int {
        return calendar.hashCode()
    }

    override fun toString(): String {
        return "EventDay(calendar=$calendar)"
    }
}
