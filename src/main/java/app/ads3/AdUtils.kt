/*
 * Collects static helpers under one abstract class: kotlinx.serialization serializer lookup for
 * runtime values, ad request, click and revenue analytics, Compose Constraints building and
 * packing, font request dispatch, Ktor response helpers, credential error mapping, onboarding
 * preload requests and a few composables. The two revenue entry points, reportApplovinRevenue and
 * reportAdmobRevenue, both pass through logPaidAdImpression, which then calls
 * logTotalRevenueEvent. Revenue state is shared through the "elrino_ad_pref" SharedPreferences
 * file and the in-memory RevenueStore.totalRevenue001. Font requests share FontRequestWorker's
 * typeface cache, executor and pendingReplies map, and that map is only touched while holding
 * FontRequestWorker.lock. Constraint helpers all end in createConstraints, which validates the
 * bounds before packConstraints encodes them into one Long.
 */
package app.ads3

import adunit.DoubleAdUnit
import adunit.SingleAdUnit
import adunit.TripleAdUnit
import ads.AdType
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.ViewModelStore
import appsflyer.AppsflyerTracker
import bytes.ReadBuffer
import callback.TypefaceCallbackHandler
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import com.adcolony.sdk.Z0_2
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.valentinilk.shimmer.shimmer
import common.Utils
import concurrent.DispatchRunnable
import concurrent.TaskFuture
import config.NativeLayout
import container.AppContainer
import core.AdsManager
import credentials.CredentialError
import credentials.CustomCredentialError
import domerror.DomErrorKind
import extras.EmptyExtras
import fonts.FailureRunnable
import fonts.FontLoadTask
import fonts.FontRequest
import fonts.FontRequestWorker
import fonts.ReplyConsumer
import fonts.ReplyRunnable
import fonts.TypefaceResult
import handler.HandlerExecutor
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.charset
import io.ktor.http.contentType
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.charsets.decode
import io.ktor.utils.io.core.Input
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer
import loader.LoaderViewModel
import network.NetworkUtils
import onboarding.FullScreenNativeScreen
import onboarding.OnboardingScreen
import parsing.ParsingException
import preload.PreloadRequest
import pubkey.PublicKeyDomException
import remote.ObContent1FlagKey
import remote.ObContent1MultiFloorKey
import remote.ObContent2FlagKey
import remote.ObContent2MultiFloorKey
import remote.ObContent4FlagKey
import remote.ObContent4MultiFloorKey
import remote.ObFullScreen1FlagKey
import remote.ObFullScreen2FlagKey
import remote.ObFullScreenDefaultFlagKey
import remote.ObFullScreenFlagKey
import remote.RemoteConfigs
import revenue.RevenueStore
import support.FontCallback
import text.Strings
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.scaledDp
import tracking.RevenueTracker
import viewmodel.ViewModelProviderImpl
import java.io.EOFException
import java.nio.charset.Charset
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

abstract class AdUtils {
    abstract fun getFraction(value: Any?): Float

    abstract fun setIndex(value: Int)

    abstract fun setValueAt(
        key: Any?,
        fraction: Float
    )

    abstract fun setLayoutMode(value: Int)

    abstract fun setEnabled(value: Boolean)

    abstract fun isReady(): Boolean

    abstract fun reset()

    /**
     * Does nothing by default, so a subclass only overrides it when it reacts to the flag.
     */
    open fun onDisplayChanged(value: Boolean) {}

    /**
     * Both getters return null unless a subclass overrides them, so callers must handle null.
     */
    open val titleOrNull: String?
        get() = null

    open val nameOrNull: String?
        get() = null

    companion object {
        /**
         * Picks a serializer from the runtime shape of the value, recursing into containers. For
         * example listOf(1, null) resolves Int's serializer through findSerializerForCollection,
         * which makes it nullable because of the null, giving a list of nullable Int. The final
         * unchecked cast to KSerializer<Any> lets every branch return one type.
         */
        @Suppress("UNCHECKED_CAST")
        @OptIn(InternalSerializationApi::class)
        @JvmStatic
        fun findSerializer(value: Any?, module: Z0_2): KSerializer<Any> {
            return when (value) {
                // A null value carries no type, so a nullable String serializer is used.
                null -> String.serializer().nullable

                is List<*> -> {
                    val serializer = findSerializerForCollection(value, module)
                    ListSerializer(serializer)
                }

                is Array<*> -> {
                    // Only the first element decides the element serializer, and an array is
                    // encoded as a list: arrayOf(5, 6) gives ListSerializer over Int's serializer,
                    // while an empty array or one whose first element is null falls back to
                    // String.
                    val first = value.firstOrNull()
                    if (first != null) {
                        ListSerializer(findSerializer(first, module))
                    } else {
                        ListSerializer(String.serializer())
                    }
                }

                is Set<*> -> {
                    val serializer = findSerializerForCollection(value, module)
                    SetSerializer(serializer)
                }

                is Map<*, *> -> {
                    // Keys and values are resolved independently, so mapOf("a" to 1) gives
                    // MapSerializer(String, Int), and an empty map gets String for both sides.
                    val keySerializer = findSerializerForCollection(value.keys, module)
                    val valueSerializer = findSerializerForCollection(value.values, module)
                    MapSerializer(keySerializer, valueSerializer)
                }

                else -> Z0_2.s(module, value::class) ?: value::class.serializer()
            } as KSerializer<Any>
        }

        /**
         * Uses the application context when it exists, so the preferences are not opened through a
         * short-lived context; if applicationContext is null the receiver itself is used.
         */
        @JvmStatic
        fun Context.getFirebaseMessagingPrefs(): SharedPreferences =
            (applicationContext ?: this).getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)

        /**
         * Sends the ad unit id, which may be null, in a bundle under event name
         * "event_user_click_ads" to both the FirebaseAnalytics instance and
         * com.facebook.appevents.j_2; the same bundle object goes to both.
         */
        @JvmStatic
        fun trackUserClickAd(
            context: Context,
            adUnitId: String?,
        ) {
            Log.d("ElrinoLogEventManager", String.format("User click ad for ad unit %s.", Utils.formatForLog(adUnitId)))
            val extras = Bundle()
            extras.putString("ad_unit_id", adUnitId)
            FirebaseAnalytics.getInstance(context).a(extras, "event_user_click_ads")
            com.facebook.appevents.j_2(context, null).d(extras, "event_user_click_ads")
        }

        /**
         * Reads the running total that logPaidAdImpression keeps under
         * KEY_CURRENT_TOTAL_REVENUE_AD, or 0 if it was never written, and sends it as "value"
         * under the caller's event name to both analytics entry points.
         */
        @JvmStatic
        fun logTotalRevenueEvent(
            context: Context,
            eventName: String,
        ) {
            val revenue =
                context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
                    .getFloat("KEY_CURRENT_TOTAL_REVENUE_AD", 0f)

            val params = Bundle()
            params.putFloat("value", revenue)

            FirebaseAnalytics.getInstance(context).a(params, eventName)
            com.facebook.appevents.j_2(context, null).d(params, eventName)
        }

