package app.ui.listeners

import entity.NoteItem

/**
 * Every type value behaves the same: the received text is passed to target through setValue.
 */
class NoteTextCallback(
    val target: NoteItem,
    val type: Int
) : (String) -> Unit {

    override fun invoke(p1: String) {
        when (type) {
            0 -> {
                target.setValue(p1)
            }

            1 -> {
                target.setValue(p1)
            }

            2 -> {
                target.setValue(p1)
            }

            else -> {
                target.setValue(p1)
            }
        }
    }
}
