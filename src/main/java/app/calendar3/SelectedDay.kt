/*
 * Pairs a calendar day with the view that shows it. Equality and the hash use only year, month and
 * day of month, so time of day and view are ignored. A SelectedDay also counts as equal to a plain
 * Calendar on the same date.
 */
package app.calendar3

import android.view.View
import java.util.Calendar

internal class SelectedDay(val calendar: Calendar, var view: View?) {
    companion object {
        @JvmStatic
        fun isSameDay(day1: java.util.Calendar, day2: java.util.Calendar): Boolean {
            return day1.get(java.util.Calendar.DAY_OF_MONTH) == day2.get(java.util.Calendar.DAY_OF_MONTH)
                && day1.get(java.util.Calendar.MONTH) == day2.get(java.util.Calendar.MONTH)
                && day1.get(java.util.Calendar.YEAR) == day2.get(java.util.Calendar.YEAR)
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is SelectedDay) isSameDay(calendar, other.calendar)
        else if (other is Calendar) isSameDay(calendar, other)
        else super.equals(other)
    }

    override fun hashCode(): Int {
        // For year Y, month M and day D this gives 961Y + 31M + D, which matches the date-only
        // equals.
        var result = calendar.get(Calendar.YEAR)
        result = 31 * result + calendar.get(Calendar.MONTH)
        result = 31 * result + calendar.get(Calendar.DAY_OF_MONTH)
        return result
    }

    override fun toString(): String {
        return "SelectedDay(calendar=$calendar, view=$view)"
    }


}
