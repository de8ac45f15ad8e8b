package editor

import android.app.Activity

/** The editor and the tints of its undo/redo buttons when they can and cannot act. */
class KeywordColorizer(val activity: Activity, val activeColor: Int, val inactiveColor: Int)
