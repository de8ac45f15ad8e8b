package viewmodel

/**
 * The recycle bin and archive screen's name for the notes list view model: RecycleArchive holds it
 * as NoteViewModel, and RecycleArchiveClickListener calls the same instance's NoteActionsViewModel
 * methods.
 */
typealias NoteViewModel = app.notes.NoteActionsViewModel
