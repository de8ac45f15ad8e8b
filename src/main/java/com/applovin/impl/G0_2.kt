package com.applovin.impl

import ai.gemini.GeminiHelper
import ai.vertex.Content
import android.app.Dialog
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.calendar.handlers.MoreCallback
import app.notes.observeNotes
import com.my.notepad.R
import com.my.notepad.database.DataBase
import com.my.notepad.fragments.MoreFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.MixedListAdapter
import app.notepad.prefs.AppUtils
import app.notes.ItemClickCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import parts.PartUtils
import response.ResponseBinding

/**
 * Regenerate on an AI chat reply (kind 1, MixedListAdapter's chat rows): the user's message above the reply is sent to
 * the model again and the new reply replaces the old text, using one free request as any other. Confirm of the More
 * tab's backup/restore choice (kind 4, MoreClickListener 13): owner the dialog, holder the choice (true: back up),
 * binding the More tab.
 */
class G0_2(private val owner: Any, private val holder: Any, private val binding: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 4) return syncChoice()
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

    /**
     * Back up: the notes list is observed while syncing, and MoreCallback writes it to jsonFile.txt
     * and uploads it. Restore: the backup is downloaded off the main thread. Either needs the Drive of
     * a signed-in account; without one the screen says so.
     */
    private fun syncChoice() {
        (owner as Dialog).dismiss()
        val fragment = binding as MoreFragment
        val context = fragment.requireContext()
        if (fragment.credManager.getDrive(context) == null) {
            Toast.makeText(context, context.getString(R.string.sign_in_first), Toast.LENGTH_LONG).show()
            return
        }
        if ((holder as Ref.BooleanRef).element) {
            fragment.isSyncing = true
            fragment.lifecycleScope.launch(Dispatchers.IO) { observeNotes(DataBase.getInstance(context), MoreCallback(0, fragment)) }
        } else {
            fragment.loadingDialog?.show()
            CoroutineScope(Dispatchers.IO).launch { fragment.downloadFromDrive() }
        }
    }
}
