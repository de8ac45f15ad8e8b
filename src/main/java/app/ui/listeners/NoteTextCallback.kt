package app.ui.listeners

import entity.NoteItem

/**
 * Every type value behaves the same: the received text (the stored note's notes) becomes target.notes.
 */
class NoteTextCallback(
    val target: NoteItem,
    val type: Int
) : (String) -> Unit {

    override fun invoke(p1: String) {
        when (type) {
            0 -> {
                target.notes = p1
            }

            1 -> {
                target.notes = p1
            }

            2 -> {
                target.notes = p1
            }

            else -> {
                target.notes = p1
            }
        }
    }
}
