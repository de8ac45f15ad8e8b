/*
 * Sets up process-wide state when the app process starts. attachBaseContext runs first and
 * installs MultiDex only below API 21. onCreate then calls initAppState, which runs the framework
 * onCreate, and goes on to load preferences, pick day or night mode and build the ad
 * configuration. That configuration is handed to the ElrinoAd singleton, which drives Adjust
 * setup, an RSA check of the API key against the package name, a Facebook flush receiver, Firebase
 * analytics and first-open storage. The steps share the adConfig and testDeviceIds fields, so
 * initAppState must run before the rest of onCreate.
 */
package com.my.notepad.other

import adconfig.AdConfigKeys
import adconfig.AperoAdConfig

import adsession.AdSessionState

import adstate.AdState

import analytics.FirebaseHolder

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Base64
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner

import ads.ActivityLifecycleTracker
import ads.ElrinoAd

import attribution.AttributionListener

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.adjust.sdk.LogLevel
import com.facebook.internal.d_2
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

import consent.ConsentManager

import eventfailure.EventTrackingFailedListener
import eventsuccess.EventTrackingSucceededListener

import firstopen.VslFirstOpen

import flush.FlushCallback

import java.io.File
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec

import javax.crypto.Cipher

import androidx.multidex.MultiDex

import androidx.appcompat.app.AppCompatDelegate

import session.SessionTrackingFailedListener
import session.SessionTrackingSucceededListener

import app.notepad.prefs.AppPrefs
import config.remote.RemoteConfigReader
import app.notepad.prefs.AppUtils
import settings.AppSettings

import startup.StartupHelper

import vslsdk.VslSdk

class ApplicationClass : Application() {
    /**
     * Assigned twice during startup: initAppState builds one, then onCreate builds a fresh one and
     * passes that object to ElrinoAd.
     */
    @JvmField
    var adConfig: AperoAdConfig? = null
    /**
     * Null until initAppState creates it; onCreate adds an entry and then shares this same list
     * with the ad config.
     */
    @JvmField
    var testDeviceIds: ArrayList<String>? = null

