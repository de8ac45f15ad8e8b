/*
 * A Robolectric test that opens MainActivity, navigates its nav host to the AI tab, and taps the
 * first prompt card. The card fills the input with a prompt prefix. After text is appended, send
 * starts AddNotes with the whole prompt in its "prompt" extra.
 */
package com.my.notepad.fragments

import android.content.Context
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.notepad.prefs.AppPrefs
import com.my.notepad.R
import com.my.notepad.activity.AddNotes
import com.my.notepad.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The AI tab: a prompt card fills the input, and send opens a new note that writes that prompt. */
@RunWith(RobolectricTestRunner::class)
class AiTabTest {
    @Test
    fun promptCardFillsInputAndSendOpensEditor() {
        val app = RuntimeEnvironment.getApplication()
        AppPrefs.init(app)
        // These flags stop the first-run welcome note and rating flow from opening over the main
        // screen.
        app.getSharedPreferences("Storage", Context.MODE_PRIVATE).edit()
            .putBoolean("intro_note", true).putString("first_flow", "no").commit()
        // The notification permission is granted before MainActivity is built.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        androidx.navigation.fragment.NavHostFragment.findNavController(host).navigate(R.id.aiFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val ai = host.childFragmentManager.primaryNavigationFragment as AiFragment
        val list = ai.binding.recyclerView
        // measure(0, 0) uses unspecified specs, and the fixed layout then creates the holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The first category's first card is "Brain storm ideas".
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.promptCardFirst).performClick()
        val input = ai.view!!.findViewById<EditText>(R.id.aiPromptInput)
        // The card writes the prefix with a trailing space, so the appended "cats" completes the
        // sentence.
        assertEquals("Brain storm ideas on ", input.text.toString())
        input.append("cats")
        ai.view!!.findViewById<android.view.View>(R.id.aiSendButton).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AddNotes::class.java.name, started.component?.className)
        assertEquals("Brain storm ideas on cats", started.getStringExtra("prompt"))
    }
}
