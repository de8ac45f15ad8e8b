/*
 * Follows the first run from the splash through the two language screens and the onboarding pages
 * to the terms screen. It also follows the splash's language route to the question screen.
 * Robolectric records started intents without starting them, so next() takes the intent the last
 * screen fired, checks its target class, builds that activity and idles the looper. splash() runs
 * the shared StartApp setup, starts FirstOpenActivity and idles twelve seconds so its timed
 * hand-off can fire. Each tap idles one second, so delayed work after a click runs before the next
 * check.
 */
package com.my.notepad

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.notepad.prefs.AppPrefs
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity
import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language24Activity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.my.notepad.activity.LanguageActivity
import com.my.notepad.activity.QuestionActivity
import com.my.notepad.activity.TermAndConditionActivity
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import core.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Starts the screen the last one opened, and checks it is [type]. */
    private fun <T : Activity> next(type: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so each started screen is taken only
        // once. A null intent fails the class check.
        val intent: Intent? = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun splash() {
        StartApp.setUp(app)
        Robolectric.buildActivity(FirstOpenActivity::class.java).setup()
        idle(12)
    }

    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun languagePickedOnFirstRunIsSavedAndOnboardingFollows() {
        splash()
        val lfo1 = next(VslTemplate4Language14Activity::class.java)
        // The preselected first language does not count as a pick: the screen stays.
        assertNull(shadowOf(app).nextStartedActivity)
        val list = lfo1.findViewById<RecyclerView>(R.id.recyclerViewLanguageList)
        // The list is measured and laid out by hand at 1080 by 1920, so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The row at position 1 is picked, and the second language screen is then expected to hold
        // fr as its selected language.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val lfo2 = next(VslTemplate4Language24Activity::class.java)
        assertEquals("fr", lfo2.state.value.selected?.languageCode)
        tap(lfo2, R.id.buttonLanguageNext)
        next(VslTemplate4OnboardingActivity::class.java)
        // The language picked on the first screen has reached AppComponent by the time onboarding
        // starts.
        assertEquals("fr", AppComponent.currentLanguage().code)
    }

    @Test
    fun onboardingNextAndSkipGoThroughTheSkippedFullScreenNativeToTerms() {
        splash()
        tap(next(VslTemplate4Language14Activity::class.java), R.id.buttonLanguageNext)
        tap(next(VslTemplate4Language24Activity::class.java), R.id.buttonLanguageNext)
        val onboarding = next(VslTemplate4OnboardingActivity::class.java)
        // Two Next taps and a Skip start nothing, and the following Next opens the full-screen
        // screen. Once that screen is built it starts the terms screen with no tap.
        tap(onboarding, R.id.btnNextOnboarding)
        tap(onboarding, R.id.btnNextOnboarding)
        tap(onboarding, R.id.btnSkip)
        assertNull(shadowOf(app).nextStartedActivity)
        tap(onboarding, R.id.btnNextOnboarding)
        next(VslNativeFullScrReuseActivity::class.java)
        next(TermAndConditionActivity::class.java)
        // No language was picked on either language screen, and the stored language is expected to
        // be en-US.
        assertEquals("en-US", AppPrefs.instance!!.language)
        // The first-open screens are done: the next start goes from the splash to terms.
        splash()
        assertEquals(TermAndConditionActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun languageChosenFromTheSplashGoesOnToTheQuestionScreen() {
        StartApp.setUp(app)
        // The from extra marks the splash route. The row at position 3 is picked and the image
        // view is tapped to go on.
        val request = Intent(app, LanguageActivity::class.java).putExtra("from", "splash")
        val language = Robolectric.buildActivity(LanguageActivity::class.java, request).setup().get()
        val list = language.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        language.binding.imageView.performClick()
        val question = next(QuestionActivity::class.java)
        // Its layout is the content view: the root its insets listener pads, holding the list.
        val root = question.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(R.id.privacy, root.id)
        assertNotNull(root.findViewById<RecyclerView>(R.id.questionList))
        // Back is swallowed: the question screen stays.
        question.onBackPressedDispatcher.onBackPressed()
        assertFalse(question.isFinishing)
    }
}