        /**
         * Forwards a MAX impression into logPaidAdImpression with precision 0 and provider
         * "AppLovin", so the micro-to-unit division applied for "Admob" there is not applied. The
         * network name is passed both as adNetwork and as adSource, and the network placement goes
         * in as adSourceUnitId. Adjust and RevenueTracker then get the original Double revenue
         * when their configs allow.
         */
        @JvmStatic
        fun reportApplovinRevenue(
            context: Context,
            adValue: MaxAd,
            adType: AdType,
        ) {
            // Narrowing to Float keeps about seven significant digits; the Adjust and
            // RevenueTracker calls below read adValue.revenue again, so they get the full Double.
            val adRevenue = adValue.revenue.toFloat()
            logPaidAdImpression(
                context,
                adRevenue,
                0,
                adValue.adUnitId,
                adValue.networkName,
                "AppLovin",
                adValue.networkPlacement,
                adType,
                adValue.networkName,
            )

            // neu ho tro bao cao suy them cho adjust
            if (AdsManager.getInstance().adConfig.adjustConfig != null) {
                // Shadows the Float of the same name above; this one is the Adjust revenue object,
                // built only when an Adjust config is present, with revenue always given in USD.
                val adRevenue = AdjustAdRevenue("applovin_max_sdk")
                adRevenue.setRevenue(adValue.revenue, "USD")
                adRevenue.setAdRevenueNetwork(adValue.networkName)
                adRevenue.setAdRevenueUnit(adValue.adUnitId)
                adRevenue.setAdRevenuePlacement(adValue.placement)
                Adjust.trackAdRevenue(adRevenue)
            }
            // Creates the shared tracker on first use so the instance is non-null from here on.
            if (AppsflyerTracker.instance == null) {
                AppsflyerTracker.instance = AppsflyerTracker()
            }
            AppsflyerTracker.instance!!
            Log.i(
                "ElrinoAppsflyer",
                "pushTrackEventApplovin  enableAppsflyer:false --- value: ${adValue.revenue} -- adType: $adType -- monetizationNetwork: ${adValue.networkName}",
            )
            // Runs only when the ad config enables revenue tracking, passing the revenue as a USD
            // Double.
            if (AdsManager.getInstance().adConfig.isRevenueTrackingEnabled) {
                RevenueTracker.trackRevenue(context, "USD", adValue.revenue)
            }
        }

        /**
         * Handles an AdMob paid event: logs the response info as JSON through Gson, then calls
         * logPaidAdImpression with the raw micros and provider "Admob", so the value there is
         * divided by 1E06. Adjust receives the micros converted to currency units in the AdValue's
         * own currency.
         */
        @JvmStatic
        fun reportAdmobRevenue(
            context: Context,
            adValue: AdValue,
            adUnitId: String?,
            responseInfo: ResponseInfo,
            adType: AdType,
        ) {
            Log.d("ElrinoLogEventManager", "logPaidAdImpression: ${Gson().toJson(responseInfo)}")

            logPaidAdImpression(
                context,
                adValue.valueMicros.toFloat(),
                adValue.precisionType,
                adUnitId,
                responseInfo.mediationAdapterClassName,
                "Admob",
                null,
                adType,
                responseInfo.loadedAdapterResponseInfo!!.adSourceName,
            )
            if (AdsManager.getInstance().adConfig.adjustConfig != null) {
                val adRevenue = AdjustAdRevenue("admob_sdk")
                // Converts micros to currency units: valueMicros 1_500 becomes 0.0015.
                adRevenue.setRevenue(adValue.valueMicros / 1E06, adValue.currencyCode)
                Adjust.trackAdRevenue(adRevenue)
            }
            if (AppsflyerTracker.instance == null) {
                AppsflyerTracker.instance = AppsflyerTracker()
            }
            AppsflyerTracker.instance!!
            // Reads the adapter instance name only for the log line below; the !! throws if the
            // loaded adapter info is null.
            val monetizationNetwork = responseInfo.loadedAdapterResponseInfo!!.adSourceInstanceName
            Log.i(
                "ElrinoAppsflyer",
                "pushTrackEventAdmob  enableAppsflyer:false --- value: ${adValue.valueMicros / 1E06} -- adType: $adType -- monetizationNetwork: $monetizationNetwork",
            )
            if (AdsManager.getInstance().adConfig.isRevenueTrackingEnabled) {
                // Passes valueMicros, converted to Double but not divided, together with the
                // AdValue's currency code.
                RevenueTracker.trackRevenue(context, adValue.currencyCode, adValue.valueMicros.toDouble())
            }
        }

