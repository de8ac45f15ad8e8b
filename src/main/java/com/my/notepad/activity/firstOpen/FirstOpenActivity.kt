/*
 * Runs the app's first-open splash screen. It sets the UI language before the context attaches,
 * starts fetching remote config as soon as the activity is built, and preloads native ads for
 * whichever language or onboarding screen comes next. loadAdResult turns remote-config flags into
 * a load state and then into an AdFullScreenResult. showAdResult reads that result from adResult
 * and shows an app-open ad, an interstitial or a full-screen native screen, or simply moves on.
 * Routing ends in navigateNext, which can send unpurchased users to the billing screen with a
 * source key; navigateByKey maps those same keys to the step each one stands for. A purchased
 * state in AppState skips both ad loading and ad showing.
 */
package com.my.notepad.activity.firstOpen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.firstopen.AdFullScreenResult
import app.firstopen.AppOpenAdResult
import app.firstopen.ConsentCheckCoroutine
import app.firstopen.DelayedInitCoroutine
import app.firstopen.FetchRemoteConfigCoroutine
import app.firstopen.FirstOpenInitializer
import app.firstopen.FirstOpenSplashLoader
import app.firstopen.FirstOpenTask
import app.firstopen.InterstitialAdItem
import app.firstopen.LoadAdsCoroutine
import app.firstopen.NativeAdItem
import app.notepad.prefs.AppPrefs
import app.notepad.prefs.AppUtils
import app.notes.query.AdManager
import app.onboarding2.OnboardingClickListener
import app.preload2.PreloadManager
import app.preload3.PreloadHelper
import app.remote.config.AdLayoutType
import app.splash.MultiCallback
import app.ads.SplashViewModel
import app.splash.PreloadLfo1Floor2Task
import app.splash.PreloadOb1Floor2Task
import app.splash.ShowSplashInterstitialTask
import app.template.config.ConfigDebugLogger
import app.util2.createLfo2FloorPreload1
import ads.AdShowHelper
import ads.InterstitialAdCallback
import ads.InterstitialManager
import ads.ShowAppOpenCoroutine
import ads.ShowInterstitialCoroutine
import adstate.AppOpenState
import adstate.InterstitialState
import adstate.NoAdState
import callbacks.AdCallbackListener
import splashads.CursorUtil
import androidx.core.os.bundleOf
import analytics.FirebaseHolder
import adcallback.AdCallbackHolder
import appstate.AppState
import paywall.AdConfigKey
import nativesplash.NativeSplashCoroutine
import nativesplash.NativeSplashLoader
import core.AppComponent
import config.remote.AdConfigDefaults
import config.remote.EnableAllAds.INSTANCE as EnableAllAds
import config.remote.EnableLanguageDup.INSTANCE as EnableLanguageDup
import config.remote.EnableOnb1Screen.INSTANCE as EnableOnb1Screen
import config.remote.InterNativeChange.INSTANCE as InterNativeChange
import config.remote.PassLfoCriteria.INSTANCE as PassLfoCriteria
import config.remote.Show102SplAInter.INSTANCE as Show102SplAInter
import config.remote.Show102SplNInter.INSTANCE as Show102SplNInter
import config.remote.Show102SplOInter.INSTANCE as Show102SplOInter
import config.remote.Show106SplONative.INSTANCE as Show106SplONative
import config.remote.SplashInterChange.INSTANCE as SplashInterChange
import base.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.measureTimedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import com.airbnb.lottie.LottieAnimationView
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language14Activity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import com.my.notepad.R

class FirstOpenActivity : BaseActivity() {

    /**
     * Set to wall-clock milliseconds in preloadNativeAds and read by logSplashComplete. If
     * preloadNativeAds has not run yet, it stays 0.
     */
    var startTimeMillis = 0L
    var adLoadState = 0
    /**
     * The initializer runs on the first read of splashNativeAd, and that getter casts its value.
     * The value must therefore be a SplashViewModel or null, or the read throws
     * ClassCastException.
     */
    val stateHolder = lazy(FirstOpenTask(this, 0))

    /** The splash banner, when remote config gives it ad unit ids (FirstOpenTask step 0). */
    val splashNativeAd: SplashViewModel?
        get() = stateHolder.value as SplashViewModel?

