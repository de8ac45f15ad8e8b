/*
 * Renders one day cell of a month grid for an ArrayAdapter of Date items, configured by a shared
 * CalendarConfig and the owning CalendarPageAdapter. getView turns the item into a
 * GregorianCalendar, can show an icon for selected or event days, then styles the date label. The
 * label style depends on whether the day lies in this page's month and min/max window, is
 * disabled, or belongs to the page adapter's range selection. isInMonthRange is the one "in this
 * page" test, shared by the icon and label logic.
 */
package app.calendar2

import calendarutil.CalendarHelper
import exceptions.InvalidLayoutException

import app.calendar3.CalendarConfig
import app.calendar3.CalendarImage
import app.calendar3.ResourceImage
import app.calendar3.SelectedDay
import app.util2.AppUtils

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import java.util.Date
import java.util.GregorianCalendar

class CalendarDayAdapter2 : ArrayAdapter<Date> {
    @JvmField
    val calendarProperties: CalendarConfig
    @JvmField
    val month: Int
    @JvmField
    val calendarPageAdapter: CalendarPageAdapter

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val props = calendarProperties
        // Reuses the recycled cell when one is given; otherwise inflates the configured layout
        // without attaching it to the parent.
        val view = convertView
            ?: LayoutInflater.from(context).inflate(props.layoutRes, parent, false)
        val dateTime = GregorianCalendar()
        // Items are assumed non-null; a null Date here throws NullPointerException.
        dateTime.time = getItem(position)!!
        val ivCalendarType = view.findViewById<ImageView>(R.id.ivCalendarType)
        // The icon view is optional in the layout; without it all icon logic is skipped.
        ivCalendarType?.let {
            if (props.showDaysOfWeek) {
                it.visibility = View.VISIBLE
                it.alpha = 1f
                // Reset first because a recycled view may still carry the previous day's image and
                // alpha.
                it.setImageDrawable(null)
                val eventDay = props.events.firstOrNull { it.calendar == dateTime }
                if (eventDay != null) {
                    // An event day outside the month range or in disabledDays is dimmed to 12%
                    // opacity; no image is set for it here.
                    if (!isInMonthRange(dateTime) || props.disabledDays.contains(dateTime)) {
                        it.alpha = 0.12f
                    }
                }
                val selectedDay = props.selectedDays.firstOrNull { it.calendar == dateTime }
                if (selectedDay != null) {
                    // Only ResourceImage styles set an icon; CalendarImage leaves the cleared
                    // drawable.
                    selectedDay.style.also { style ->
                        when (style) {
                            is ResourceImage -> it.setImageResource(style.resourceId)
                            is CalendarImage -> {}
                        }
                    }
                    if (!isInMonthRange(dateTime) || props.disabledDays.contains(dateTime)) {
                        it.alpha = 0.12f
                    }
                }
            } else {
                it.visibility = View.GONE
            }
        }

        // Unlike the icon, the date label is required; a layout without it fails with
        // InvalidLayoutException.
        val tvDate = view.findViewById<TextView>(R.id.tvDate)
            ?: throw InvalidLayoutException
        if (isInMonthRange(dateTime) || calendarProperties.showOutOfMonth) {
            val headerColor = props.headerColor
            // The else branch is reached only with a non-zero headerColor, the day present in the
            // page adapter's rangeDays, and the out-of-month test passing; such days are styled as
            // range members.
            if (headerColor == 0
                || !calendarPageAdapter.calendarProperties.rangeDays.contains(SelectedDay(dateTime, null))
                || (!calendarProperties.showOutOfMonth && dateTime.get(2) != month)) {
                if (!isInMonthRange(dateTime) && calendarProperties.showOutOfMonth) {
                    if (!calendarPageAdapter.calendarProperties.rangeDays.contains(SelectedDay(dateTime, null))) {
                        // Out-of-month days not in the range get a transparent background, with
                        // gray text unless dayPaddingBottom is non-zero, in which case that value
                        // is passed instead.
                        AppUtils.setTextColorAndBackground(
                            tvDate, if (props.dayPaddingBottom != 0) props.dayPaddingBottom else
                                AppUtils.getColorCompat(props.context, R.color.gray), Color.TRANSPARENT, 6)
                    }
                } else if (props.disabledDays.contains(dateTime)) {
                    AppUtils.setTextColorAndBackground(
                        tvDate, if (props.titleTextSize != 0) props.titleTextSize else
                            AppUtils.getColorCompat(props.context, R.color.gray), Color.TRANSPARENT, 6)
                } else if (CalendarHelper.isCurrentDay(dateTime, props)) {
                    AppUtils.applyDayLabelStyle(dateTime, tvDate, props)
                } else {
                    AppUtils.applyDayLabelStyle(dateTime, tvDate, props)
                }
            } else {
                val selectedDay =
                        calendarPageAdapter.calendarProperties.rangeDays.firstOrNull { it.calendar == dateTime }
                // Stores the label on the matching range entry so later range styling can reach
                // this view.
                selectedDay?.view = tvDate
                AppUtils.applyDayLabelFilter(tvDate, dateTime, props)
            }
        } else {
            // Days outside the range while out-of-month display is off still get a label, in gray
            // or the dayPaddingBottom value.
            AppUtils.setTextColorAndBackground(tvDate,
                    if (props.dayPaddingBottom != 0) props.dayPaddingBottom else AppUtils.getColorCompat(
                        props.context, R.color.gray), Color.TRANSPARENT, 6)
        }
        tvDate.typeface = props.titleTypeface
        tvDate.text = dateTime.get(5).toString()
        return view
    }

    constructor(
        context: Context,
        calendarPageAdapter: CalendarPageAdapter,
        calendarProperties: CalendarConfig,
        dates: ArrayList<Date>,
        month: Int
    ) : super(context, calendarProperties.layoutRes, dates) {
        this.calendarPageAdapter = calendarPageAdapter
        this.calendarProperties = calendarProperties
        // Any negative month maps to 11, so a caller passing -1 for the month before January gets
        // December.
        this.month = if (month < 0) 11 else month
    }

    /**
     * True only when the month matches and the day lies within minDate and maxDate inclusive; a
     * null bound is not checked. With minDate on the 10th, the 9th of the same month returns
     * false.
     */
    fun isInMonthRange(calendar: GregorianCalendar): Boolean {
        return calendar.get(GregorianCalendar.MONTH) == month
                && (calendarProperties.minDate == null || !calendar.before(calendarProperties.minDate))
                && (calendarProperties.maxDate == null || !calendar.after(calendarProperties.maxDate))
    }
}
