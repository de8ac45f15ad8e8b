package calendarscreen

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.applandeo.materialcalendarview.CalendarView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import toolbar.ToolbarBinding

/** Views of fragment_calendar (the calendar tab), in the order CalendarFragment looks them up. */
class CalendarBinding(
    val root: ConstraintLayout,
    val toolbar: ToolbarBinding,
    val menu: FloatingActionsMenu,
    val addButton: FloatingActionButton,
    val calendarView: CalendarView,
    val secondButton: FloatingActionButton,
    val dateText: TextView,
    val emptyText: TextView,
    val recyclerView: RecyclerView
)