    val backgroundJob = CoroutineScope(Dispatchers.Default).async(
        Dispatchers.IO,
        block = FetchRemoteConfigCoroutine(this)
    )

    /**
     * CoroutineStart.LAZY means DelayedInitCoroutine does not run until this Deferred is started
     * or awaited.
     */
    val preloadJob = CoroutineScope(Dispatchers.IO).async(
        start = CoroutineStart.LAZY,
        block = DelayedInitCoroutine(this)
    )

    /**
     * This one is lazy too: the splash loader runs on the main thread only once the job is started
     * or awaited, and it is cancelled along with lifecycleScope.
     */
    val appOpenJob = lifecycleScope.async(
        Dispatchers.Main,
        CoroutineStart.LAZY,
        { FirstOpenSplashLoader(this@FirstOpenActivity).load() }
    )

    /**
     * Lazy, main-thread job running ConsentCheckCoroutine under lifecycleScope. Nothing runs until
     * it is started or awaited.
     */
    val interstitialJob =
        lifecycleScope.async(
            Dispatchers.Main,
            CoroutineStart.LAZY,
            ConsentCheckCoroutine(this)
        )

    var createdAtMillis = System.currentTimeMillis()
    /**
     * Written outside showAdResult and read there. When it is null at show time, the flow goes
     * straight to onNextAction.
     */
    var adResult: AdFullScreenResult? = null
    /**
     * Set to true by loadAdResult only in its final fallback branch, where neither the
     * split-splash flags nor the all-users interstitial flag allow an ad. The other no-ad branches
     * leave it unchanged.
     */
    var noAdFlag = AtomicBoolean(false)
    var loadingFlag = AtomicBoolean(false)
    var shownFlag = AtomicBoolean(false)

    override fun attachBaseContext(newBase: Context) {
        // Fails fast with IllegalStateException if the shared preferences have not been created
        // before this activity attaches.
        val prefs = AppPrefs.instance
            ?: throw IllegalStateException("SharedPref not initialized!")
        // An empty stored language is treated the same as no stored language.
        val lang = prefs.language.takeIf { !it.isEmpty() }
        if (lang == null) {
            // With no saved language, English is forced only when the LFO-criteria flag is off and
            // the onboarding preference is still true (it defaults to true when absent). Otherwise
            // no language is set at all.
            if (!AdConfigDefaults.DEFAULT_SOURCE.getBooleanValue(PassLfoCriteria) &&
                AppComponent.getFirstOpenConfig().getPreferences().getBoolean("ARG_KEY_SHOW_ONBOARDING", true)
            ) {
                AppComponent.getFirstOpenConfig().setLanguage("en-US")
            }
        } else {
            AppComponent.getFirstOpenConfig().setLanguage(lang)
        }
        // The language is chosen before the base context is handed to super.attachBaseContext.
        super.attachBaseContext(newBase)
    }

    override fun getLayoutId() = R.layout.activity_first_open
    override fun getConfig() = AppComponent.getFirstOpenConfig()
    override fun initViews(view: Bundle?) {
        // Refreshes the purchase flag that loadAdResult, showAdResult, navigateNext and the
        // billing checks all read.
        AppState.getInstance().isPurchased = AppUtils.isPremiumUser()
        findViewById<LottieAnimationView>(R.id.text_splash).setOnClickListener(
            OnboardingClickListener(this, 18)
        )
    }

    suspend fun showAdOrSkip(
        onAdClicked: () -> kotlin.Unit,
        onAdImpression: () -> kotlin.Unit,
        onNextAction: () -> kotlin.Unit,
        onAdClose: () -> kotlin.Unit
    ) {
        // Returning users never get the splash_inter billing detour and go straight to the ad.
        if (AppComponent.getFirstOpenConfig().isReturningUser()) {
            showAdResult(onAdClicked, onAdImpression, onNextAction, onAdClose)
            return
        }
        val store = AdConfigDefaults.DEFAULT_SOURCE
        // The check is a case-sensitive substring match on the billing config string. When it
        // matches for an unpurchased user, the billing screen opens and none of the four callbacks
        // runs.
        if (store.getBillingStringValue(AdConfigKey).contains("splash_inter", false) &&
            !AppState.getInstance().isPurchased
        ) {
            val intent = Intent(this, VslBillingActivity::class.java)
            intent.putExtra("source", "splash_inter")
            startActivity(intent)
            return
        }
        showAdResult(onAdClicked, onAdImpression, onNextAction, onAdClose)
    }

