/*
 * A checklist entry with an id, text and type, each with a default so it can be built without
 * arguments.
 */
package com.my.notepad.model

data class CheckListModel(
    var id:Long = 0L,
    var note:String = "",
    var type:String = ""
)