    override fun onCreate() {

        // Must come first because it calls super.onCreate() and creates testDeviceIds, which is
        // dereferenced with !! further down.
        initAppState()
        // The notepad's language store, set up before any screen reads it.
        AppPrefs.init(this)
        // The remote-config store the first-open screens read.
        RemoteConfigReader.application = this

        // Only obtains the process-wide lifecycle owner; the returned value is not kept.
        ProcessLifecycleOwner.get()

        //day or night mode set
        val dayNightMode = AppUtils.getPreference(this, "day_night_mode")
        // Only the exact string "day" selects mode 1 (MODE_NIGHT_NO); any other value gives mode 2
        // (MODE_NIGHT_YES).
        if (dayNightMode == "day") {
            AppCompatDelegate.setDefaultNightMode(1)
        } else {
            AppCompatDelegate.setDefaultNightMode(2)
        }

        val settingsLock = AppSettings.lock
        // Double-checked creation: the outer check skips the lock once an instance exists, and the
        // inner check under AppSettings.lock stops a thread that waited on the lock from building
        // a second instance.
        if (AppSettings.instance == null) {
            synchronized(settingsLock) {
                if (AppSettings.instance == null) {
                    AppSettings.instance = AppSettings(this)
                }
            }
        }

        StartupHelper.initialize(this)

        // Replaces the config built in initAppState; after these assignments counter is 0 and
        // sandbox is false.
        adConfig = AperoAdConfig()
        adConfig!!.apiKey = ""
        adConfig!!.counter = 0
        adConfig!!.sandbox = false
        adConfig!!.testDeviceIds = java.util.ArrayList()
        adConfig!!.counter = 0
        // Stays production unless config.sandbox is true below.
        var environment = "production"
        adConfig!!.sandbox = false

        adConfig!!.application = this
        adConfig!!.apiKey = "YOUR_API_KEY"
        val adConfigKeys = AdConfigKeys()
        adConfigKeys.adjustTokenId = "YOUR_ADJUST_APP_TOKEN"
        adConfigKeys.adjustClientEventToken = "YOUR_ADJUST_EVENT_TOKEN"
        adConfig!!.keys = adConfigKeys
        // Relies on initAppState having created the list; this list then replaces the empty one
        // set on the config above.
        testDeviceIds!!.add("9C4D60DA78BEA2B6BF0E947EBCAC05DF")
        adConfig!!.testDeviceIds = testDeviceIds

        val aAd = ElrinoAd.getInstance()
        val config = adConfig
        // config is a local val so Kotlin can smart-cast it to non-null for the rest of the
        // method.
        if (config == null) {
            throw RuntimeException("cant not set AperoAdConfig null")
        }
        aAd.application = this
        aAd.adConfig = config
        val sandbox = config.sandbox
        // One flag feeds both the global dev-variant state and the Adjust environment, so the two
        // agree.
        AdState.isDevVariant = sandbox
        aAd.initFlag = false
        Log.i("ElrinoAd", "Config variant dev: " + AdState.isDevVariant)
        Log.i("ElrinoAd", "init adjust")
        val adjustToken = config.keys.adjustTokenId
        if (sandbox) {
            environment = "sandbox"
        }
        Log.i("Application", "setupAdjust: $environment")
        val application = aAd.adConfig.application
        val adjustConfig = AdjustConfig(application, adjustToken, environment)
        // Third-party sharing is set through the static Adjust API before Adjust.onCreate receives
        // the config.
        Adjust.trackThirdPartySharing(AdjustThirdPartySharing(true))
        adjustConfig.setLogLevel(LogLevel.VERBOSE)
        adjustConfig.setPreinstallTrackingEnabled(true)
        adjustConfig.setOnAttributionChangedListener(AttributionListener())
        adjustConfig.setOnEventTrackingSucceededListener(EventTrackingSucceededListener(aAd, 19))
        adjustConfig.setOnEventTrackingFailedListener(EventTrackingFailedListener())
        adjustConfig.setOnSessionTrackingSucceededListener(SessionTrackingSucceededListener())
        adjustConfig.setOnSessionTrackingFailedListener(SessionTrackingFailedListener())
        adjustConfig.setSendInBackground(true)
        // Listeners and options are all set before this call, which hands the config to Adjust.
        Adjust.onCreate(adjustConfig)
        aAd.adConfig.application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        // The adjust log gets a validity line, then the token and the environment, each block
        // ending in a blank line; the label text comes from this app's string resources.
        val valid = adjustConfig.isValid()
        val adjustLog = aAd.adjustLog
        if (valid) {
            adjustLog.append(adjustConfig.context.getString(2132017490))
            adjustLog.append("\n\n")
        } else {
            adjustLog.append(adjustConfig.context.getString(2132017489))
            adjustLog.append("\n\n")
        }
        adjustLog.append(adjustConfig.context.getString(2132017190)).append(adjustToken).append("\n\n")
            .append(adjustConfig.context.getString(2132017189)).append(environment).append("\n\n")

        val apiKey = config.apiKey
        // An empty key stops startup before any decryption is tried.
        if (apiKey.isEmpty()) {
            throw RuntimeException("API key not config")
        }
        val appPackageName = packageName
        // apiKey holds Base64 text whose decoded bytes are the RSA ciphertext decrypted below;
        // flag 0 is Base64.DEFAULT.
        val encryptedKey = Base64.decode(apiKey, 0)
        var key: PrivateKey?
        try {
            // Strips the marker lines and line breaks so only the Base64 body is decoded into the
            // PKCS#8 bytes.
            val keyBytes = Base64.decode(
                "YOUR_PRIVATE_KEY"
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "")
                    .replace("\r", "")
                    .replace("\n", ""), 0
            )
            val spec = PKCS8EncodedKeySpec(keyBytes)
            key = KeyFactory.getInstance("RSA").generatePrivate(spec)
        } catch (e: NoSuchAlgorithmException) {
            // Every parse failure, whatever its type, is printed and leaves key null, so startup
            // goes on to the cipher step.
            e.printStackTrace()
            key = null
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
            key = null
        } catch (e: NullPointerException) {
            e.printStackTrace()
            key = null
        } catch (e: Exception) {
            e.printStackTrace()
            key = null
        }
        val cipher = Cipher.getInstance("RSA/None/PKCS1Padding", "BC")
        // Mode 2 is Cipher.DECRYPT_MODE; the BC provider is requested by name with PKCS#1 padding.
        cipher.init(2, key)
        // The plaintext is split on "-": part 0 must equal ElrinoAds and part 1 the package name.
        // For example, with package com.example.app the text ElrinoAds-com.example.app passes;
        // parts after index 1 are not checked.
        val decryptedBytes = cipher.doFinal(encryptedKey)
        // The decrypted API key must start with the SDK name followed by this app's package name
        String(decryptedBytes, Charsets.UTF_8).split("-").forEachIndexed { index, part ->
            if (index == 0 && part != "ElrinoAds" || index == 1 && part != appPackageName) {
                // Thrown from inside the loop, so the first mismatching part ends startup.
                throw RuntimeException("Invalid api key.Check the package name again or contact the admin")
            }
        }