    fun startPreload() {
        // Launched under lifecycleScope, so the task is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch { ShowSplashInterstitialTask(this@FirstOpenActivity)() }
    }

    fun logSplashComplete() {
        // This is the time since preloadNativeAds stamped startTimeMillis. For example, a start of
        // 1000 and a current time of 4500 log an engagement_time of 3500 ms. If the stamp was
        // never set, the value equals the full current epoch time.
        val elapsed = System.currentTimeMillis() - startTimeMillis
        val params = bundleOf(
            "engagement_time" to elapsed
        )
        FirebaseHolder.analytics?.logEvent("inter_splash_complete", params)
    }

    override fun onCreate(bundle: Bundle?) {
        // onCreateSetup calls super.onCreate, so the view lookups below run only after the base
        // activity has been created.
        onCreateSetup(bundle)
        ConfigDebugLogger.splashCallback = MultiCallback(this, 0)
        // Each of these three checks throws IllegalArgumentException with the quoted message if
        // the splash layout lacks the named view, so creation aborts instead of failing later
        // inside the ad code.
        requireNotNull(findViewById<View>(R.id.nativeAdView)) {
            "Require id nativeAdView as FrameLayout for splash layout xml"
        }
        requireNotNull(findViewById<View>(R.id.shimmer_container_native)) {
            "Require id shimmer_container_native as ShimmerFrameLayout for splash layout xml"
        }
        requireNotNull(findViewById<View>(R.id.shimmer_container_native_layout2)) {
            "Require id shimmer_container_native_layout2 as ShimmerFrameLayout for splash layout xml"
        }
        ConfigDebugLogger.isSplashOpened = true
        FirebaseHolder.analytics?.logEvent("splash_view", null)
    }

    fun preloadNativeAds() {
        // Stamps the start time for logSplashComplete. The stamp and the inter_splash_view event
        // happen even when neither flow is active and nothing is preloaded.
        startTimeMillis = System.currentTimeMillis()
        FirebaseHolder.analytics?.logEvent("inter_splash_view", null)
        // The language flow is checked first, so it wins if both flow flags are true.
        if (AppComponent.getFirstOpenConfig().isLanguageFlow()) {
            // The LFO1 preload starts on IO only when none of its three keys is already preloaded,
            // which avoids a second request.
            if (!PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") &&
                !PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") &&
                !PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2")
            ) {
                lifecycleScope.launch(
                    Dispatchers.IO,
                    block = { PreloadLfo1Floor2Task(this@FirstOpenActivity)() }
                )
            }
            val ob1Config = AdConfigDefaults.DEFAULT_SOURCE
            if (ob1Config.isNativeOb1Enabled() &&
                ob1Config.getBooleanValue(EnableOnb1Screen) &&
                !PreloadHelper.hasNativeOb1Preload()
            ) {
                // In the language flow, the OB1 native ad is requested directly with the _1 key on
                // the calling thread. The onboarding flow instead uses PreloadOb1Floor2Task on IO.
                PreloadHelper.loadNativeAd(this, "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")
            }
            // The duplicate-language LFO2 native ad needs both its feature flag and its floor
            // flag, and is skipped if it is already preloaded.
            if (ob1Config.getBooleanValue(EnableLanguageDup) && ob1Config.isLfo2Floor1Enabled() &&
                !PreloadManager.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")
            ) {
                val adRequest = createLfo2FloorPreload1
                AdShowHelper.preloadNativeAd(AdManager.getInstance(), this, adRequest)
            }
        } else if (AppComponent.getFirstOpenConfig().isOnboardingFlow()) {
            val ob1Config = AdConfigDefaults.DEFAULT_SOURCE
            if (ob1Config.getBooleanValue(EnableOnb1Screen) &&
                !PreloadHelper.hasNativeOb1Preload()
            ) {
                lifecycleScope.launch(
                    Dispatchers.IO,
                    block = { PreloadOb1Floor2Task(this@FirstOpenActivity)() }
                )
            }
        }
    }

