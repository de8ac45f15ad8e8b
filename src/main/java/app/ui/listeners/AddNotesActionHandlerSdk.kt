// The SDK-internal modes 1-5 of the merged class AddNotesActionHandler (Coil image-painter state, a Room DAO
// adapter, a coroutine Handler, ConstraintLayout-Compose and a consumer), moved here unchanged because nothing in
// the app builds them. It stays out of the build (their SDK internals are not in the build).
package app.ui.listeners

import app.data.ModelQueries
import entity.CheckListItem
import app.util.DpUtil

class AddNotesActionHandlerSdk(private val mode: Int, private val first: Any?, private val second: Any?) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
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
