/*
 * Holds the mutable settings that a calendar reads: date bounds, resource ids, colors, text sizes,
 * typefaces, display flags and lists of selected, event, disabled, highlighted and range days.
 * today is set to midnight once, when the config is built, and firstDayOfWeek starts from its
 * locale week start. findEvent looks up an event by normalizing both calendars to midnight and
 * comparing them.
 */
package app.calendar3

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import app.calendar.CalendarDay
import style.DayStyle
import dates.setMidnight
import java.util.Calendar

class CalendarConfig(val context: Context) {
    var minDate: Calendar? = null
    var maxDate: Calendar? = null

    var selectionLimit: Int = 0
    var layoutRes: Int = 2131558622
    var backgroundRes: Int = 2131231040

    var dayStyle: DayStyle? = null
    var onDayClick: ((CalendarDay) -> Unit)? = null

    var headerColor = 0

    var weekdayColor = 0

    var dayColor = 0

    var selectedDayColor = 0

    var todayColor = 0

    var titleTextSize = 0
    var dayTextSize = 0
    var weekdayTextSize = 0
    var headerTextSize = 0
    var subtitleTextSize = 0
    var dayTextSpacing = 0f

    var todayTextColor = 0
    var dayPaddingTop = 0
    var dayPaddingBottom = 0
    var rowHeight = 0
    var titleTypeface: Typeface? = null
    var dayTypeface: Typeface? = null
    var weekStartOffset: Int = 0
    var showDaysOfWeek: Boolean = false
    var showHeader: Boolean = false
    var selectedDayBackground: Drawable? = null
    var todayBackground: Drawable? = null
    var showOutOfMonth: Boolean = false
    var highlightFirstDay: Boolean = true

    val today: Calendar = Calendar.getInstance() // Today
        .apply { setMidnight() }

    var selectedDays = mutableListOf<Calendar>() // Selected days
    var events = mutableListOf<CalendarDay>() // Events
    var disabledDays = mutableListOf<Calendar>()
    var highlightedDays = mutableListOf<Calendar>() // Days to be highlighted
    /**
     * Kept internal because it holds SelectedDay objects, which compare by calendar date only.
     */
    internal var rangeDays = mutableListOf<SelectedDay>()

    /**
     * Taken from today's Calendar instance, so the default follows the device locale.
     */
    var firstDayOfWeek: Int = today.firstDayOfWeek


    /** Find and return a [CalendarDay] by a calendar object. */
    fun findEvent(calendar: Calendar): CalendarDay? {
        for (data in events) {
            // The result of setMidnight is unused here and the argument is also normalized on
            // every pass, so both the stored event calendars and the caller's calendar are acted
            // on directly.
            data.calendar.setMidnight()
            calendar.setMidnight()
            // Calendar.equals compares the time value and the calendar parameters, such as time
            // zone and first day of week, so equal dates in different zones do not match.
            if (data.calendar == calendar) {
                return data
            }
        }
        // Reached when events is empty or no event falls on that day.
        return null
    }
}
