/*
 * Wraps the inflated chat_sheet root and looks up each child view by id once, at construction. The
 * property names do not always match the ids: the first three buttons map to chatClearAll,
 * chatShare and chatSaveNote in that order. Any id missing from the layout fails at construction,
 * because these properties are non-null.
 */
package com.my.notepad.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.my.notepad.R

/** Views of the AI chat sheet (chat_sheet), for ChatInputSheet and its listeners. */
class ChatBinding(val root: LinearLayout) {
    /**
     * Bound to chatClearAll.
     */
    val firstOptionButton: TextView = root.findViewById(R.id.chatClearAll)
    /**
     * Bound to chatShare.
     */
    val secondOptionButton: TextView = root.findViewById(R.id.chatShare)
    /**
     * Bound to chatSaveNote.
     */
    val optionsButton: TextView = root.findViewById(R.id.chatSaveNote)
    /**
     * Container of the free-request counter; freeLimitText is the text inside it.
     */
    val freeLimitLayout: LinearLayout = root.findViewById(R.id.chatFreeLimitLayout)
    val freeLimitText: TextView = root.findViewById(R.id.chatFreeLimitText)
    val scrollView: NestedScrollView = root.findViewById(R.id.chatScrollView)
    val recyclerView: RecyclerView = root.findViewById(R.id.chatRecyclerView)
    /**
     * The Lottie view in the layout that holds the chatLoading id.
     */
    val loadingAnimation: LottieAnimationView = root.findViewById(R.id.chatLoading)
    val voiceInput: ImageView = root.findViewById(R.id.chatVoiceInput)
    val inputField: EditText = root.findViewById(R.id.chatInput)
    val clearButton: ImageView = root.findViewById(R.id.chatClearInput)
    val sendButton: ImageButton = root.findViewById(R.id.chatSend)

    companion object {
        // The layout's root must be a LinearLayout, or the cast throws. With attach true,
        // LayoutInflater returns parent instead, and parent is what gets cast and searched.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ChatBinding(inflater.inflate(R.layout.chat_sheet, parent, attach) as LinearLayout)
    }
}
