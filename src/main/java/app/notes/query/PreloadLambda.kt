/*
 * A single function object whose behaviour is picked by kind, with captured as the data it works
 * on and it as the call argument. Each branch casts both values to the types that branch expects,
 * so a kind paired with the wrong captured value throws ClassCastException when invoked. Most
 * branches act for their side effect and fall through to return Unit; branches 2, 5, 11 to 14 and
 * 16 return their own value.
 */
package app.notes.query

import Z9.c_2
import adresult.AdResponse
import admodel.AdError2
import admodel.ApNativeAd
import ads.AdCallback
import android.view.View
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.calendar.handlers.ChatInputSheet
import app.nativead.FailToLoad
import app.onboarding2.Onboarding3Fragment
import cache.RetryState
import chat.ChatBinding
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.google.android.gms.ads.LoadAdError
import config.remote.AdConfigDefaults
import config.remote.EnableOnb4Screen
import database.AppDatabase
import grouping.GroupsLazyFunction
import items.Item
import items.ItemGroup
import onboarding.AdFullScreenOnboardingFragment
import storage.AppConfig
import storage.ConfigUpdater
import storage.DatabaseOwner
import template1.Onboarding1Fragment
import template2.Onboarding2Fragment

class PreloadLambda(@JvmField val captured: Any, @JvmField val kind: Int) : Function1<Any?, Any?> {
    @Override
    override fun invoke(it: Any?): Any? {
        // Kinds 0, 3, 6 and 7 pass an ad outcome held in captured to the AdCallback given as the
        // argument; kind 3 first wraps the LoadAdError in an AdResponse.
        when (kind) {
            0 -> (it as AdCallback).onAdFailedToLoad((captured as FailToLoad).error)
            1 -> (captured as DatabaseOwner).database = it as AppDatabase
            2 -> return (captured as ConfigUpdater).applyConfig(it as AppConfig)
            3 -> (it as AdCallback).onAdFailedToLoad(AdResponse(captured as LoadAdError))
            // Kinds 4, 9, 10 and 15 follow one pattern for a loading flag. While it is true, the
            // fragment content is hidden and layout_3_full and the host activity view are shown;
            // when it is false, the reverse happens. The activity view uses INVISIBLE instead of
            // GONE, so it keeps its space.
            4 -> {
                val loading = it as Boolean
                val fragment = captured as Onboarding3Fragment
                fragment.contentLayout().setVisibility(if (loading) View.GONE else View.VISIBLE)
                // layout_3 is shown only when not loading and the EnableOnb4Screen flag from the
                // default config source is false; for example, loading=false with the flag true
                // gives GONE.
                fragment.requireView().findViewById<View>(R.id.layout_3).setVisibility(if (!loading) (if (!AdConfigDefaults.DEFAULT_SOURCE.getBoolean(EnableOnb4Screen)) View.VISIBLE else View.GONE) else View.GONE)
                fragment.requireView().findViewById<View>(R.id.layout_3_full).setVisibility(if (loading) View.VISIBLE else View.GONE)
                (fragment.activity as VslTemplate4OnboardingActivity).s().setVisibility(if (loading) View.VISIBLE else View.INVISIBLE)
            }
            5 -> return (it as Item) == (captured as ItemGroup)
            6 -> (it as AdCallback).onAdError(captured as AdError2)
            7 -> (it as AdCallback).onNativeAdLoaded(captured as ApNativeAd)
            8 -> {
                (captured as RetryState).failed = true
            }
            9 -> {
                val loading = it as Boolean
                val fragment = captured as Onboarding1Fragment
                fragment.contentLayout().setVisibility(if (loading) View.GONE else View.VISIBLE)
                fragment.requireView().findViewById<View>(R.id.layout_3_full).setVisibility(if (loading) View.VISIBLE else View.GONE)
                (fragment.activity as VslFOOnboardingActivity).r().setVisibility(if (loading) View.VISIBLE else View.INVISIBLE)
            }
            10 -> {
                val loading = it as Boolean
                val fragment = captured as Onboarding2Fragment
                fragment.contentLayout().setVisibility(if (loading) View.GONE else View.VISIBLE)
                fragment.requireView().findViewById<View>(R.id.layout_3_full).setVisibility(if (loading) View.VISIBLE else View.GONE)
                (fragment.activity as VslTemplate2OnboardingActivity).r().setVisibility(if (loading) View.VISIBLE else View.INVISIBLE)
            }
            // Prints an element that is the collection itself as (this Collection) instead of
            // calling its toString, which would recurse without end.
            11 -> return if (it === captured) "(this Collection)" else it.toString()
            12 -> {
                val entry = it as Map.Entry<*, *>
                val map = captured as AbstractMap<*, *>
                val key = entry.key
                val value = entry.value
                // Either side of the entry that is the map itself prints as (this Map), so a map
                // that holds itself as a value renders as key=(this Map).
                return (if (key === map) "(this Map)" else key.toString()) + "=" + (if (value === map) "(this Map)" else value.toString())
            }
            13 -> return "*"
            14 -> return (captured as GroupsLazyFunction).itemAt(it as Int)
            15 -> {
                val loading = it as Boolean
                val fragment = captured as AdFullScreenOnboardingFragment
                fragment.contentLayout().setVisibility(if (loading) View.GONE else View.VISIBLE)
                fragment.requireView().findViewById<View>(R.id.layout_3_full).setVisibility(if (loading) View.VISIBLE else View.GONE)
                (fragment.activity as VslTemplate3OnboardingActivity).r().setVisibility(if (loading) View.VISIBLE else View.INVISIBLE)
            }
            // Calls the captured zero-argument function and returns its result; the argument is
            // ignored.
            16 -> return (captured as Function0<*>).invoke()
            17 -> {
                val gradientColors = captured as List<Color>
                val scope = it as ContentDrawScope
                // The content is drawn first so that the gradient rectangle after it paints on
                // top. The gradient runs from 40% of the height to the bottom, for example from
                // 200 to 500 px on a 500 px tall area.
                scope.drawContent()
                // gradient overlay over the lower part of the content
                scope.drawRect(Brush.verticalGradient(gradientColors, scope.size.height * 0.4f, scope.size.height))
            }
            18 -> (it as c_2).a((captured as ChatInputSheet).getString(2132017471))
            else -> (it as c_2).a((captured as ChatBinding).messageInput.text.toString())
        }
        return Unit
    }
}
