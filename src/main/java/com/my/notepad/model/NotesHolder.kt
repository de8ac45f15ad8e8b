/*
 * Wraps a read-only list of NoteItem values in one holder object.
 */
package com.my.notepad.model

import entity.NoteItem

data class NotesHolder(
    val notesTable:List<NoteItem>
)
