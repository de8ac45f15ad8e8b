package app.ui.listeners

import android.view.View
import app.data.ModelQueries
import entity.CheckListItem
import app.util.DpUtil
import com.my.notepad.activity.AddNotes

/**
 * The types of data, first and second depend on mode. Each branch casts them, so a wrong type
 * throws ClassCastException.
 */
class AddNotesActionHandler(private val mode: Int, private val first: Any?, private val second: Any?) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 receives a generated result. It restores send and regenerate, hides
                // loading, takes the title from second (which may be null) and the body from data.
                val response = data as String
                val notes = first as AddNotes
                notes.binding.sendButton.visibility = View.VISIBLE
                notes.binding.loadingAnimation.visibility = View.GONE
                notes.binding.regenerateButton.visibility = View.VISIBLE
                // stop the loading animation
                notes.binding.loadingAnimation.i = false
                notes.binding.loadingAnimation.e.j()
                notes.binding.titleText.setText(second as String?)
                notes.binding.notes.setText(response)
                notes.updateFreeLimitHint()
            }
            1 -> {
                val state = data as O3.g_2
                val isLoading = first as a0.Y_2<Boolean>?
                val isError = second as a0.Y_2<Boolean>?
                isLoading!!.value = state is O3.e_2
                isError!!.value = state is O3.d_2
            }
            2 -> {
                val connection = data as L2.a_2
                val checklist = first as ModelQueries?
                checklist!!.adapter.A(connection, second as CheckListItem)
            }
            3 -> {
                val throwable = data as Throwable?
                val handler = first as qd.d_2
                // Only the given runnable is removed from the handler's queue.
                handler.b.removeCallbacks(second as Runnable)
            }
            4 -> {
                val scope = data as l1.b
                val view = first as l1.c_2?
                val button = second as l1.c_2
                l1.d_2.b(
                    scope.e,
                    view!!.d,
                    DpUtil.toDp(16),
                    4
                )
                val offset = DpUtil.toDp(18)
                val handle = view.c
                l1.d_2.c(scope.d, handle, offset, 4)
                val offset2 = DpUtil.toDp(16)
                val resetHandle = button.c
                l1.d_2.c(scope.f, resetHandle, offset2, 4)
                scope.a(l1.o(null, "spread"))
            }
            else -> {
                val throwable = data as Throwable?
                val wrapper = second as yd.b
                val error = wrapper.b
                val consumer = first as yd.c_2?
                consumer!!.b(error)
            }
        }
    }
}
