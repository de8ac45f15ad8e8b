package app.callbacks

import app.colorpicker.MixedListAdapter

/** Confirmed actions of the confirm dialog (PinDialog); kind 25 clears the AI chat, keeping its greeting. */
class OnPinDismissListener(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        check(kind == 25) { "OnPinDismissListener kind $kind is not written" }
        val adapter = owner as MixedListAdapter
        @Suppress("UNCHECKED_CAST")
        val items = adapter.items as ArrayList<Any?>
        val removed = items.size - 1
        if (removed > 0) {
            items.subList(1, items.size).clear()
            adapter.notifyItemRangeRemoved(1, removed)
        }
        return Unit
    }
}