        // Initialized before the flush receiver below is registered.
        FacebookSdk.sdkInitialize(this)
        val flushCallback = FlushCallback(21, aAd, this)
        val flushReceiver = d_2(1)
        aAd.flushReceiver = flushReceiver
        flushReceiver.b_3 = flushCallback
        // The receiver is stored on aAd before registration; LocalBroadcastManager delivers only
        // broadcasts sent through it within this process.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(aAd.flushReceiver, IntentFilter("com.facebook.sdk.APP_EVENTS_FLUSHED"))

        // isInitializing brackets the Firebase setup: true while the analytics instance is
        // obtained, false once it is stored.
        AdSessionState.getInstance().isEnabled = true
        AdSessionState.getInstance().isInitializing = true
        val consentManager = ConsentManager.instance
        // Creates the analytics instance only when none is stored, so an existing one is kept.
        if (FirebaseHolder.analytics == null) {
            FirebaseHolder.analytics = FirebaseAnalytics.getInstance(this)
        }
        AdSessionState.getInstance().isInitializing = false

        // The first-open SDK gets its own private prefs file and a Gson instance, and its state
        // receives the application context.
        val vslPrefs = VslSdk.instance.getPrefs()
        val sharedPreferences = getSharedPreferences("vsl_template2_prefs", MODE_PRIVATE)
        vslPrefs.sharedPreferences = sharedPreferences
        vslPrefs.gson = Gson()
        val firstOpenState = VslFirstOpen.state
        firstOpenState.context = this
        Log.i("VslTemplate2FirstOpenSDK", "Using version 3.1.1-alpha02")
    }

    /**
     * Calls super.onCreate() itself, so onCreate must call this once and before anything else. It
     * also creates testDeviceIds and a first ad config, records the install time once and loads
     * saved revenue.
     */
    fun initAppState() {
        super.onCreate()
        testDeviceIds = ArrayList()

        adConfig = AperoAdConfig()
        adConfig!!.apiKey = ""
        adConfig!!.counter = 0
        adConfig!!.sandbox = false
        adConfig!!.testDeviceIds = java.util.ArrayList()
        adConfig!!.application = this

        val preferences = getSharedPreferences("elrino_ad_pref", MODE_PRIVATE)
        // 0 means nothing is stored: the first launch saves the current time, and later launches
        // read that value back unchanged.
        var installTime = preferences.getLong("KEY_INSTALL_TIME", 0)
        if (installTime == 0L) {
            installTime = System.currentTimeMillis()
            preferences.edit().putLong("KEY_INSTALL_TIME", installTime).apply()
        }

        // The returned instance is not kept.
        FirebaseAnalytics.getInstance(this)
        // Same prefs file as above; total revenue defaults to 0f when nothing was saved.
        val pref = getSharedPreferences("elrino_ad_pref", MODE_PRIVATE)
        AdState.totalRevenue =
            pref.getFloat("KEY_CURRENT_TOTAL_REVENUE_001_AD", 0f)
    }


    /**
     * Runs before onCreate, so MultiDex is in place before any other startup code.
     */
    override fun attachBaseContext(context: Context) {

        super.attachBaseContext(context)

        Log.i("MultiDex", "Installing application")
        // API 21 and newer load multiple dex files natively, so MultiDex.install is only called on
        // older versions.
        if (Build.VERSION.SDK_INT >= 21) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                // A test Context can throw when asked for applicationInfo; that case is logged and
                // treated as null, which skips installation without failing.
                val appInfo: ApplicationInfo? = try {
                    applicationInfo
                } catch (e: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e
                    )
                    null
                }
                if (appInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    return
                }
                MultiDex.install(this)
            } catch (ex: Exception) {
                // Any other install failure is rethrown as a RuntimeException carrying the
                // original message, which stops startup.
                Log.e("MultiDex", "MultiDex installation failure", ex)
                throw RuntimeException("MultiDex installation failed (" + ex.message + ").")
            }
            // Reached only when install returned normally; the early return above skips this log.
            Log.i("MultiDex", "install done")
        }
    }

}
