package undo

import app.notes2.UndoRedoWatcher

/**
 * One edit in the undo history: the range [start, end) and the text to put back there. A new state
 * goes in just before the watcher's current one, which stays the end of the history.
 */
class NoteOptionsState(watcher: UndoRedoWatcher, var start: Int, var end: Int, var text: CharSequence?) {
    var prev: NoteOptionsState? = null
    var next: NoteOptionsState? = null

    init {
        val current = watcher.current
        if (current == null) {
            watcher.current = this
        } else {
            prev = current.prev
            prev?.next = this
            next = current
            current.prev = this
        }
    }
}
