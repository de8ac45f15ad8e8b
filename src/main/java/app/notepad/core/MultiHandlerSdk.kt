// The SDK-internal members of the merged class MultiHandler (Adjust, Play Billing, Ktor, Compose, Crashlytics,
// Dagger, Cronet, Firebase encoders, AppCompat menus), moved here unchanged because nothing in the app calls them.
// It stays out of the build (its SDK internals are not in the build).
package app.notepad.core

import ads.AdjustHelper
import analytics.AnalyticsLogger
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import appsflyer.AppsflyerHelper
import billing.BillingResult
import billing.ProductDetails
import billing.ProductDetailsQuery
import billing.ProductDetailsResponseListener
import billing.ProductQuery
import billing.PurchasesUpdatedListener
import cache.ConfigKey
import cache.ConfigStore
import callbacks.TaskCallback
import com.adcolony.sdk.N0
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.android.billingclient.api.Purchase
import com.elrino.billing.ui.tools.VslToolsActivity
import com.google.android.gms.internal.play_billing.zzco
import config.RemoteConfigKey
import app.util6.MapHolder
import debug.TrackingLog
import defaults.DefaultSettingsTransform
import definitions.Definition
import graphics.draw.DrawContext
import app.ui.listeners.AppEventHandler
import geometry.Offsets
import geometry.Sizes
import handlers.ResultCallback
import http.ContentType
import http.ContentTypeMatcher
import http.ParametersBuilder
import http.StringValuesBuilder
import http.UrlEncoding
import image.ImagePainter
import image.LoadingState
import imaging.DrawableCallback
import inject.InstanceProvider
import insets.OnApplyWindowInsetsListener
import insets.ViewCompatHolder
import insets.WindowInsetsData
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.StringWriter
import java.nio.channels.FileChannel
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import json.EncoderConfig
import json.JsonEncoder
import layout.CoordinatorParams
import linkedlist.ListNode
import menu.MenuBuilder
import menu.MenuCallback
import menuview.MenuItemClickListener
import modules.ContextHolder
import modules.ContextModule
import org.json.JSONException
import org.json.JSONObject
import params.ParameterValues
import purchase.AppState
import purchase.PurchaseResults
import registry.DefinitionList
import results.ResultWrapper
import scope.CoroutineScope
import settingsio.SettingsSource
import sizes.SizeFactory
import sources.SourceEventListener
import targets.ImageTarget
import tools.ToolsViewModel
import transforms.VersionedTransform

/**
 * One object implements many SDK callback interfaces at once; each method casts target to the one
 * type it needs, so only the methods matching the current target can run, and any other throws
 * ClassCastException.
 */
