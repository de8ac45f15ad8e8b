package com.google.firebase.messaging

/**
 * App binding holder under a foreign name: four views a screen fills and casts back. The widget note picker
 * (activity_note_selection) fills a the toolbar binding, b_3 the progress bar, c the empty text, d the list, and its
 * callback reads the last three by name; an AI-tab category row (item_prompt_category) holds its root, name and its
 * first and second prompt card.
 */
class o() {
    @JvmField var a: Any? = null
    @JvmField var b_3: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    val progressBar get() = b_3
    val emptyText get() = c
    val recyclerView get() = d

    constructor(a: Any?, b_3: Any?, c: Any?, d: Any?) : this() {
        this.a = a
        this.b_3 = b_3
        this.c = c
        this.d = d
    }
}
