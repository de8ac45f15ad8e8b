/*
 * Checks the splash when the billing remote config, stored in shared preferences, names
 * splash_inter. The splash must then open the paywall activity with that placement in its source
 * extra. Once the paywall is built and has run for a second, the flow carries on to the first
 * language screen. The twelve-second idle lets the splash's timed steps run, and the paywall
 * intent is built into an activity by hand because Robolectric only records started intents.
 */
package com.my.notepad

import android.content.Context
import android.os.Looper
import com.elrino.billing.ui.VslBillingActivity
import com.my.notepad.activity.firstOpen.FirstOpenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Test
    fun splashPaywallPlacementOpensThePaywallThenGoesOnWhenItCloses() {
        val app = RuntimeEnvironment.getApplication()
        // Billing remote config names the splash interstitial as a paywall placement.
        app.getSharedPreferences("vsl_billing_remote_config", Context.MODE_PRIVATE).edit()
            .putString("ad_config_key", "splash_inter").commit()
        // The config value was written with commit(), which writes at once, so it is in place
        // before setUp and the splash read it.
        StartApp.setUp(app)
        Robolectric.buildActivity(FirstOpenActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        val paywall = shadowOf(app).nextStartedActivity
        assertEquals(VslBillingActivity::class.java.name, paywall.component?.className)
        assertEquals("splash_inter", paywall.getStringExtra("source"))
        Robolectric.buildActivity(VslBillingActivity::class.java, paywall).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A first run goes on to the language screens (the first-open configuration's language flow).
        assertEquals("com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity", shadowOf(app).nextStartedActivity?.component?.className)
    }
}