        // Applies the system font weight adjustment (API 31+) to the given typeface
        @JvmStatic
        fun applyFontWeightAdjustment(
            configuration: Configuration,
            typeface: Typeface?,
        ): Typeface? {
            // Returns null rather than the input typeface whenever no change applies: below API
            // 31, when the adjustment is undefined (Int.MAX_VALUE) or 0, or when typeface is null.
            // Otherwise the adjustment is added to the current weight, for example 400 + 300 =
            // 700, and the sum goes through Utils.clamp with bounds 1 and 1000, the weight range
            // Typeface.create accepts.
            if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                configuration.fontWeightAdjustment != 0 && typeface != null
            ) {
                val weight = typeface.weight
                return Typeface.create(
                    typeface,
                    Utils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic,
                )
            }
            return null
        }

        /**
         * Always labels the platform "Admob" whatever adType is, records whether NetworkUtils
         * reports a connection at request time, and sends the bundle only to the FirebaseAnalytics
         * instance, not to the Facebook entry point.
         */
        @JvmStatic
        fun trackAdRequest(
            context: Context,
            adUnitId: String?,
            adType: AdType,
        ) {
            Log.i(
                "ElrinoLogEventManager",
                String.format(
                    "trackAdRequest adPlatform:%s  - adUnitId: %s  -  adType: %s",
                    "Admob",
                    Utils.formatForLog(adUnitId),
                    adType.toString(),
                ),
            )
            val extras = Bundle()
            extras.putString("ad_platform", "Admob")
            extras.putString("adunitid", adUnitId)
            extras.putBoolean("network_status", NetworkUtils.isNetworkConnected(context))
            extras.putString("ad_format", adType.toString())

            FirebaseAnalytics.getInstance(context).a(extras, "track_ad_request")
        }

        /**
         * Builds the same four base parameters as trackAdRequest, adds the ad source only when the
         * response has loaded adapter info, and sends the result as "track_ad_matched_request" to
         * the FirebaseAnalytics instance only.
         */
        @JvmStatic
        fun trackAdMatchedRequest(
            context: Context,
            adUnitId: String?,
            adType: AdType,
            responseInfo: ResponseInfo?,
        ) {
            val extras = Bundle()
            extras.putString("ad_platform", "Admob")
            extras.putString("adunitid", adUnitId)
            extras.putBoolean("network_status", NetworkUtils.isNetworkConnected(context))
            extras.putString("ad_format", adType.toString())

            // Both null checks guard the !! reads of loadedAdapterResponseInfo in this branch.
            if (responseInfo != null && responseInfo.loadedAdapterResponseInfo != null) {
                Log.i(
                    "ElrinoLogEventManager",
                    String.format(
                        "trackAdMatchedRequest adPlatform:%s  - adUnitId: %s  -  adType: %s  -  adSourceUnitId:   -  adSource: %s",
                        "Admob",
                        Utils.formatForLog(adUnitId),
                        adType.toString(),
                        responseInfo.loadedAdapterResponseInfo!!.adSourceName,
                    ),
                )
                extras.putString("ad_source", responseInfo.loadedAdapterResponseInfo!!.adSourceName)
                // Stores the key with a null value, so the key is still present in the bundle.
                extras.putString("ad_source_unit_id", null)
            } else {
                Log.i(
                    "ElrinoLogEventManager",
                    String.format(
                        "trackAdMatchedRequest adPlatform:%s  - adUnitId: %s  -  adType: %s  - responseInfo is null",
                        "Admob",
                        Utils.formatForLog(adUnitId),
                        adType.toString(),
                    ),
                )
            }
            FirebaseAnalytics.getInstance(context).a(extras, "track_ad_matched_request")
        }

        /**
         * Reports one paid impression in two shapes: impressionParameters keeps the raw input
         * under "valuemicros", while extras carries "value", which is divided by 1E06 only for
         * provider "Admob". It also sends an Adjust revenue event when configured, updates the
         * stored running total and the in-memory 0.01 accumulator, and fires the 3-day and 7-day
         * total events once each.
         */
        @JvmStatic
        fun logPaidAdImpression(
            context: Context,
            valueMicros: Float,
            precisionType: Int,
            adUnitId: String?,
            adNetwork: String?,
            mediationProvider: String,
            adSourceUnitId: String?,
            adType: AdType,
            adSource: String,
        ) {
            // value starts as the raw input and is only rescaled for AdMob: AdMob 25_000 micros
            // becomes 0.025, while an AppLovin 0.025 passes through as 0.025.
            var value = valueMicros.toDouble()
            Log.i(
                "ElrinoLogEventManager",
                String.format(
                    "Paid event of value %.0f microcents in currency USD of precision %s%n occurred for ad unit %s from ad network %s.mediation provider: %s . adSource = %s . adSourceUnitId = %s",
                    valueMicros,
                    precisionType,
                    Utils.formatForLog(adUnitId),
                    adNetwork,
                    mediationProvider,
                    adSource,
                    adSourceUnitId,
                ),
            )
            val impressionParameters = Bundle()
            impressionParameters.putDouble("valuemicros", value)
            impressionParameters.putString("currency", "USD")
            impressionParameters.putInt("precision", precisionType)
            impressionParameters.putString("adunitid", adUnitId)
            impressionParameters.putString("network", adNetwork)
            impressionParameters.putString("ad_platform", mediationProvider)
            impressionParameters.putString("ad_source_unit_id", adSourceUnitId)
            impressionParameters.putString("ad_format", adType.toString())
            impressionParameters.putString("ad_source", adSource)

            // The provider string must match "Admob" exactly for the division to happen; any other
            // provider keeps its value as given.
            if (mediationProvider == "Admob") {
                // update value
                value /= 1E06
            }

            val extras = Bundle()
            extras.putDouble("value", value)
            extras.putString("currency", "USD")
            extras.putInt("precision", precisionType)
            extras.putString("adunitid", adUnitId)
            extras.putString("ad_platform", mediationProvider)
            extras.putString("network", adNetwork)
            extras.putString("ad_source_unit_id", adSourceUnitId)
            extras.putString("ad_format", adType.toString())
            extras.putString("ad_source", adSource)

            // The !! re-reads the same adjustConfig checked in the condition, and the revenue
            // event token comes from that config.
            if (AdsManager.getInstance().adConfig.adjustConfig != null) {
                val revenueAdjust = AdjustEvent(AdsManager.getInstance().adConfig.adjustConfig!!.revenueEventToken)
                revenueAdjust.setRevenue(value, "USD")
                Adjust.trackEvent(revenueAdjust)
            }
            FirebaseAnalytics.getInstance(context).a(extras, "paid_ad_impression_value")
            com.facebook.appevents.j_2(context, null).d(extras, "paid_ad_impression_value")
            FirebaseAnalytics.getInstance(context).a(impressionParameters, "paid_ad_impression")
            if (AdsManager.getInstance().eventTracker != null) {
                AdsManager.getInstance()
            }
            com.facebook.appevents.j_2(context, null).d(impressionParameters, "paid_ad_impression")

            // Save total revenue ad
            val sharedPreferences = context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
            val newTotalRevenueAd =
                (valueMicros.toDouble() / 1E06 + sharedPreferences.getFloat("KEY_CURRENT_TOTAL_REVENUE_AD", 0f)).toFloat()
            sharedPreferences
                .edit()
                .putFloat("KEY_CURRENT_TOTAL_REVENUE_AD", newTotalRevenueAd)
                .apply()
            // apply() updates the in-memory preferences at once, so logTotalRevenueEvent, which
            // reads the same key, sees the total just written.
            logTotalRevenueEvent(context, "event_current_total_revenue_ad")

            // The accumulator adds the raw input, not divided, and its current sum is mirrored to
            // KEY_CURRENT_TOTAL_REVENUE_001_AD after each impression.
            RevenueStore.totalRevenue001 += valueMicros
            val valueMicros001 = RevenueStore.totalRevenue001
            context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
                .edit()
                .putFloat("KEY_CURRENT_TOTAL_REVENUE_001_AD", valueMicros001)
                .apply()
            // For example three AdMob impressions of 4_000 micros sum to 12_000; 12_000 /
            // 1_000_000 = 0.012 reaches 0.01, so one "paid_ad_impression_value_001" event is sent
            // with 0.012, and the sum and its stored copy return to 0.
            val revenue001Ad = RevenueStore.totalRevenue001 / 1000000
            if (revenue001Ad >= 0.01) {
                RevenueStore.totalRevenue001 = 0f
                context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
                    .edit()
                    .putFloat("KEY_CURRENT_TOTAL_REVENUE_001_AD", 0f)
                    .apply()

                val extras = Bundle()
                extras.putFloat("value", revenue001Ad)
                FirebaseAnalytics.getInstance(context).a(extras, "paid_ad_impression_value_001")
                com.facebook.appevents.j_2(context, null).d(extras, "paid_ad_impression_value_001")
            }

            // 259200000 ms is 3 days since the stored install time. If KEY_INSTALL_TIME was never
            // written, the default 0 makes the elapsed time the whole epoch offset, so the event
            // fires on the first impression. Setting the flag after sending keeps the event to
            // once per stored preferences file.
            val installTime = context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).getLong("KEY_INSTALL_TIME", 0L)
            val isPushEventRevenue3Day = context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).getBoolean("KEY_PUSH_EVENT_REVENUE_3_DAY", false)
            if (!isPushEventRevenue3Day && System.currentTimeMillis() - installTime >= 259200000L) {
                Log.d("ElrinoLogEventManager", "logTotalRevenueAdAt3DaysIfNeed: ")
                logTotalRevenueEvent(context, "event_total_revenue_ad_in_3_days")
                context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("KEY_PUSH_EVENT_REVENUE_3_DAY", true)
                    .apply()
            }

            // Same one-shot pattern for 7 days, 604800000 ms; when both flags are unset and 7 days
            // have passed, the 3-day and 7-day events are both sent in the same call.
            val installTime7 = context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).getLong("KEY_INSTALL_TIME", 0L)
            val isPushEventRevenue7Day = context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).getBoolean("KEY_PUSH_EVENT_REVENUE_7_DAY", false)
            if (!isPushEventRevenue7Day && System.currentTimeMillis() - installTime7 >= 604800000L) {
                Log.d("ElrinoLogEventManager", "logTotalRevenueAdAt7DaysIfNeed: ")
                logTotalRevenueEvent(context, "event_total_revenue_ad_in_7_days")
                context.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("KEY_PUSH_EVENT_REVENUE_7_DAY", true)
                    .apply()
            }
        }

        /**
         * Checks run in order, each throwing IllegalArgumentException: width order, height order,
         * then non-negative minimums. For example (10, 5, 0, 0) fails the first check before the
         * sign check is reached.
         */
        @JvmStatic
        fun createConstraints(
            minWidth: Int,
            maxWidth: Int,
            minHeight: Int,
            maxHeight: Int,
        ): Constraints {
            require(maxWidth >= minWidth) { "maxWidth($maxWidth) must be >= than minWidth($minWidth)" }
            require(maxHeight >= minHeight) { "maxHeight($maxHeight) must be >= than minHeight($minHeight)" }
            require(minWidth >= 0 && minHeight >= 0) { "minWidth($minWidth) and minHeight($minHeight) must be >= 0" }
            return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        /**
         * Mask bit 0x2 makes the width unbounded and bit 0x8 makes the height unbounded, and both
         * minimums are 0. For example maskBits 0x2 with maxWidth 100 and maxHeight 50 gives width
         * 0..Int.MAX_VALUE and height 0..50.
         */
        @JvmStatic
        fun createConstraintsOrDefaults(
            maxWidth: Int,
            maxHeight: Int,
            maskBits: Int,
        ): Constraints {
            val isWidthMasked = (maskBits and 0x2) != 0
            val isHeightMasked = (maskBits and 0x8) != 0

            return createConstraints(
                minWidth = 0,
                maxWidth = if (isWidthMasked) Int.MAX_VALUE else maxWidth,
                minHeight = 0,
                maxHeight = if (isHeightMasked) Int.MAX_VALUE else maxHeight,
            )
        }

        /**
         * Both ranges are inclusive, so a size exactly at a bound passes; width 100 against 0..100
         * is within bounds.
         */
        @JvmStatic
        fun isWithinBounds(
            constraints: Constraints,
            size: IntSize,
        ): Boolean =
            size.width in constraints.minWidth..constraints.maxWidth && size.height in
                constraints
                    .minHeight..constraints.maxHeight

        /**
         * coerceIn throws if min exceeds max, but constraints built through createConstraints are
         * checked for that order.
         */
        @JvmStatic
        fun coerceWidth(
            width: Int,
            constraints: Constraints,
        ): Int =
            width.coerceIn(constraints.minWidth, constraints.maxWidth)

        @JvmStatic
        fun coerceHeight(
            height: Int,
            constraints: Constraints,
        ): Int =
            height.coerceIn(constraints.minHeight, constraints.maxHeight)

        /**
         * Clamps each bound of source into target's range on the same axis, so the result never
         * extends past target. For example target width 0..100 and source width 50..200 give
         * 50..100. The result is validated again by createConstraints.
         */
        @JvmStatic
        fun coerceConstraints(
            target: Constraints,
            source: Constraints,
        ): Constraints =
            createConstraints(
                minWidth = source.minWidth.coerceIn(target.minWidth, target.maxWidth),
                maxWidth = source.maxWidth.coerceIn(target.minWidth, target.maxWidth),
                minHeight =
                    source.minHeight
                        .coerceIn(target.minHeight, target.maxHeight),
                maxHeight =
                    source.maxHeight
                        .coerceIn(target.minHeight, target.maxHeight),
            )

        /**
         * Clamps each dimension on its own: with width 0..100 and height 20..40, a 150x10 size
         * becomes 100x20.
         */
        @JvmStatic
        fun constrainSize(
            constraints: Constraints,
            size: IntSize,
        ): IntSize =
            IntSize(
                size.width.coerceIn(constraints.minWidth, constraints.maxWidth),
                size.height.coerceIn(constraints.minHeight, constraints.maxHeight),
            )

        /**
         * Uses the same four size bands as getBitsForSize, and a larger band returns a smaller
         * value; for example size 1000 gives 262142 and size 40000 gives 32766. Sizes of 262143 or
         * more throw IllegalArgumentException instead of returning.
         */
        @JvmStatic
        fun getMaxBitsForSize(size: Int): Int =
            when {
                size < 8191 -> 262142
                size < 32767 -> 65534
                size < 65535 -> 32766
                size < 262143 -> 8190
                else -> throw IllegalArgumentException("Can't represent a size of $size in Constraints")
            }

        /**
         * Gives the bit count packConstraints reserves for a dimension, using the same four bands.
         * Oversize values get 255, so the sum check in packConstraints must fail. For example
         * width 1000 (13) plus height 100000 (18) is 31 and fits, while width 40000 (16) plus
         * height 100000 (18) is 34 and is rejected.
         */
        @JvmStatic
        fun getBitsForSize(size: Int): Int =
            when {
                size < 8191 -> 13
                size < 32767 -> 15
                size < 65535 -> 16
                size < 262143 -> 18
                else -> 255
            }

        /**
         * Multiplies the color's alpha only when alpha is a number below 1: a color at alpha 0.8
         * with alpha 0.5 gives 0.4. NaN, or any value of 1 or more, returns the color unchanged.
         */
        @JvmStatic
        fun modulateAlpha(
            alpha: Float,
            color: Color,
        ): Color =
            if (!alpha.isNaN() && alpha < 1f) {
                color.copy(alpha = color.alpha * alpha)
            } else {
                color
            }

        /**
         * Shifts every bound by the offsets, which may be negative to shrink. Each result is
         * floored at 0, while an unbounded max (Int.MAX_VALUE) stays unbounded instead of
         * overflowing. For example width 10..100 with horizontal -20 becomes 0..80.
         */
        @JvmStatic
        fun offsetConstraints(
            horizontal: Int,
            vertical: Int,
            constraints: Constraints,
        ): Constraints =
            createConstraints(
                minWidth = (constraints.minWidth + horizontal).coerceAtLeast(0),
                maxWidth =
                    if (constraints.maxWidth != Int.MAX_VALUE) {
                        (constraints.maxWidth + horizontal).coerceAtLeast(0)
                    } else {
                        constraints.maxWidth
                    },
                minHeight = (constraints.minHeight + vertical).coerceAtLeast(0),
                maxHeight =
                    if (constraints.maxHeight != Int.MAX_VALUE) {
                        (constraints.maxHeight + vertical).coerceAtLeast(0)
                    } else {
                        constraints.maxHeight
                    },
            )

        // Packs the four bounds into one Long; the low two bits tell how the bits are split between width and height
        @JvmStatic
        fun packConstraints(
            minWidth: Int,
            maxWidth: Int,
            minHeight: Int,
            maxHeight: Int,
        ): Constraints {
            // An unbounded max needs no stored bits, so the bit budget is measured from the
            // minimum instead.
            val effectiveMaxHeight = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
            val heightBits = getBitsForSize(effectiveMaxHeight)
            val effectiveMaxWidth = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
            val widthBits = getBitsForSize(effectiveMaxWidth)
            // Width and height bits share 31 bits of the Long; an oversize dimension gets 255 bits
            // from getBitsForSize and always fails here.
            require(widthBits + heightBits <= 31) {
                "Can't represent a width of $effectiveMaxWidth and height of $effectiveMaxHeight in Constraints"
            }

            // Stores max + 1 so that 0 can mean unbounded. Int.MAX_VALUE + 1 wraps to
            // Int.MIN_VALUE, whose sign shift gives -1, and inv() turns that into 0, so the stored
            // value is 0. Any non-negative value keeps an all-ones mask, so maxWidth 100 is stored
            // as 101.
            val maxWidthValue = maxWidth + 1
            val maxWidthStored = maxWidthValue and (maxWidthValue shr 31).inv()

            val maxHeightValue = maxHeight + 1
            val maxHeightStored = maxHeightValue and (maxHeightValue shr 31).inv()

            val focus =
                when (widthBits) {
                    13 -> 0
                    18 -> 3
                    15 -> 1
                    16 -> 2
                    else -> 0
                }
            // Maps focus 0, 1, 2 and 3 to offsets 0, 2, 3 and 5. The minHeight shift therefore
            // becomes 15, 17, 18 and 20, which is widthBits + 2, and the maxHeight shift becomes
            // 46, 48, 49 and 51, which is widthBits + 33.
            val minHeightOffset = ((focus and 2) shr 1) * 3 + ((focus and 1) shl 1)
            // Bits 0-1 hold focus, minWidth starts at bit 2, minHeight right after the width
            // field, maxWidth+1 at bit 33, and maxHeight+1 after that. For example width 10..100
            // with height 0..50 gives focus 0, minWidth field 40, 101 shifted left 33 bits, and 51
            // shifted left 46 bits.
            return Constraints(
                (maxWidthStored.toLong() shl 33) or
                    (focus.toLong() or (minWidth.toLong() shl 2)) or
                    (minHeight.toLong() shl (minHeightOffset + 15)) or
                    (maxHeightStored.toLong() shl (minHeightOffset + 46)),
            )
        }

        /**
         * Generic types, meaning a Kotlin type with arguments, first try
         * android.support.v4.media.session.a_2.C and return its non-null result as it is.
         * Otherwise Z0_2.s on the raw class is tried, then the class's own serializer(); either
         * result is made nullable when the Kotlin type is marked nullable. When kotlinType is
         * null, no nullable wrapping happens.
         */
        @Suppress("UNCHECKED_CAST")
        @OptIn(InternalSerializationApi::class)
        @JvmStatic
        fun findSerializerForType(
            module: Z0_2,
            typeInfo: TypeInfo,
        ): KSerializer<*> {
            val kotlinType = typeInfo.kotlinType
            if (kotlinType != null) {
                val cached =
                    if (kotlinType.arguments.isEmpty()) {
                        null
                    } else {
                        android.support.v4.media.session.a_2.C(module, kotlinType, false)
                    }
                if (cached != null) return cached
            }
            val type = typeInfo.type
            val serializer = Z0_2.s(module, type)
            val nullableType = typeInfo.kotlinType
            return if (serializer != null) {
                if (nullableType != null && nullableType.isMarkedNullable) (serializer as KSerializer<Any>).nullable else serializer
            } else {
                val finalSerializer = type.serializer()
                if (nullableType != null && nullableType.isMarkedNullable) (finalSerializer as KSerializer<Any>).nullable else finalSerializer
            }
        }

        // Lowercases only ASCII letters; returns the same instance when there is nothing to change
        @JvmStatic
        fun toLowerCaseAscii(value: String): String {
            val length = value.length
            var index = 0
            while (index < length) {
                val ch = value[index]
                // Scanning stops copying at the first uppercase ASCII letter. From that index on,
                // XOR 0x20 flips 'A'..'Z' to 'a'..'z', so "abC-D" becomes "abc-d", while letters
                // outside ASCII such as accented capitals stay unchanged.
                if (ch in 'A'..'Z') {
                    val chars = value.toCharArray()
                    while (index < length) {
                        val c = chars[index]
                        if (c in 'A'..'Z') {
                            chars[index] = (c.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return value
        }

        @JvmStatic
        fun validateMinMaxLines(
            minLines: Int,
            maxLines: Int,
        ) {
            // Both checks throw IllegalArgumentException: (0, 3) fails the positivity check, and
            // (2, 1) fails the ordering check.
            require(minLines > 0 && maxLines > 0) {
                "both minLines $minLines and maxLines $maxLines must be greater than zero"
            }
            require(minLines <= maxLines) {
                "minLines $minLines must be less than or equal to maxLines $maxLines"
            }
        }

        @JvmStatic
        @Throws(EOFException::class)
        fun readBytesInto(
            bb: ReadBuffer,
            destination: ByteArray,
            offset: Int,
            length: Int,
        ) {
            // Throws EOFException before touching anything when fewer than length bytes are
            // readable; for example readPosition 4 and writePosition 10 leave 6, so length 8
            // fails.
            val start = bb.readPosition
            if (bb.writePosition - start < length) {
                throw EOFException("Not enough bytes to read a byte array of size $length.")
            }
            val buffer = bb.memory
            // A writable heap buffer is copied straight from its backing array, adjusted by
            // arrayOffset. Otherwise a duplicate is positioned and read, so the shared buffer's
            // own position is not moved.
            if (buffer.hasArray() && !buffer.isReadOnly) {
                System.arraycopy(
                    buffer.array(),
                    buffer.arrayOffset() + start,
                    destination,
                    offset,
                    length,
                )
            } else {
                val duplicate = buffer.duplicate()
                duplicate.position(start)
                duplicate.get(destination, offset, length)
            }
            // Runs only after the copy has succeeded, so a failed copy leaves bb's read position
            // where it was.
            bb.discard(length)
        }

        /**
         * Has two modes. A blocking fetch allows a single request: it answers from the cache,
         * fetches synchronously when timeout is -1, or waits up to timeout milliseconds on
         * FontRequestWorker.executor and returns the typeface. A non-blocking fetch returns a
         * cached typeface at once; otherwise it queues a reply consumer and returns null, and the
         * result reaches the callback later.
         */
        @JvmStatic
        fun requestFont(
            context: Context,
            requests: List<*>,
            style: Int,
            isBlockingFetch: Boolean,
            timeout: Int,
            handler: Handler,
            callback: FontCallback,
        ): Typeface? {
            val callbackExecutor = HandlerExecutor(handler, 1)
            val callbackHandler = TypefaceCallbackHandler(20, callback, callbackExecutor)
            var typeface: Typeface? = null
            if (isBlockingFetch) {
                // Fallback lists are rejected in blocking mode, and an empty list makes
                // requests[0] throw IndexOutOfBoundsException.
                if (requests.size > 1) {
                    throw IllegalArgumentException("Fallbacks with blocking fetches are not supported for performance reasons")
                }
                val request = requests[0] as FontRequest
                val cacheRequests = ArrayList<Any>(1)
                cacheRequests.add(Objects.requireNonNull(request))
                val id = FontRequestWorker.createCacheId(style, Collections.unmodifiableList(cacheRequests))
                val cached = FontRequestWorker.typefaceCache.get(id) as Typeface?
                if (cached != null) {
                    // Even on a cache hit the callback is reached through the handler executor,
                    // not invoked directly on the calling thread.
                    callbackExecutor.execute(DispatchRunnable(4, callback, cached))
                    typeface = cached
                } else if (timeout == -1) {
                    val syncRequests = ArrayList<Any>(1)
                    syncRequests.add(Objects.requireNonNull(request))
                    val result = FontRequestWorker.getFontSync(context, Collections.unmodifiableList(syncRequests), id, style)
                    callbackHandler.onTypefaceResult(result)
                    typeface = result.typeface
                } else {
                    val task = FontLoadTask(id, context, request, style, 0)
                    try {
                        val future = FontRequestWorker.executor.submit(task)
                        val result: Any? =
                            try {
                                // A TimeoutException is turned into
                                // InterruptedException("timeout") so it shares the failure path
                                // below with real interrupts. An ExecutionException is wrapped in
                                // RuntimeException, which the outer catch does not handle, so it
                                // escapes requestFont.
                                future.get(timeout.toLong(), TimeUnit.MILLISECONDS)
                            } catch (e: ExecutionException) {
                                throw RuntimeException(e)
                            } catch (e: InterruptedException) {
                                throw e
                            } catch (e: TimeoutException) {
                                throw InterruptedException("timeout")
                            }
                        val typefaceResult = result as TypefaceResult
                        callbackHandler.onTypefaceResult(typefaceResult)
                        typeface = typefaceResult.typeface
                    } catch (e: InterruptedException) {
                        // On timeout or interrupt a FailureRunnable built with -3 is posted to the
                        // callback executor, and typeface stays null for the return.
                        val failure = FailureRunnable(-3, 0, callbackHandler.callback as FontCallback)
                        (callbackHandler.executor as Executor).execute(failure)
                    }
                }
                return typeface
            }
            // The cache id covers the whole request list plus style, so the same list with a
            // different style is looked up separately.
            val id = FontRequestWorker.createCacheId(style, requests)
            val cached = FontRequestWorker.typefaceCache.get(id) as Typeface?
            if (cached != null) {
                callbackExecutor.execute(DispatchRunnable(4, callback, cached))
                typeface = cached
            } else {
                val consumer = ReplyConsumer(callbackHandler, 0)
                // Holding the lock makes the check and insert in pendingReplies atomic. When two
                // callers use the same id, the first creates the list and starts the task, and the
                // second only appends its consumer and returns null.
                synchronized(FontRequestWorker.lock) {
                    val pendingReplies = FontRequestWorker.pendingReplies
                    @Suppress("UNCHECKED_CAST")
                    val replies = pendingReplies.get(id) as ArrayList<Any>?
                    if (replies != null) {
                        // A request for the same font is already running; wait for its reply
                        replies.add(consumer)
                        return typeface
                    }
                    val newReplies = ArrayList<Any>()
                    newReplies.add(consumer)
                    pendingReplies.put(id, newReplies)
                }
                val task = FontLoadTask(id, context, requests, style, 1)
                val executor = FontRequestWorker.executor
                val removeConsumer = ReplyConsumer(id, 1)
                // A Handler built without arguments needs a Looper on the current thread, so a
                // thread without one falls back to the main looper.
                val replyHandler = if (Looper.myLooper() == null) Handler(Looper.getMainLooper()) else Handler()
                val replyRunnable = ReplyRunnable(0)
                replyRunnable.callable = task
                replyRunnable.consumer = removeConsumer
                replyRunnable.handler = replyHandler
                executor.execute(replyRunnable)
            }
            return typeface
        }

        @JvmStatic
        fun intsEqual(
            a: Int,
            b: Int,
        ) = a == b

        /**
         * Builds a provider over the given store with LoaderViewModel.FACTORY and empty extras,
         * and looks the model up under the default-key prefix plus the class's qualified name, so
         * every call uses the same key for this class.
         */
        @JvmStatic
        fun getViewModel(viewModelStore: ViewModelStore): LoaderViewModel {
            val provider =
                ViewModelProviderImpl(
                    viewModelStore,
                    LoaderViewModel.FACTORY,
                    EmptyExtras.INSTANCE,
                )
            val modelClass = LoaderViewModel::class
            val canonicalName =
                modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return provider.getViewModel(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                modelClass,
            ) as LoaderViewModel
        }

        /**
         * The !! throws if the response's context has no Job, and the cast throws
         * ClassCastException if that Job is not a CompletableJob; complete() returns false without
         * effect when the job has already completed.
         */
        @JvmStatic
        fun HttpResponse.completeJob() {
            val job = coroutineContext[Job]!! as CompletableJob
            job.complete()
        }

        @JvmStatic
        suspend fun HttpResponse.getByteReadChannel(): ByteReadChannel =
            call.body()

        @JvmStatic
        suspend fun HttpResponse.readBodyText(fallbackCharset: Charset): String {
            // The charset parameter of Content-Type wins, so "text/plain; charset=ISO-8859-1"
            // decodes as Latin-1; with no content type or no charset parameter, fallbackCharset is
            // used.
            val originCharset = contentType()?.charset() ?: fallbackCharset
            val decoder = originCharset.newDecoder()
            val input = call.body<Input>()
            // Int.MAX_VALUE as the limit lets the whole body be decoded into one String.
            return decoder.decode(input, Int.MAX_VALUE)
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: TaskFuture): Any? {
            // Calling this on a future that has not finished throws IllegalStateException instead
            // of waiting.
            if (!future.isDone) {
                throw IllegalStateException(Strings.lenientFormat("Future was expected to be done: %s", future))
            }
            var interrupted = false
            try {
                // An interrupt during get() is remembered and the get is retried, so the caller
                // always receives the result or the future's exception; the finally block then
                // re-sets the thread's interrupt flag so the interrupt is not lost.
                while (true) {
                    try {
                        return future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                    } catch (e: Throwable) {
                        throw e
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        // Maps a public key credential DOM exception type to its exception, or a custom one when the type is unknown
        @JvmStatic
        fun toCredentialError(
            type: String,
            msg: String?,
        ): CredentialError {
            // Each branch matches the full prefixed type string exactly. Some kinds are built from
            // an Int code and others from the suffix string, with the same dce passed as the third
            // argument each time. An unknown string throws ParsingException, which the catch below
            // turns into CustomCredentialError(msg, type).
            return try {
                val dce = PublicKeyDomException(DomErrorKind(26), null)
                val exception: Exception =
                    when (type) {
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(0), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(1), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_DATA_CLONE_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(3), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(4), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(10), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_NAMESPACE_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(12), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(14), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_NOT_FOUND_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(16), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(17), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_OPERATION_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_OPT_OUT_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_READ_ONLY_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(22), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_SYNTAX_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(24), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR" ->
                            FontCallback.createDomException(DomErrorKind(26), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_VERSION_ERROR"), msg, dce)
                        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR" ->
                            FontCallback.createDomException(DomErrorKind("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR"), msg, dce)
                        else -> throw ParsingException()
                    }
                // The cast sits outside the ParsingException handling, so a created exception that
                // is not a CredentialError escapes as ClassCastException.
                exception as CredentialError
            } catch (e: ParsingException) {
                CustomCredentialError(msg, type)
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun findSerializerForCollection(
            collection: Collection<*>,
            module: Z0_2,
        ): KSerializer<*> {
            // Resolves a serializer per non-null element and keeps one per serial name; more than
            // one distinct name throws IllegalStateException listing them, for example listOf(1,
            // "a"). An empty or all-null collection falls back to String.
            val serializer =
                collection
                    .filterNotNull()
                    .map { findSerializer(it, module) }
                    .distinctBy { it.descriptor.serialName }
                    .let {
                        if (it.size > 1) {
                            throw IllegalStateException(
                                "Serializing collections of different element types is not yet supported. " +
                                    "Selected serializers: ${it.map { serializer -> serializer.descriptor.serialName }}",
                            )
                        }
                        it
                    }.singleOrNull() ?: String.serializer()
            // A serializer already nullable is returned as it is; otherwise a null element makes
            // it nullable, so listOf("a", null) gives a nullable String serializer.
            return if (serializer.descriptor.isNullable) {
                serializer
            } else {
                serializer as KSerializer<Any>
                // Nullable if the collection contains null
                if (collection.any { it == null }) serializer.nullable else serializer
            }
        }

        @JvmStatic
        fun createOnboardingPreloadRequest(
            index: Int,
            layoutId: Int,
            adUnitIds: List<String>,
        ): PreloadRequest {
            // Indexes 0, 1 and 3 read the remote flags for content slots 1, 2 and 4. When a slot's
            // multi-floor flag is off, only the last id is kept, and last() throws
            // NoSuchElementException on an empty list before the check below. Any other index
            // keeps every id with flag false.
            val (ids, flag) =
                when (index) {
                    0 -> {
                        val store = RemoteConfigs.store
                        val list = if (!store.getBoolean(ObContent1MultiFloorKey)) listOf(adUnitIds.last()) else adUnitIds
                        Pair(list, store.getBoolean(ObContent1FlagKey))
                    }

                    1 -> {
                        val store = RemoteConfigs.store
                        val list = if (!store.getBoolean(ObContent2MultiFloorKey)) listOf(adUnitIds.last()) else adUnitIds
                        Pair(list, store.getBoolean(ObContent2FlagKey))
                    }

                    3 -> {
                        val store = RemoteConfigs.store
                        val list = if (!store.getBoolean(ObContent4MultiFloorKey)) listOf(adUnitIds.last()) else adUnitIds
                        Pair(list, store.getBoolean(ObContent4FlagKey))
                    }

                    else -> Pair(adUnitIds, false)
                }
            val idArray = ids.toTypedArray()
            if (idArray.isEmpty()) {
                // Throws a plain Throwable, so callers catching only Exception will not intercept
                // it.
                throw Throwable("No ad unit id provided")
            }
            // Two ids give a DoubleAdUnit and three a TripleAdUnit; one id, or more than three,
            // gives a SingleAdUnit of the first id only.
            val adUnit =
                when (idArray.size) {
                    2 -> DoubleAdUnit(idArray[0], idArray[1])
                    3 -> TripleAdUnit(idArray[0], idArray[1], idArray[2])
                    else -> SingleAdUnit(idArray[0])
                }
            // The key is 1-based: index 1 with ids [a, b, c] and multi-floor off yields
            // SingleAdUnit(c) under "PRELOAD_KEY_OB_CONTENT_BY_INDEX_2".
            val preloadKey = "PRELOAD_KEY_OB_CONTENT_BY_INDEX_" + (index + 1)
            return PreloadRequest(adUnit, layoutId, null, true, preloadKey, flag)
        }

        @JvmStatic
        fun createFullScreenPreloadRequest(preloadKey: String): PreloadRequest? {
            // Returns null when the onboarding settings contain no full-screen native screen;
            // otherwise the first one found is used.
            val screen =
                AppContainer.instance.getAdsSettings().onboarding.screens
                    .firstOrNull { it is FullScreenNativeScreen } as OnboardingScreen?
                    ?: return null
            // The base key takes adUnitIds[0], the "_1" key index 1, the "_2" key index 2, and any
            // other key index 3, so the list must be long enough for the chosen index or the
            // lookup throws IndexOutOfBoundsException.
            val (adUnitId, flag) =
                when (preloadKey) {
                    "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR" ->
                        Pair(screen.getNativeAd().adUnitIds[0], RemoteConfigs.store.getBoolean(ObFullScreenFlagKey))

                    "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2" ->
                        Pair(screen.getNativeAd().adUnitIds[2], RemoteConfigs.store.getBoolean(ObFullScreen2FlagKey))

                    "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1" ->
                        Pair(screen.getNativeAd().adUnitIds[1], RemoteConfigs.store.getBoolean(ObFullScreen1FlagKey))

                    else ->
                        Pair(screen.getNativeAd().adUnitIds[3], RemoteConfigs.store.getBoolean(ObFullScreenDefaultFlagKey))
                }
            // Always a single ad unit, laid out with NativeLayout.LAYOUT_1, and the caller's key
            // is passed through as the preload key.
            val adUnit = SingleAdUnit(adUnitId as String)
            val layoutId = screen.getNativeAd().getLayoutId(NativeLayout.LAYOUT_1)
            return PreloadRequest(adUnit, layoutId, null, true, preloadKey, flag)
        }

        @Composable
        @JvmStatic
        fun PackageCard(
            onPackageSelected: () -> Unit,
            isSelected: Boolean,
            countSaveOff: Int,
            titlePackage: String,
            unitPackage: String,
            amount: Long,
            currency: String?,
            oldAmount: Long,
            saveTextColor: Color,
            currentPrice: String,
            oldPrice: String,
            thenModifierPackageSelected: Any,
        ) {
            // thenModifierPackageSelected may be a Color, a Brush or anything else. A Color or
            // Brush always paints the row background and, when selected, also a 25% alpha clipped
            // tint and the border. Any other value paints nothing, and a selected card then takes
            // its border from the theme.
            val isColor = thenModifierPackageSelected is Color
            val packageBackground =
                when {
                    isColor -> Modifier.background(thenModifierPackageSelected as Color)
                    thenModifierPackageSelected is Brush -> Modifier.background(thenModifierPackageSelected)
                    else -> Modifier
                }
            val surfaceBackground =
                if (isSelected) {
                    when {
                        isColor ->
                            Modifier
                                .clip(RoundedCornerShape(scaledDp(12)))
                                .background((thenModifierPackageSelected as Color).copy(alpha = 0.25f))

                        thenModifierPackageSelected is Brush ->
                            Modifier
                                .clip(RoundedCornerShape(scaledDp(12)))
                                .background(thenModifierPackageSelected, alpha = 0.25f)

                        else -> Modifier
                    }
                } else {
                    // Unselected cards get a transparent background and the theme's unselected
                    // border whatever the paint argument is.
                    Modifier.background(Color.Transparent)
                }
            val borderStroke =
                if (isSelected) {
                    when {
                        isColor -> BorderStroke(scaledDp(1 as Number), thenModifierPackageSelected as Color)
                        thenModifierPackageSelected is Brush -> BorderStroke(scaledDp(1 as Number), thenModifierPackageSelected)
                        else -> BorderStroke(scaledDp(1 as Number), LocalAppColors.current.selectedBorder)
                    }
                } else {
                    BorderStroke(scaledDp(1), LocalAppColors.current.unselectedBorder)
                }

            // The outer box is taller than the card, which is aligned to the bottom, so the top
            // strip is left for the "Save" badge aligned to the top end and overlapping the card's
            // edge.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(scaledDp(70)),
            ) {
                Surface(
                    onClick = onPackageSelected,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(scaledDp(60))
                            .align(Alignment.BottomCenter)
                            .then(surfaceBackground),
                    shape = RoundedCornerShape(scaledDp(12)),
                    color = Color.Transparent,
                    border = borderStroke,
                ) {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .then(packageBackground)
                                .padding(horizontal = scaledDp(12)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = titlePackage,
                                style =
                                    if (isSelected) {
                                        LocalAppTypography.current.bodyStyles.primary
                                    } else {
                                        LocalAppTypography.current.bodyStyles.secondary
                                    },
                            )
                            // A null currency prints as empty: amount 12 with unit "month" shows
                            // "12 /month".
                            Text(
                                text = "$amount ${currency.orEmpty()}/$unitPackage",
                                style = LocalAppTypography.current.labelStyles.secondary,
                            )
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            Text(
                                text = currentPrice,
                                style = LocalAppTypography.current.bodyStyles.primary,
                            )
                            // The struck-through old price appears only when there is both a
                            // discount and a positive old amount.
                            if (countSaveOff > 0 && oldAmount > 0) {
                                Text(
                                    text = oldPrice,
                                    style = LocalAppTypography.current.labelStyles.secondary,
                                    textDecoration = TextDecoration.LineThrough,
                                )
                            }
                        }
                    }
                }

                // The badge shows only for a positive discount, for example 30 gives "Save 30%".
                // The gradient ends at an infinite offset, which Compose treats as the
                // bottom-right corner of the box, so the gradient runs diagonally across it.
                if (countSaveOff > 0) {
                    Box(
                        modifier =
                            Modifier
                                .padding(end = scaledDp(14))
                                .height(scaledDp(24))
                                .clip(RoundedCornerShape(scaledDp(4)))
                                .background(
                                    Brush.linearGradient(
                                        listOf(Color(0xFFFFAC4B), Color(0xFFF6D210)),
                                        start = Offset(0f, 0f),
                                        end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
                                    ),
                                )
                                .align(Alignment.TopEnd)
                                .padding(horizontal = scaledDp(6)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "Save $countSaveOff%",
                            color = saveTextColor,
                            style = LocalAppTypography.current.labelStyles.primary,
                        )
                    }
                }
            }
        }

        /**
         * Wraps the item in SaveableStateProvider keyed by key, so the item's saved state follows
         * its key rather than its index. The cast throws ClassCastException if saveableStateHolder
         * is not a SaveableStateHolder.
         */
        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        @JvmStatic
        fun SkippableItem(
            itemProvider: LazyLayoutItemProvider,
            saveableStateHolder: Any,
            index: Int,
            key: Any,
        ) {
            (saveableStateHolder as SaveableStateHolder).SaveableStateProvider(key) {
                itemProvider.Item(index, key)
            }
        }

        @Composable
        @JvmStatic
        fun AdLabel(
            text: String,
            color: Color,
            modifier: Modifier = Modifier,
        ) {
            // Lays out a fixed-size icon from a drawable resource, a spacer, then the text, across
            // the full width of the given modifier.
            Row(
                modifier = modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(2131231901),
                    contentDescription = null,
                    modifier = Modifier.size(scaledDp(20)),
                )
                Spacer(modifier = Modifier.width(scaledDp(12)))
                Text(
                    text = text,
                    color = color,
                    style = LocalAppTypography.current.bodyStyles.secondary,
                )
            }
        }

        // Shows a shimmer while the image loads and the placeholder when loading fails
        @Composable
        @JvmStatic
        fun RemoteImage(
            imageUrl: String,
            contentDescription: String?,
            modifier: Modifier,
            placeholder: Painter = painterResource(2131231899),
        ) {
            // Loading starts as true so the shimmer shows before the first painter state arrives;
            // both flags are rewritten on every state change.
            val isLoading = remember { mutableStateOf(true) }
            val isError = remember { mutableStateOf(false) }
            // Remembering the lambda passes the same instance to the painter on every
            // recomposition.
            val onState =
                remember {
                    { state: AsyncImagePainter.State ->
                        isLoading.value = state is AsyncImagePainter.State.Loading
                        isError.value = state is AsyncImagePainter.State.Error
                    }
                }
            val painter = rememberAsyncImagePainter(model = imageUrl, onState = onState)
            // In inspection mode, such as a preview, no shimmer is drawn and the placeholder is
            // always used.
            val isInspectionMode = LocalInspectionMode.current
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                if (isLoading.value && !isInspectionMode) {
                    Box(
                        modifier =
                            Modifier
                                .shimmer()
                                .fillMaxSize()
                                .background(Color.LightGray),
                    )
                }
                // Drawn after the shimmer, so it sits above it in the box; once a load fails, the
                // placeholder replaces the remote painter.
                Image(
                    painter = if (!isError.value && !isInspectionMode) painter else placeholder,
                    contentDescription = contentDescription,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }

}
