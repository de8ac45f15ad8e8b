package messagerow

import android.widget.LinearLayout
import android.widget.TextView

/** Views of the user's message row in the chat (item_user_message); the first argument is the binding's kind. */
class MessageRowBinding(val kind: Int, val root: LinearLayout, val messageText: TextView)
