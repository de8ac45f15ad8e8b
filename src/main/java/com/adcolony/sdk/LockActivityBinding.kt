package com.adcolony.sdk

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import widgets.ToolbarBinding

/** Views of the lock settings screen (activity_lock): its toolbar and the three rows. */
class LockActivityBinding(
    val root: ConstraintLayout,
    val toolbar: ToolbarBinding,
    val textView2: TextView,
    val textView3: TextView,
    val textView4: TextView
)
