package com.google.firebase.messaging

/**
 * The widget note picker's views (activity_note_selection), as NoteSelection fills them: a the
 * toolbar binding, b_3 the progress bar, c the empty text, d the list; its callback reads the last
 * three by name.
 */
class o {
    var a: Any? = null
    var b_3: Any? = null
    var c: Any? = null
    var d: Any? = null
    val progressBar get() = b_3
    val emptyText get() = c
    val recyclerView get() = d
}
