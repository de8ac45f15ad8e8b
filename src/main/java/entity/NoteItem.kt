package entity

import java.io.Serializable

/**
 * A row of NotesTable. The constructor follows the column order that the DAO code binds and reads.
 * Flags are stored as 0/1; widgetId holds the JSON list of widget ids that show the note.
 */
data class NoteItem(
    var id: Int = 0,
    var heading: String = "",
    var notes: String = "",
    var date: String = "",
    var dateMiles: Long = 0L,
    var isCheckList: Boolean = false,
    var isFav: Boolean = false,
    var isPin: Boolean = false,
    var isCheck: Boolean = false,
    var isReminder: Boolean = false,
    var isLock: Boolean = false,
    var noteColor: String = "",
    var widgetId: String = "",
    var isDelete: Boolean = false,
    var isArchive: Boolean = false,
    var isSelect: Boolean = false,
) : Serializable