    fun navigateNext() {
        val config = AppComponent.getFirstOpenConfig()
        if (config.isLanguageFlow()) {
            val store = AdConfigDefaults.DEFAULT_SOURCE
            // Billing is offered before the language screen only for unpurchased users whose
            // billing string contains inter_lfo. Otherwise the language screen gets this
            // activity's intent extras.
            if (store.getBillingStringValue(AdConfigKey).contains("inter_lfo", false) &&
                !AppState.getInstance().isPurchased
            ) {
                val intent = Intent(this, VslBillingActivity::class.java)
                intent.putExtra("source", "inter_lfo")
                startActivity(intent)
            } else {
                val intent = Intent(this, VslTemplate4Language14Activity::class.java)
                intent.putExtras(this.intent)
                startActivity(intent)
            }
        } else if (config.isOnboardingFlow()) {
            // The onboarding screen receives the same forwarded extras. It has no billing check.
            val intent = Intent(this, VslTemplate4OnboardingActivity::class.java)
            intent.putExtras(this.intent)
            startActivity(intent)
        } else {
            val store = AdConfigDefaults.DEFAULT_SOURCE
            // For the main-screen path, billing appears only when after_inter_old is configured,
            // the user is returning and has not purchased. All three must hold.
            if (store.getBillingStringValue(AdConfigKey).contains("after_inter_old", false) &&
                config.isReturningUser() &&
                !AppState.getInstance().isPurchased
            ) {
                val intent = Intent(this, VslBillingActivity::class.java)
                intent.putExtra("source", "after_inter_old")
                startActivity(intent)
            } else {
                ConfigDebugLogger.startMainActivity(this, this.intent.extras)
            }
        }
        // finish() runs on every branch, so the splash never stays in the back stack behind the
        // next screen.
        finish()
    }

    fun onCreateSetup(bundle: Bundle?) {
        super.onCreate(bundle)
        val scope = lifecycleScope
        // FirstOpenInitializer runs under lifecycleScope right after super.onCreate and is
        // cancelled when the activity is destroyed.
        scope.launch(block = FirstOpenInitializer(this))
        AdCallbackHolder.listener = AdCallbackListener(this, 14)
    }

    suspend fun showAdResult(
        onAdClicked: () -> kotlin.Unit,
        onAdImpression: () -> kotlin.Unit,
        onNextAction: () -> kotlin.Unit,
        onAdClose: () -> kotlin.Unit
    ) {
        // Purchased users skip any loaded ad and go straight to the next action.
        if (AppState.getInstance().isPurchased) {
            onNextAction()
            return
        }
        val result = adResult
        if (result == null) {
            onNextAction()
        } else when (result) {
            is AppOpenAdResult -> {
                // The four callbacks are handed to the app-open show coroutine. From here on, that
                // callback decides when onNextAction and onAdClose run.
                val callback = ShowAppOpenCoroutine(
                    null,
                    this,
                    onAdClicked,
                    onAdImpression,
                    onNextAction,
                    onAdClose
                )
                AdShowHelper.showAppOpenAd(this, callback)
                Log.d("FirstOpenSDK", "showAppOpenAd")
            }

            is InterstitialAdItem -> {
                // The item can wrap a null interstitial. In that case the flow moves on at once
                // instead of launching the show coroutine, though the log line below is still
                // written.
                val ad = result.interstitialResult
                val callback = InterstitialAdCallback(
                    nextAction = onNextAction,
                    adImpressionCallback = onAdImpression,
                    adClickedCallback = onAdClicked,
                    activity = this,
                    interstitialAd = ad,
                    onAdClose = onAdClose
                )
                if (ad != null) {
                    lifecycleScope.launch(block = ShowInterstitialCoroutine(this, ad, callback))
                } else {
                    onNextAction()
                }
                Log.d("FirstOpenSDK", "showInterstitialAd")
            }

            is NativeAdItem -> {
                // The native result opens its own full-screen activity and finishes this one. None
                // of the four callbacks is called in this branch.
                startActivity(Intent(this, VslNativeSplashFullScrActivity::class.java))
                finish()
            }
        }
    }

