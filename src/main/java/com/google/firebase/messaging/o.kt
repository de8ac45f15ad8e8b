package com.google.firebase.messaging

/**
 * App binding holder under a foreign name: four views a screen fills and casts back, e.g. an AI-tab category row
 * (root, name, first and second prompt card) or the note picker (toolbar, progress, empty text, list).
 */
class o() {
    @JvmField var a: Any? = null
    @JvmField var b_3: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null

    constructor(a: Any?, b_3: Any?, c: Any?, d: Any?) : this() {
        this.a = a
        this.b_3 = b_3
        this.c = c
        this.d = d
    }
}
