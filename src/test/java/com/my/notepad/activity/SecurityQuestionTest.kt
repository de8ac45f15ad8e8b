/*
 * A Robolectric test that saves a security answer on SecurityQuestions, then shows a PinDialog
 * over a PinScreen. It checks that the dialog shows the same question and that a correct answer
 * starts PinScreen with "for" set to "new_pin".
 */
package com.my.notepad.activity

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.dialog.PinDialog
import app.notepad.prefs.AppPrefs
import com.my.notepad.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Forgot PIN: the question saved on the security screen is the one the PIN dialog asks, and its answer opens a new PIN. */
@RunWith(RobolectricTestRunner::class)
class SecurityQuestionTest {
    @Test
    fun savedQuestionIsAskedAndItsAnswerOpensNewPin() {
        val app = RuntimeEnvironment.getApplication()
        AppPrefs.init(app)
        val questions = Robolectric.buildActivity(SecurityQuestions::class.java).setup().get()
        questions.binding.answerInput.setText("Rex")
        questions.binding.saveButton.performClick()
        // The question is read after saving, so it is the one left selected on the spinner.
        val question = questions.binding.questionSpinner.selectedItem.toString()

        val pinScreen = Robolectric.buildActivity(PinScreen::class.java).setup().get()
        val dialog = PinDialog(pinScreen, "pin").apply { show() }
        // Idling lets the dialog fill in its question text.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(question, dialog.findViewById<TextView>(R.id.question_text).text.toString())
        // The answer is typed with a trailing space, and the test still expects it to be accepted.
        dialog.findViewById<EditText>(R.id.edittext1).setText("Rex ")
        dialog.findViewById<TextView>(R.id.submit_button).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PinScreen::class.java.name, started.component?.className)
        assertEquals("new_pin", started.getStringExtra("for"))
    }
}
