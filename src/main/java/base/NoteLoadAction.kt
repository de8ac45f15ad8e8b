package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity of the PIN screen and the first paywall: a plain AppCompat screen that sets its own
 * content view.
 */
open class NoteLoadAction : AppCompatActivity()