    companion object {
        // Picks the splash ad type from remote config and loads it, logging how long the load took.
        @JvmStatic
        suspend fun loadAdResult(activity: FirstOpenActivity) =
            if (AppState.getInstance().isPurchased) null
            else {
                // The tree reads flags as follows. With SplashInterChange on, a new user gets an
                // interstitial when Show102SplNInter and EnableAllAds are both on. A returning
                // user gets a native splash when InterNativeChange, Show106SplONative and
                // EnableAllAds are all on. Without InterNativeChange, a returning user gets an
                // interstitial when Show102SplOInter and EnableAllAds are on. With
                // SplashInterChange off, the interstitial depends on Show102SplAInter and
                // EnableAllAds.
                val config = AdConfigDefaults.DEFAULT_SOURCE
                val loadState: Any =
                    if (config.getBooleanValue(SplashInterChange)) {
                        if (!AppComponent.getFirstOpenConfig().isReturningUser()) {
                            if (config.getBooleanValue(Show102SplNInter) &&
                                config.getBooleanValue(EnableAllAds)
                            ) {
                                InterstitialState(CursorUtil.splashInterRequest())
                            } else {
                                NoAdState
                            }
                        } else if (config.getBooleanValue(InterNativeChange)) {
                            if (config.getBooleanValue(Show106SplONative) &&
                                config.getBooleanValue(EnableAllAds)
                            ) {
                                AppOpenState(NativeSplashLoader.createRequest())
                            } else {
                                NoAdState
                            }
                        } else if (config.getBooleanValue(Show102SplOInter) &&
                            config.getBooleanValue(EnableAllAds)
                        ) {
                            InterstitialState(CursorUtil.splashInterRequest())
                        } else {
                            NoAdState
                        }
                    } else if (config.getBooleanValue(Show102SplAInter) &&
                        config.getBooleanValue(EnableAllAds)
                    ) {
                        InterstitialState(CursorUtil.splashInterRequest())
                    } else {
                        // This is the only branch that records noAdFlag.
                        activity.noAdFlag.set(true)
                        NoAdState
                    }
                // NoAdState produces a null result, which showAdResult treats as "go to next
                // action".
                if (loadState !is NoAdState) {
                    if (loadState is InterstitialState) {
                        // A null from the loader stays null instead of becoming an
                        // InterstitialAdItem. The logged duration covers the whole load.
                        val result = measureTimedValue {
                            InterstitialManager
                                .loadInterstitialAd(activity, loadState.request)
                                ?.let(::InterstitialAdItem)
                        }
                        Log.d(
                            "FirstOpenSDK",
                            "loadInterstitialAd complete in ${result.duration}"
                        )
                        result.value
                    } else if (loadState is AppOpenState) {
                        val result = measureTimedValue {
                            // The layout comes from the splash native config's LAYOUT_1 entry,
                            // falling back to the loading app-open layout when none is configured.
                            val layoutId =
                                ConfigDebugLogger.config.splashConfig.nativeAd
                                    ?.getLayoutId(AdLayoutType.LAYOUT_1)
                                    ?: R.layout.loading_native_app_open
                            // If the native load takes longer than 60 seconds, it yields null, so
                            // the splash falls back to the next action with no ad.
                            val nativeAd = withTimeoutOrNull(
                                60_000L,
                                NativeSplashCoroutine(
                                    deferred = loadState.request,
                                    activity = activity,
                                    layoutId = layoutId
                                )
                            )
                            // AppOpenState loads end up as a NativeAdItem, which showAdResult
                            // handles by opening the full-screen native activity.
                            nativeAd?.let(::NativeAdItem)
                        }
                        Log.d(
                            "FirstOpenSDK",
                            "loadAppOpenAd complete with result:$result in ${result.duration}"
                        )
                        result.value
                    } else throw NoWhenBranchMatchedException()
                } else null
            }

        @JvmStatic
        fun navigateByKey(activity: FirstOpenActivity, key: String) {
            // The keys match the source extras that showAdOrSkip and navigateNext pass to the
            // billing screen. Each key resumes the step that billing replaced, and any other key
            // runs the normal navigateNext routing.
            when (key) {
                "splash_inter" -> activity.lifecycleScope.launch(
                    block = LoadAdsCoroutine(activity)
                )

                "inter_lfo" -> {
                    // Unlike navigateNext, the inter_lfo and after_inter_old branches do not call
                    // finish() on the splash activity.
                    val intent = Intent(activity, VslTemplate4Language14Activity::class.java)
                    intent.putExtras(activity.intent)
                    activity.startActivity(intent)
                }

                "after_inter_old" ->
                    ConfigDebugLogger.startMainActivity(activity, activity.intent.extras)

                else -> activity.navigateNext()
            }
        }
    }
}
