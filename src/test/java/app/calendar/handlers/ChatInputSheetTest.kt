/*
 * Runs MainActivity under Robolectric, moves to the AI tab and shows a ChatInputSheet. It then
 * checks sending against the free message count kept in the "Storage" preferences, and premium
 * state taken from Purchases and BillingHelper. openSheet seeds the preferences before the
 * activity starts, and resetBilling clears premium after each test so no test sees another's
 * purchase.
 */
package app.calendar.handlers

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.notepad.prefs.AppPrefs
import app.notepad.prefs.AppUtils
import app.notepad.prefs.BillingHelper
import com.google.firebase.vertexai.GenerativeModel
import com.my.notepad.R
import com.my.notepad.activity.MainActivity
import com.my.notepad.fragments.AiFragment
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The AI chat sheet shown over the AI tab: questions, the free quota, and premium status from the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatInputSheetTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var ai: AiFragment

    private fun openSheet(freeLimit: Int): ChatInputSheet {
        AppPrefs.init(app)
        // commit writes synchronously, so these values are stored before MainActivity is built
        // below; freeLimit becomes the sheet's starting free message count.
        app.getSharedPreferences("Storage", Context.MODE_PRIVATE).edit().putBoolean("intro_note", true)
            .putString("first_flow", "no").putInt("free_api_limit", freeLimit).commit()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // After navigating, the main looper is idled so the fragment transaction finishes before
        // the primary navigation fragment is read.
        androidx.navigation.fragment.NavHostFragment.findNavController(host).navigate(R.id.aiFragment)
        shadowOf(Looper.getMainLooper()).idle()
        ai = host.childFragmentManager.primaryNavigationFragment as AiFragment
        val sheet = ChatInputSheet()
        // The sheet is shown in the AI fragment's child manager, and the idle that follows lets it
        // create its views so binding can be read.
        sheet.show(ai.childFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    /**
     * Counts adapter rows rather than laid-out views, so it works before any layout pass.
     */
    private fun rows(sheet: ChatInputSheet) = (sheet.binding.recyclerView.adapter as RecyclerView.Adapter<*>).itemCount

    @After
    fun resetBilling() {
        Purchases.sharedInstance.activeEntitlements = emptyMap()
        BillingHelper.subscriptionStatus.value = false
    }

    @Test
    fun questionGetsQueuedReplyAndUsesOneFreeMessage() {
        val sheet = openSheet(5)
        assertEquals(View.VISIBLE, sheet.binding.freeLimitLayout.visibility)
        sheet.binding.inputField.setText("What is two plus two?")
        assertTrue(sheet.binding.sendButton.isEnabled)
        GenerativeModel.queueReply("Four.")
        sheet.binding.sendButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One question leaves three rows, with the reply at position 2. The stored free count
        // drops from 5 to 4, and the label shows that 4.
        assertEquals(3, rows(sheet))
        assertEquals(4, AppUtils.getPreference(app, "free_api_limit"))
        assertEquals("You have 4 free messages left", sheet.binding.freeLimitText.text.toString())
        // Measures and lays out the list at 1080 by 1920 so that position 2 has a view holder;
        // without a layout pass findViewHolderForAdapterPosition returns null.
        val reply = sheet.binding.recyclerView.also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            .findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.widget.TextView>(R.id.messageText)
        assertEquals("Four.", reply.text.toString())
    }

    @Test
    fun noFreeMessagesLeftRefusesTheSend() {
        val sheet = openSheet(0)
        // With freeLimit 0 the label shows the limit-reached string instead of a count.
        assertEquals(app.getString(R.string.chat_limit_reached), sheet.binding.freeLimitText.text.toString())
        sheet.binding.inputField.setText("Another question")
        // A disabled button takes no tap.
        assertFalse(sheet.binding.sendButton.isEnabled)
    }

    @Test
    fun purchaseSetThroughBillingMakesPremiumAndHidesPremiumPrompts() {
        // The entitlement is set and checked before openSheet, so the sheet and the AI toolbar are
        // built in premium state. Even with freeLimit 0 the send button stays enabled.
        Purchases.sharedInstance.activeEntitlements = mapOf("premium" to true)
        BillingHelper.checkSubscriptionStatus()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppUtils.isPremiumUser())
        val sheet = openSheet(0)
        assertEquals(View.GONE, sheet.binding.freeLimitLayout.visibility)
        assertEquals(View.GONE, ai.binding.toolbar.shareIcon.visibility)
        sheet.binding.inputField.setText("Premium question")
        assertTrue(sheet.binding.sendButton.isEnabled)
    }
}
