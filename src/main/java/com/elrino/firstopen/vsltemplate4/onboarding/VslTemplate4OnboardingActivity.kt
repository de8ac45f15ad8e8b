/*
 * Shows the first-open onboarding pages one at a time in the onboardingPages container and moves
 * on when they run out. The page list is built once, on first use, from the remote-config flags
 * and the purchase state, and pages whose flag is off are left out. current indexes into that
 * list. setupViews calls onNext once to show the first page, and each later onNext call moves one
 * page forward. Going past the last page forwards the launch extras to the full-screen native
 * screen and closes this activity. That also happens on the very first call when all four pages
 * are turned off.
 */
package com.elrino.firstopen.vsltemplate4.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.onboarding.OnboardingStep2Fragment
import app.onboarding2.Onboarding3Fragment
import app.splash.SplashLoader
import appstate.AppState
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.my.notepad.R
import config.remote.AdConfigDefaults
import config.remote.EnableAllAds
import config.remote.EnableOnb1Screen
import config.remote.EnableOnb2Screen
import config.remote.EnableOnb3Screen
import config.remote.EnableOnb4Screen
import layout.LayoutConfig
import onboarding.vsltemplate.VslTemplate4Onboarding11Fragment
import onboarding.vsltemplate.VslTemplate4Onboarding12Fragment
import onboarding.vsltemplate.VslTemplate4Onboarding13Fragment
import onboarding.vsltemplate.VslTemplate4Onboarding14Fragment
import template.TemplateConfig

/**
 * The onboarding host the splash or the language screens open: its pages one after another, each
 * enabled by its remote-config key (enable_onb1..4_screen). Pages 2 and 3 are the native-ad pages
 * while ads may show (not purchased, enable_all_ads), the plain content pages otherwise. Next past
 * the last page goes on to the full-screen native screen.
 */
class VslTemplate4OnboardingActivity : FOCoreOnboardingActivity(), SplashLoader {
    /**
     * Lazy, so the flags and the purchase state are read when the first page is needed rather than
     * at construction. After that the list stays fixed for the life of the activity.
     */
    private val pages: List<Fragment> by lazy { buildPages() }
    /**
     * -1 means no page is shown yet; the first onNext raises it to 0.
     */
    private var current = -1

    override val layoutResId: Int
        get() = R.layout.activity_onboarding_first_open

    override fun setupViews(savedInstanceState: Bundle?) {
        // Shows page 0. If the list is empty, this goes straight on to the native screen instead.
        onNext()
    }

    fun footerView(): View = findViewById(R.id.onboardingFooter)

    fun bottomBar(): View = findViewById(R.id.onboardingBottomBar)

    /**
     * Returns the same view as bottomBar().
     */
    fun s(): View = bottomBar()

    fun layoutConfig() = LayoutConfig(R.layout.fragment_onboarding_ad_full_screen)

    private fun buildPages(): List<Fragment> {
        val config = AdConfigDefaults.DEFAULT_SOURCE
        // Ads count only when the user has not purchased and enable_all_ads is on. A purchased
        // user gets the plain content pages whatever the flag says.
        val ads = !AppState.getInstance().isPurchased && config.getBooleanValue(EnableAllAds.INSTANCE)
        // Every page gets the same index list 0..3 in its TemplateConfig.
        val indices = listOf(0, 1, 2, 3)
        // Puts the TemplateConfig into the fragment's arguments and returns that same fragment.
        fun page(fragment: Fragment, layoutId: Int) =
            fragment.apply { arguments = bundleOf("ARG_SCREEN_TYPE" to TemplateConfig(layoutId, indices)) }
        // Disabled pages become null and listOfNotNull drops them, so the indices close up. For
        // example, with onb2 off the list has three pages and page 3 sits at index 1. The ad
        // version of page 3 is added without arguments.
        return listOfNotNull(
            page(VslTemplate4Onboarding11Fragment(), R.layout.fragment_onboarding_page)
                .takeIf { config.getBooleanValue(EnableOnb1Screen.INSTANCE) },
            (if (ads) page(OnboardingStep2Fragment(), R.layout.fragment_onboarding_native)
            else page(VslTemplate4Onboarding12Fragment(), R.layout.fragment_onboarding_page))
                .takeIf { config.getBooleanValue(EnableOnb2Screen.INSTANCE) },
            (if (ads) Onboarding3Fragment() else page(VslTemplate4Onboarding13Fragment(), R.layout.fragment_onboarding_page))
                .takeIf { config.getBooleanValue(EnableOnb3Screen.INSTANCE) },
            page(VslTemplate4Onboarding14Fragment(), R.layout.fragment_onboarding_page)
                .takeIf { config.getBooleanValue(EnableOnb4Screen.INSTANCE) }
        )
    }

    override fun onNext() {
        // The index is raised before the bounds check. With three pages, calls one to three show
        // indices 0 to 2. The fourth call sets current to 3 and leaves the activity.
        current++
        if (current < pages.size) {
            bottomBar().visibility = View.VISIBLE
            // replace keeps only one page fragment in the container at a time.
            supportFragmentManager.beginTransaction().replace(R.id.onboardingPages, pages[current]).commit()
        } else {
            // Copies this activity's launch extras onto the next screen's intent.
            startActivity(Intent(this, VslNativeFullScrReuseActivity::class.java).putExtras(intent))
            finish()
        }
    }
}
