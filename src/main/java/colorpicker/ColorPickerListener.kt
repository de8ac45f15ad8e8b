package colorpicker

/** Marks the widget note picker (NoteSelection), which the notes list adapter receives as its callback. */
interface ColorPickerListener
