/*
 * Turns the notes list into day badges for CalendarFragment in two steps chosen by mode. Mode 0
 * gets the notes LiveData, stores it on the fragment and observes it with a CallbackObserver that
 * wraps a new mode 1 instance sharing the same events list. Mode 1 gets the note list, counts
 * notes per day, rebuilds that shared events list in place and hands it to the calendar view.
 */
package app.calendar.handlers

import android.view.View
import androidx.lifecycle.LiveData
import com.applandeo.materialcalendarview.EventDay
import app.onboarding2.CallbackObserver
import com.my.notepad.fragments.CalendarFragment
import entity.NoteItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class CalendarCallback(
    val fragment: CalendarFragment,
    val events: ArrayList<EventDay>,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            // store the notes live data and observe it
            0 -> {
                val liveData = arg as LiveData<List<NoteItem>>
                fragment.notesLiveData = liveData
                // The view lifecycle owner ends the observation when the fragment's view is
                // destroyed, not when the fragment itself is.
                val owner = fragment.viewLifecycleOwner
                val handler = CalendarCallback(fragment, events, 1)
                liveData.observe(owner, CallbackObserver(6, handler))
            }
            else -> {
                val notes = arg as List<NoteItem>
                when {
                    // With no notes only the empty text is shown, and the events list and calendar
                    // are left as they were.
                    notes.isEmpty() -> fragment.binding.emptyText.visibility = View.VISIBLE
                    else -> {
                        // count notes per day, keyed by the first two words of the date
                        val eventMap = HashMap<String, Int>()
                        for (note in notes) {
                            val parts = note.date.split(" ")
                            // The key keeps only the first two space-separated words of the note
                            // date, so notes whose dates share those two words share one count.
                            val dateKey = "${parts[0]} ${parts[1]}"
                            if (eventMap.containsKey(dateKey)) {
                                eventMap[dateKey] = eventMap[dateKey]!! + 1
                            } else {
                                eventMap[dateKey] = 1
                            }
                        }
                        // one badge per day, by number of notes
                        events.clear()
                        for (dateKey in eventMap.keys) {
                            val calendar = Calendar.getInstance()
                            // Keys are parsed with the pattern MMM dd,yyyy in the English locale,
                            // so the first word must be an English month abbreviation.
                            val date = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH).parse(dateKey)
                            if (date != null) {
                                calendar.time = date
                                // The day's count picks the drawable. Counts 1 to 4 each have
                                // their own id, and 5 or more share the last one. For example,
                                // three notes on one day pick the third id.
                                when (eventMap[dateKey]) {
                                    1 -> events.add(EventDay(calendar, 2131231386))
                                    2 -> events.add(EventDay(calendar, 2131231387))
                                    3 -> events.add(EventDay(calendar, 2131231388))
                                    4 -> events.add(EventDay(calendar, 2131231389))
                                    else -> events.add(EventDay(calendar, 2131231390))
                                }
                            }
                        }
                        fragment.binding.calendarView.setEvents(events)
                    }
                }
            }
        }
    }
}