class MultiHandlerSdk : OnEventTrackingSucceededListener,
    ContentTypeMatcher,
    PurchasesUpdatedListener,
    ProductDetailsResponseListener,
    org.chromium.net.c_2,
    InstanceProvider,
    MenuCallback,
    MenuItemClickListener,
    StringValuesBuilder,
    SourceEventListener,
    DrawableCallback,
    ImageTarget,
    OnApplyWindowInsetsListener {

    /**
     * The object the current role works on; it is a public var, and setProducts replaces it with
     * the converted product list.
     */
    @JvmField
    var target: Any?

    @JvmField
    val kind: Int

    /**
     * Kind 2 starts with a null target, kind 15 with a MapHolder, and every other kind with an
     * empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            0 -> HashSet<Any?>()
            1 -> HashSet<Any?>()
            2 -> null
            15 -> MapHolder()
            else -> HashSet<Any?>()
        }
    }

    /**
     * Kind 18 wraps a parameters builder: getKeys casts it to ParametersBuilder, while clear,
     * isEmpty and addEncodedValues cast it to StringValuesBuilder.
     */
    constructor(builder: ParametersBuilder) {
        this.kind = 18
        this.target = builder
        builder.encoded
    }

    /**
     * Casts the helper's result for the wrapped builder to ParameterValues and returns its names.
     */
    override fun getKeys(): Set<String> =
        (com.facebook.applinks.b.m(target as ParametersBuilder) as ParameterValues).names()

    /**
     * The wrapped ContentType is the pattern, and the incoming type's match decides the answer.
     */
    override fun matches(contentType: ContentType): Boolean = contentType.match(target as ContentType)

    /**
     * Returns false when the menu view has no click listener; otherwise the answer is the
     * toolbar's for that item.
     */
    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean {
        val menuView = target as ActionMenuView
        val listener = menuView.A
        // The toolbar's click listener is itself a MultiHandler wrapping the toolbar
        return listener != null && ((listener as MultiHandler).target as Toolbar).G.a(item)
    }

    /**
     * clear and isEmpty hand straight through to the wrapped StringValuesBuilder.
     */
    override fun clear() = (target as StringValuesBuilder).clear()

    /**
     * Each call opens a new stream on the wrapped File, so the caller owns the returned channel
     * and must close it; a missing file throws FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    override fun d(): FileChannel = FileInputStream(target as File).channel

    /**
     * A null icon still updates the state, with a null painter.
     */
    override fun setIcon(icon: Drawable?) {
        val imagePainter = target as ImagePainter
        val painter = if (icon != null) imagePainter.toPainter(icon) else null
        imagePainter.updateState(LoadingState(painter))
    }


    /**
     * Source start and end are ignored; only onSourceShown acts.
     */
    override fun onSourceStart(source: String) = Unit

    override fun onSourceEnd(source: String) = Unit

    /**
     * Encodes the owner with the flag false and each key with the flag true before delegating. The
     * list is sized to the key count when keys is a Collection and to 10 otherwise, so a set of
     * three keys gives capacity 3.
     */
    override fun addEncodedValues(keys: Iterable<String>, owner: String) {
        val mapped = UrlEncoding.encodeUrlParameter(owner, false)
        val encodedKeys = ArrayList<String>(if (keys is Collection<*>) keys.size else 10)
        for (key in keys) {
            encodedKeys.add(UrlEncoding.encodeUrlParameter(key, true))
        }
        (target as StringValuesBuilder).addEncodedValues(encodedKeys, mapped)
    }

    override fun isEmpty(): Boolean = (target as StringValuesBuilder).isEmpty()

    /**
     * Acts only when the insets differ from the stored ones (Objects.equals also covers a null
     * stored value), so repeated identical insets neither redraw nor relayout; the same insets
     * object is always returned.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val coordinator = target as CoordinatorLayout
        if (!Objects.equals(coordinator.n, insets)) {
            coordinator.n = insets
            // A top inset above zero (for example 24 px) sets the flag. Drawing stays on whenever
            // that flag is set or a background exists; with no top inset and no background the
            // layout skips drawing.
            coordinator.o = insets.getSystemWindowInsetTop() > 0
            coordinator.setWillNotDraw(!coordinator.o && coordinator.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                var i = 0
                val count = coordinator.childCount
                while (i < count) {
                    val child = coordinator.getChildAt(i)
                    ViewCompatHolder.viewMap
                    if (child.fitsSystemWindows &&
                        (child.layoutParams as CoordinatorParams).behavior != null &&
                        impl.isConsumed()
                    ) {
                        break
                    }
                    i++
                }
            }
            // Layout is requested once per change, after the stored insets and the draw flag are
            // updated.
            coordinator.requestLayout()
        }
        return insets
    }

    /**
     * Only a null target fails, so a kind-2 handler needs setProducts before this, while other
     * kinds start non-null.
     */
    fun buildBillingParams(): ProductDetailsQuery {
        if (target == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        return ProductDetailsQuery(this@MultiHandlerSdk)
    }

    /**
     * The call before the lookup and the lookup itself run under the store's lock, so other code
     * locking the same store sees them together. A missing entry gives null, and a found one is
     * wrapped with 1.
     */
    fun createAdConfig(): ResultWrapper? {
        val holder = target as N0
        val manager = holder.e as ConfigStore
        val entry = synchronized(manager) {
            holder.e(true)
            manager.lookup((holder.c as ConfigKey).key)
        }
        return if (entry != null) ResultWrapper(entry, 1) else null
    }

    /**
     * Does nothing when the menu view has no menu-change listener.
     */
    override fun onMenuChanged(menu: MenuBuilder?) {
        val menuView = target as ActionMenuView
        menuView.v?.onMenuChanged(menu)
    }

    /**
     * Encodes with the settings held in target and flushes into the StringWriter. An IOException
     * is swallowed, so the result is whatever text was written before it, possibly empty.
     */
    fun toJsonString(value: Any?): String {
        val writer = StringWriter()
        try {
            val encoderConfig = target as EncoderConfig
            JsonEncoder(
                writer,
                encoderConfig.objectEncoders,
                encoderConfig.valueEncoders,
                encoderConfig.fallbackEncoder,
                encoderConfig.ignoreNullValues,
            ).apply {
                encode(value)
                finish()
                jsonWriter.flush()
            }
        } catch (ignored: IOException) {
        }
        return writer.toString()
    }

    /**
     * Shrinks the drawing size by width + dx and height + dy and moves the origin by dx, dy: a
     * size of 100 x 80 with (10, 5, 20, 15) becomes 70 x 60, translated by 10, 5.
     */
    fun translateBy(dx: Float, dy: Float, width: Float, height: Float) {
        val context = target as DrawContext
        val transform = context.getTransform()
        val newSize = SizeFactory.create(
            Sizes.width(context.getSize()) - (width + dx),
            Sizes.height(context.getSize()) - (height + dy),
        )
        // A negative width or height throws before either the size or the transform is changed.
        if (Sizes.width(newSize) >= 0f && Sizes.height(newSize) >= 0f) {
            context.setSize(newSize)
            transform.translate(dx, dy)
        } else {
            throw IllegalArgumentException(
                "Width and height must be greater than or equal to zero",
            )
        }
    }

    /**
     * Appends each event to the helper's log with a blank line between entries, then posts the
     * whole log so far, not just this event.
     */
    override fun onEventTrackingSucceeded(params: AdjustEventSuccess) {
        Log.d("NovaAdjust", "Event success callback called!")
        Log.d("NovaAdjust", "Event success data: $params")
        val helper = target as AdjustHelper
        helper.eventLog.append(params.toString()).append("\n\n")
        TrackingLog.events.post(helper.eventLog.toString())
    }

    /**
     * A null list leaves state untouched. Otherwise the list is stored and each product is put in
     * the map by productId; a repeated id keeps the later entry, and entries from earlier
     * responses stay.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult?, productDetailsList: List<ProductDetails>?) {
        if (productDetailsList != null) {
            Log.d("PurchaseEG", "onSkuSubsDetailsResponse: ${productDetailsList.size}")
            val state = (target as AppEventHandler).billingManager as AppState
            state.productDetailsList = productDetailsList
            for (details in productDetailsList) {
                state.productDetailsMap.put(details.productId, details)
            }
        }
    }

    /**
     * Response code 0 with a purchase list processes each purchase, and 1 reports a user cancel to
     * the listener. Any other code, or 0 with a null list, is only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.e("PurchaseEG", "onPurchasesUpdated code: ${billingResult.responseCode}")
        val responseCode = billingResult.responseCode
        val state = target as AppState
        if (responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                // Price, currency and id come from the state's current purchase type and id, not
                // from the purchase itself, so every purchase in one call reports the same
                // revenue.
                val price = state.getPrice(state.purchaseType, state.purchaseId)
                val currency = state.getCurrency(state.purchaseType, state.purchaseId)
                val revenue = price.toFloat()
                val purchaseId = state.purchaseId
                if (AdjustHelper.getInstance().config.adjustConfig != null) {
                    if (AdjustHelper.getInstance().config.adjustConfig != null) {
                        val event = AdjustEvent("")
                        event.setRevenue(revenue.toDouble(), currency)
                        Adjust.trackEvent(event)
                    }
                }
                // Creates the shared AppsFlyer helper on first use.
                if (AppsflyerHelper.instance == null) {
                    AppsflyerHelper.instance = AppsflyerHelper()
                }
                AppsflyerHelper.instance!!
                Log.i("NovaAppsflyer", "onTrackRevenuePurchase  enableAppsflyer:false --- idPurchase: $purchaseId")
                // The state's purchase type decides whether the purchase is handled as a
                // subscription or an in-app product, and purchased is recomputed right after.
                if (AppState.isSubscriptionType(state.purchaseType)) {
                    state.handleSubscriptionPurchase(PurchaseResults.from(purchase), state.purchaseId)
                } else {
                    state.handleInAppPurchase(PurchaseResults.from(purchase), state.purchaseId)
                }

                state.purchased = state.isPurchased()
                // Type 3 is consumed through the billing client, and every other type is reported
                // to the purchase listener. The value from d() becomes the purchase token, and
                // null throws.
                if (state.purchaseType == 3) {
                    val token = purchase.d()
                    if (token == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val consumeParams = RemoteConfigKey(5)
                    consumeParams.purchaseToken = token
                    val consumed = AtomicBoolean(false)
                    state.billingClient.consume(consumeParams, TaskCallback(state, consumed, purchase, 13))
                } else {
                    state.purchaseListener.onProductPurchased(purchase.a(), purchase.a)
                }

                // When c() equals 1, a JSON acknowledged of false starts acknowledgement and skips
                // to the next purchase. A value of true, or a missing field since the default is
                // true, logs the purchased_not_acknowledged event instead.
                if (purchase.c() == 1) {
                    val token = purchase.d()
                    if (token == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val acknowledgeParams = CoroutineScope(6)
                    acknowledgeParams.purchaseToken = token
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        state.billingClient.acknowledge(acknowledgeParams, ResultCallback(17, state, purchase))
                        continue
                    }

                    val bundle = Bundle()
                    bundle.putString("package_id", state.purchaseId)
                    AnalyticsLogger.logEvent(bundle, "purchased_not_acknowledged")
                }
            }
        } else if (responseCode == 1) {
            state.purchaseListener.onUserCancelBilling()
            Log.d("PurchaseEG", "onPurchasesUpdated:USER_CANCELED ")
        } else {
            Log.d("PurchaseEG", "onPurchasesUpdated:... ")
        }
    }

    /**
     * Only settings version 3 uses the versioned transform; any other version, for example 2, logs
     * an error and falls back to default values. A missing or non-numeric settings_version throws
     * JSONException from getInt.
     */
    @Throws(JSONException::class)
    fun parseSettings(jsonObject: JSONObject): SettingsData {
        val version = jsonObject.getInt("settings_version")
        val transform: SettingsJsonTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null,
            )
            transform = DefaultSettingsTransform()
        } else {
            transform = VersionedTransform(18)
        }
        return transform.buildFromJson(target as SettingsSource, jsonObject)
    }

    /**
     * Refreshes the tools view model each time a source is shown; the lazy creates it on first
     * access.
     */
    override fun onSourceShown(source: String) =
        ((target as VslToolsActivity).toolsViewModelLazy.value as ToolsViewModel).refresh()

    fun removeDefinition(definition: Definition) {
        val list = (target as MapHolder).lookup(definition) as DefinitionList?
        if (list != null) {
            var node = ListNode.nextUpdater.get(list) as ListNode

            // Walks the list until it wraps around to its head
            while (node != list) {
                node = node.nextNode()
            }
        }
    }

    /**
     * Moves to the pivot, scales, then moves back, so scaling happens about the pivot unpacked
     * from the Long by Offsets rather than about the origin.
     */
    fun scaleAroundPivot(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (target as DrawContext).getTransform()
        transform.translate(Offsets.x(pivot), Offsets.y(pivot))
        transform.scale(scaleX, scaleY)
        transform.translate(-Offsets.x(pivot), -Offsets.y(pivot))
    }

    /**
     * Null or empty throws. play_pass_subs products are left out of the type check, so [subs,
     * play_pass_subs, subs] passes, while [subs, inapp] throws and leaves target unchanged.
     */
    fun setProducts(productList: List<ProductQuery>?) {
        if (productList == null || productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        val set = HashSet<String?>()
        for (product in productList) {
            if ("play_pass_subs" != product.productType) {
                set.add(product.productType)
            }
        }

        if (set.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        } else {
            // On success target becomes the product list converted by zzco.zzk, which
            // buildBillingParams then requires to be non-null.
            target = zzco.zzk(productList)
        }
    }

    /**
     * Unlike translateBy, moves the origin without changing the drawing size.
     */
    fun translate(dx: Float, dy: Float) {
        (target as DrawContext).getTransform().translate(dx, dy)
    }

    /**
     * A null context from the app module throws NullPointerException; otherwise a new
     * ContextHolder is made on every call.
     */
    override fun provideContext(): Any {
        val context: Context = (target as ContextModule).appModule.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return ContextHolder(context)
    }
}
