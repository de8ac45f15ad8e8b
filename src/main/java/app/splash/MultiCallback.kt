/*
 * Packs several unrelated two-argument callbacks into one Function2 chosen by kind, with synthetic
 * and both arguments cast to the types each branch expects, so a wrong type throws
 * ClassCastException. Kind 0 opens the terms screen after saving an optional language code. Kinds
 * 1 and 3 and the fallback refresh a fragment's selection bar from a count and a layout flag. Kind
 * 2 checks one coroutine context element against a SafeCollector's context and returns an Int,
 * while the other branches return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import binding.SelectionToolbarBinding
import com.my.notepad.activity.RecycleArchive
import com.my.notepad.activity.TermAndConditionActivity
import com.my.notepad.fragments.FavouriteFragment
import com.my.notepad.fragments.NotesFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import app.notepad.prefs.AppPrefs

class MultiCallback(val synthetic: Any, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.kind) {            0 -> {
                val context = p1 as Context
                val args = p2 as Bundle?

                val intent = Intent(context, TermAndConditionActivity::class.java)

                val selectedLanguageCode = args?.getString("ARG_KEY_SELECTED_LANGUAGE_CODE")

                Log.d("SplashTemplate2Activity", "Selected language code: $selectedLanguageCode")

                // The language is saved only when the bundle exists and holds the key; if
                // AppPrefs.instance is null, checkNotNull throws IllegalStateException before
                // startActivity, so no navigation happens.
                selectedLanguageCode?.let {
                    checkNotNull(AppPrefs.instance) { "SharedPref not initialized!" }.language = it
                }

                context.startActivity(intent)
                Unit
            }            1 -> {
                val count = p1 as Int
                val isGrid = p2 as Boolean
                val fragment = synthetic as RecycleArchive
                // selectionActive is cleared first and set back to true only when the adapter's
                // fields match its item count, so a null adapter leaves it false and the icon
                // unchanged.
                fragment.selectionActive = false
                fragment.binding.selectionBar.countText.text = "$count Selected"
                if(isGrid){
                    val adapter = fragment.gridAdapter
                    if (adapter != null) {
                        // The grid adapter compares pendingCount with items.size: with 4 items and
                        // pendingCount 4 the flag becomes true and the first image is shown, while
                        // pendingCount 3 shows the second image.
                        if(adapter.pendingCount==adapter.items.size){
                            fragment.selectionActive=true
                            fragment.binding.selectionBar.checkIcon.setImageResource(2131231481)
                        }
                        else fragment.binding.selectionBar.checkIcon.setImageResource(2131231480)
                    }
                }
                else{
                    val adapter=fragment.listAdapter
                    if (adapter != null) {
                        if(adapter.lastAnimatedPosition==adapter.items.size){
                            fragment.selectionActive=true
                            fragment.binding.selectionBar.checkIcon.setImageResource(2131231481)
                        }
                        else fragment.binding.selectionBar.checkIcon.setImageResource(2131231480)
                    }
                }
                Unit
            }            2 -> {
                val emittedElement = p1 as Int
                val context = p2 as CoroutineContext.Element
                val contextKey = context.key
                val contextKey2 = (this.synthetic as SafeCollector<*>).collectContext[contextKey]
                if (contextKey !== Job) {
                    if (context !== contextKey2) {
                        // A non-Job element that is not the very same instance as the collector's
                        // element for that key yields Int.MIN_VALUE instead of a count; an
                        // identical element adds one, so 2 becomes 3.
                        return Int.MIN_VALUE
                    }
                    return emittedElement + 1
                }
                val job = contextKey2 as Job?
                // Walk up through scope coroutines until the collector's job or a non-scope job is reached
                var job3: Job? = context as Job
                while (job3 != null) {
                    if (job3 === job || job3 !is ScopeCoroutine<*>) {
                        break
                    }
                    job3 = job3.parent
                }
                // The climb must stop at the collector's own Job; stopping at any other job, or at
                // null while the collector has a Job, means the emission came from another
                // coroutine.
                if (job3 !== job) {
                    throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ${job3}, expected child of ${job}.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                }
                // The count grows by one only when the collector's context holds a Job, so with no
                // Job an input of 2 stays 2.
                if (job != null) emittedElement + 1 else emittedElement
            }            3 -> {
                val count = p1 as Int
                p2 as Boolean
                val fragment = synthetic as FavouriteFragment
                // Unlike kind 1 and the fallback, this branch always clears selectionActive and
                // sets the second image, whatever the count.
                fragment.selectionActive = false
                fragment.binding.selectionBar.countText.text = "$count Selected"
                fragment.binding.selectionBar.checkIcon.setImageResource(2131231480)
                Unit
            }            else -> {
                // Any other kind: the notes tab's count, and the select-all icon when every item is
                // selected.
                val count = p1 as Int
                val isGrid = p2 as Boolean
                val fragment = synthetic as NotesFragment
                fragment.binding.selectionBar.textSelected.text = "$count Selected"
                // Same pendingCount and lastAnimatedPosition checks as kind 1, but here only the
                // icon changes and no selectionActive flag is touched.
                if(isGrid){
                    val adapter = fragment.gridAdapter
                    if (adapter != null) {
                        if(adapter.pendingCount==adapter.items.size){
                            fragment.binding.selectionBar.checkboxtoggle.setImageResource(2131231481)
                        }
                        else fragment.binding.selectionBar.checkboxtoggle.setImageResource(2131231480)
                    }
                }
                else{
                    val adapter=fragment.listAdapter
                    if (adapter != null) {
                        if(adapter.lastAnimatedPosition==adapter.items.size){
                            fragment.binding.selectionBar.checkboxtoggle.setImageResource(2131231481)
                        }
                        else fragment.binding.selectionBar.checkboxtoggle.setImageResource(2131231480)
                    }
                }
                Unit
            }        }
    }
}
