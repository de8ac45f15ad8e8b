/*
 * Click listener that pages the calendar view's pager: a direction of 0 moves back one page, and
 * any other value moves forward one page, by changing the pager's current item.
 */
package app.calendar

import android.view.View
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.extensions.CalendarViewPager
import com.my.notepad.R

class CalendarNavListener(
    private val view: CalendarView,
    private val direction: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(view) {
            if (direction == 0) (findViewById<View>(R.id.calendarViewPager) as CalendarViewPager).currentItem--
            else (findViewById<View>(R.id.calendarViewPager) as CalendarViewPager).currentItem++
        }
    }
}
