package com.applovin.impl

import ai.gemini.GeminiHelper
import ai.vertex.Content
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.MixedListAdapter
import app.notepad.prefs.AppUtils
import app.notes.ItemClickCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import parts.PartUtils
import response.ResponseBinding

/**
 * Regenerate on an AI chat reply (kind 1, MixedListAdapter's chat rows): the user's message above the reply is sent to
 * the model again and the new reply replaces the old text, using one free request as any other. MoreClickListener's
 * kind 4 is not written (that listener is not in the build).
 */
class G0_2(private val owner: Any, private val holder: Any, private val binding: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        check(kind == 1) { "G0_2 kind $kind is not written" }
        val adapter = owner as MixedListAdapter
        val row = (holder as RecyclerView.ViewHolder).bindingAdapterPosition
        val question = adapter.items.getOrNull(row - 1) as? Content ?: return
        val text = (binding as ResponseBinding).text
        val context = text.context
        if (!AppUtils.canUseFreeApi(context)) return
        val limit = AppUtils.getPreference(context, "free_api_limit") as Int
        MainScope().launch {
            GeminiHelper().generateContent(
                PartUtils.getText(question.parts[0]),
                ItemClickCallback(limit, context, { reply: Any? -> text.text = reply as String }, 0)
            ) { AppUtils.showToast(context, it) }
        }
    }
}
