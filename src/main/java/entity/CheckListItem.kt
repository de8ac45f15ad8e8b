package entity

import java.io.Serializable

/**
 * A row of ReminderTable: the reminder of the note whose ID is nid.
 */
data class CheckListItem(
    var nid: Int = 0,
    var date: String = "",
    var time: String = "",
    var type: String = "",
    var isComplete: Boolean = false,
) : Serializable
