/*
 * Robolectric tests of the two subscription screens as they are opened from the splash. On the
 * first screen, the buy action is refused with a toast and the screen stays open. On both screens,
 * the close or continue control finishes the screen and starts MainActivity. The user is still not
 * premium afterwards.
 */
package com.my.notepad.activity

import android.content.Intent
import android.widget.TextView
import app.notepad.prefs.AppPrefs
import app.notepad.prefs.AppUtils
import com.my.notepad.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The two paywalls opened from the splash: buying is refused by the billing stand-in, close/continue go on unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /**
     * Preferences are initialised in the property initialiser, so they are ready before either
     * test builds its activity.
     */
    private val app = RuntimeEnvironment.getApplication().also { AppPrefs.init(it) }
    private fun fromSplash(cls: Class<*>) = Intent(app, cls).putExtra("from", "splash")

    @Test
    fun firstPaywallRefusesPurchaseAndClosesToMain() {
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, fromSplash(SubscriptionActivity::class.java)).setup().get()
        // The yearly price text still reads "...." when the test checks it.
        assertEquals("....", activity.binding.yearlyPriceText.text.toString())
        activity.binding.continueContainer.performClick()
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // The link icon closes the screen.
        activity.binding.linkIcon.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertFalse(AppUtils.isPremiumUser())
    }

    @Test
    fun secondPaywallLinksByNameAndContinuesToMain() {
        val activity = Robolectric.buildActivity(SubscriptionSecondActivity::class.java, fromSplash(SubscriptionSecondActivity::class.java)).setup().get()
        // The privacy and terms texts each start an intent, and the test checks the address in its
        // data.
        activity.findViewById<TextView>(R.id.sub2Privacy).performClick()
        assertEquals("https://company.example/b-note-privacy-policy/", shadowOf(app).nextStartedActivity.data.toString())
        activity.findViewById<TextView>(R.id.sub2Terms).performClick()
        assertEquals("https://company.example/b-notes-terms-and-conditions/", shadowOf(app).nextStartedActivity.data.toString())
        assertFalse(activity.isFinishing)
        activity.findViewById<android.view.View>(R.id.sub2Continue).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Neither continuing nor closing grants premium.
        assertFalse(AppUtils.isPremiumUser())
    }
}
