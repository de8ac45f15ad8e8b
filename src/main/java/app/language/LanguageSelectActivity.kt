/*
 * Drives a language picker screen whose behaviour is chosen by the integer variant: 0, 1 and 2
 * select the three template configs, and any other value falls back to the app-wide config and its
 * remote language list. onCreate hands over to initScreen, which sets up the native ad, the
 * RecyclerView and one MutableStateFlow of LanguageUiState. The list built by buildLanguageState
 * and the user's clicks both pass through that state. Collectors on the state feed the adapter,
 * enable the Next button once a language is selected, and call onLanguageSelected on later
 * changes. Subclasses supply templateConfig and refreshContentAbstract, and navigateTo carries the
 * selection and scroll offset to the next screen.
 */
package app.language

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdTimer
import appstate.AppState
import base.BaseActivity
import com.facebook.shimmer.ShimmerFrameLayout
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import languageadapter.LanguageAdapter
import languagefactory.ViewFinder
import languagemodel.LanguageModel
import languagestate.LanguageUiState
import nativead.RemoteConfigKey
import onboardingconfig.FirstOpenConfig
import recovery.AppRestarter
import template1.VslTemplate1
import template1model.VslFOLanguageModel
import template2.VslTemplate2
import template2model.VslTemplate2LanguageModel
import template3.VslTemplate3
import template3config.Template3ConfigHolder
import template3model.VslTemplate3LanguageModel
import template3remote.Template3ListLanguage
import template3remote.Template3RemoteConfig
import template3remote.Template3RemoteConfigReader
import core.AppComponent
import app.template.config.ConfigDebugLogger
import app.template.config.VslTemplate4Config
import template4model.VslTemplate4LanguageModel
import config.remote.AdConfigDefaults
import config.remote.ListLanguage.INSTANCE as ListLanguage
import config.remote.RemoteConfigReader
import templatebase.TemplateConfig
import com.my.notepad.R
import kotlinx.coroutines.flow.drop

abstract class LanguageSelectActivity(
    var variant: Int,
) : BaseActivity() {

    /**
     * Picks the onboarding config by variant: 0, 1 and 2 map to the three templates, and every
     * other value, including 3, uses AppComponent.config.
     */
    override val firstOpenConfig: FirstOpenConfig
        get() = when (variant) {
            0 -> VslTemplate1.config
            1 -> VslTemplate2.config
            2 -> VslTemplate3.config
            else -> AppComponent.config
        }

    /**
     * Every branch returns the same layoutId, so reading this property forces the lazy config
     * below and, through it, firstOpenConfig.
     */
    override val layoutResId: Int
        get() = when (variant) {
            0 -> config.value.layoutId
            1 -> config.value.layoutId
            2 -> config.value.layoutId
            else -> config.value.layoutId
        }

    /**
     * Lazy, so firstOpenConfig is only read on first access and not while the activity is being
     * constructed; all branches produce the same language config.
     */
    val config = when (variant) {
        0 -> lazy { firstOpenConfig.uiConfig.languageConfig }
        1 -> lazy { firstOpenConfig.uiConfig.languageConfig }
        2 -> lazy { firstOpenConfig.uiConfig.languageConfig }
        else -> lazy { firstOpenConfig.uiConfig.languageConfig }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Checks the four view ids the rest of the class depends on and fails fast with an
        // IllegalArgumentException that names the missing id.
        if (findViewById<View>(R.id.recyclerViewLanguageList) == null) {
            throw IllegalArgumentException("Require id recyclerViewLanguageList as RecyclerView for activity_language.xml")
        }

        if (findViewById<View>(R.id.buttonLanguageNext) == null) {
            throw IllegalArgumentException("Require id buttonLanguageNext as View for activity_language.xml")
        }

        if (findViewById<View>(R.id.nativeAdView) == null) {
            throw IllegalArgumentException("Require id nativeAdView as FrameLayout for activity_language.xml")
        }

        if (findViewById<View>(R.id.shimmer_container_native) == null) {
            throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for activity_language.xml")
        }

        when (variant) {
            0 -> {
                findViewById<View>(R.id.buttonLanguageNext).setOnClickListener { refreshContentAbstract() }
                // The Next button is enabled only while a language is selected;
                // distinctUntilChanged avoids touching the view when the flag stays the same.
                stateFlow.map { uiState -> uiState.selected != null }
                    .distinctUntilChanged()
                    .onEach { enabled -> findViewById<View>(R.id.buttonLanguageNext).isEnabled = enabled }
                    .launchIn(lifecycleScope)
            }

            1 -> {
                findViewById<View>(R.id.buttonLanguageNext).setOnClickListener { refreshContentAbstract() }
                stateFlow.map { uiState -> uiState.selected != null }
                    .distinctUntilChanged()
                    .onEach { enabled -> findViewById<View>(R.id.buttonLanguageNext).isEnabled = enabled }
                    .launchIn(lifecycleScope)
            }

            2 -> {
                findViewById<View>(R.id.buttonLanguageNext).setOnClickListener { refreshContentAbstract() }
                stateFlow.map { uiState -> uiState.selected != null }
                    .distinctUntilChanged()
                    .onEach { enabled -> findViewById<View>(R.id.buttonLanguageNext).isEnabled = enabled }
                    .launchIn(lifecycleScope)
            }

            else -> {
                findViewById<View>(R.id.buttonLanguageNext).setOnClickListener { refreshContentAbstract() }
                stateFlow.map { uiState -> uiState.selected != null }
                    .distinctUntilChanged()
                    .onEach { enabled -> findViewById<View>(R.id.buttonLanguageNext).isEnabled = enabled }
                    .launchIn(lifecycleScope)
            }
        }
    }

    /**
     * Maps variant to the adapter's own variant argument; any value above 2, or a negative one,
     * uses 3.
     */
    fun createAdapter(): LanguageAdapter {
        return when (variant) {
            0 -> LanguageAdapter(0)
            1 -> LanguageAdapter(1)
            2 -> LanguageAdapter(2)
            else -> LanguageAdapter(3)
        }
    }

    /**
     * Both ad views are looked up again on every access rather than cached; initScreen reads each
     * once.
     */
    val shimmerLayout: ShimmerFrameLayout?
        get() = findRequiredView(R.id.shimmer_container_native, "shimmer_container_native") as ShimmerFrameLayout?

    val nativeAdView: FrameLayout?
        get() = findViewById(R.id.nativeAdView)

    /**
     * The adapter is created on first use in initScreen and then shared by the list collector
     * there.
     */
    val adapter = lazy { createAdapter() }
    /**
     * Null when templateConfig is null or yields no helper; initScreen then hides both the ad
     * container and the shimmer.
     */
    val adLoader: Lazy<AdTimer?> = lazy { templateConfig?.createNativeAdHelper(this) }

    val recyclerView: RecyclerView
        get() = findRequiredView(R.id.recyclerViewLanguageList, "recyclerViewLanguageList") as RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Variant 3 reads its template setup from ConfigDebugLogger, so it checks that the logger
        // is enabled and holds a VslTemplate4Config before building the screen.
        if (variant == 3) {
            val debugConfig = ConfigDebugLogger.getInstance()
            // Recover when the template setup is missing, e.g. after process death
            if (!ConfigDebugLogger.isEnabled || debugConfig.variantConfig as VslTemplate4Config? == null) {
                AppRestarter.restart(this)
            }
        }

        initScreen(savedInstanceState)
    }

    /**
     * Invoked by the Next button click set up in setupViews.
     */
    abstract fun refreshContentAbstract()

    abstract val templateConfig: TemplateConfig?

    val state = MutableStateFlow(LanguageUiState(emptyList(), null))
    /**
     * Read-only view of state for the collectors; only this class writes through state.
     */
    val stateFlow = state.asStateFlow()

    /**
     * Hook for subclasses, empty by default; initScreen calls it for each distinct non-null
     * selection after the first one.
     */
    open fun onLanguageSelected(language: LanguageModel) {
    }

    // For a French device Hindi, English and French go on top; any other
    // device language (except English) is moved to the third position.
    fun buildLanguageState(): LanguageUiState = when (variant) {
        // The French branch needs fr, en and hi entries in the list, or the !! lookups throw; the
        // selected default is the first entry, so the list must not be empty.
        0 -> {
            val lang = Resources.getSystem().configuration.locales[0].language
            val languages = config.value.languages.map { it as VslFOLanguageModel }.toMutableList()

            when (lang) {
                "fr" -> {
                    val frenchItem = languages.find { it.languageCode == "fr" }!!
                    val englishItem = languages.find { it.languageCode == "en" }!!
                    val hindiItem = languages.find { it.languageCode == "hi" }!!

                    languages.removeAll { it.languageCode in listOf("fr", "en", "hi") }
                    languages.addAll(0, listOf(hindiItem, englishItem, frenchItem))
                }
                "en" -> {}
                else -> {
                    // Example for device language de with list [en, fr, hi, de, es]: de is removed
                    // and reinserted at index 2, giving [en, fr, de, hi, es]; add(2) needs at
                    // least two other entries.
                    languages.find { it.languageCode == lang }?.let { languageItem ->
                        languages.remove(languageItem)
                        languages.add(2, languageItem)
                    }
                }
            }

            // languages[0] is read from the reordered list, so for a French device the default
            // selection is hi.
            LanguageUiState(listLanguage = languages.distinct(), selected = languages[0])
        }
        1 -> {
            val lang = Resources.getSystem().configuration.locales[0].language
            val languages = config.value.languages.map { it as VslTemplate2LanguageModel }.toMutableList()

            when (lang) {
                "fr" -> {
                    val frenchItem = languages.find { it.languageCode == "fr" }!!
                    val englishItem = languages.find { it.languageCode == "en" }!!
                    val hindiItem = languages.find { it.languageCode == "hi" }!!

                    languages.removeAll { it.languageCode in listOf("fr", "en", "hi") }
                    languages.addAll(0, listOf(hindiItem, englishItem, frenchItem))
                }
                "en" -> {}
                else -> {
                    languages.find { it.languageCode == lang }?.let { languageItem ->
                        languages.remove(languageItem)
                        languages.add(2, languageItem)
                    }
                }
            }

            LanguageUiState(listLanguage = languages.distinct(), selected = languages[0])
        }
        2 -> {
            val lang = Resources.getSystem().configuration.locales[0].language
            // Whitespace is stripped before the check, so "fr, en-US, hi, de" becomes
            // "fr,en-US,hi,de", passes the contains test and splits into four codes.
            val rawCodes = Template3RemoteConfig.DEFAULT_SOURCE
                .getStringValue(Template3ListLanguage)
                .replace("\\s".toRegex(), "")

            // pendingKeys is a shared list owned by Template3RemoteConfigReader; it is cleared and
            // refilled on every call, so the previous contents are discarded.
            val pendingKeysList = Template3RemoteConfigReader.pendingKeys.apply {
                clear()
                addAll(
                    if (rawCodes.isEmpty() || !rawCodes.contains("fr,en-US,hi")) {
                        // Used when the remote string is empty or lacks the "fr,en-US,hi" run; the
                        // codes then come from the template 3 config holder.
                        Template3ConfigHolder.getInstance().uiConfig.languageConfig.languages.map { it.languageCode }
                    } else {
                        rawCodes.split(",").map { it.trim() }
                    }
                )
            }

            // Create mutable list of language items
            val languages = ViewFinder.buildLanguageList(
                this, pendingKeysList, VslTemplate3LanguageModel::class
            ).toMutableList()

            // Same ordering rules as variants 0 and 1, but the English entry is matched by the
            // code en-US.
            when (lang) {
                "fr" -> {
                    val frenchItem = languages.find { it.languageCode == "fr" }!!
                    val englishItem = languages.find { it.languageCode == "en-US" }!!
                    val hindiItem = languages.find { it.languageCode == "hi" }!!

                    languages.removeAll { it.languageCode in listOf("fr", "en-US", "hi") }
                    languages.addAll(0, listOf(hindiItem, englishItem, frenchItem))
                }
                "en-US" -> {}
                else -> {
                    languages.find { it.languageCode == lang }?.let { languageItem ->
                        languages.remove(languageItem)
                        languages.add(2, languageItem)
                    }
                }
            }

            // Create and return state
            LanguageUiState(
                listLanguage = languages.distinct(), selected = languages[0]
            )
        }
        else -> {
            val lang = Resources.getSystem().configuration.locales[0].language
            // Default variant: reads the list from the ad config defaults and falls back to
            // ConfigDebugLogger's language config, with the same whitespace stripping and contains
            // test as variant 2.
            val config = AdConfigDefaults.DEFAULT_SOURCE
            val rawCodes = config.getStringValue(ListLanguage).replace("\\s".toRegex(), "")

            // Same shared-list pattern as variant 2, but on RemoteConfigReader.pendingKeys.
            val pendingKeysList =
                RemoteConfigReader.pendingKeys.apply {
                    clear()
                    addAll(
                        if (rawCodes.isEmpty() || !rawCodes.contains("fr,en-US,hi")) {
                            ConfigDebugLogger.getInstance().uiConfig.languageConfig.languages.map { it.languageCode }
                        } else {
                            rawCodes.split(",").map { it.trim() }
                        })
                }

            // Create mutable list of language items
            val languages = ViewFinder.buildLanguageList(
                this, pendingKeysList, VslTemplate4LanguageModel::class
            ).toMutableList()

            // The French branch requires fr, en-US and hi to be present in the built list.
            when (lang) {
                "fr" -> {
                    val frenchItem = languages.find { it.languageCode == "fr" }!!
                    val englishItem = languages.find { it.languageCode == "en-US" }!!
                    val hindiItem = languages.find { it.languageCode == "hi" }!!

                    languages.removeAll { it.languageCode in listOf("fr", "en-US", "hi") }
                    languages.addAll(0, listOf(hindiItem, englishItem, frenchItem))
                }
                "en-US" -> {}
                else -> {
                    languages.find { it.languageCode == lang }?.let { languageItem ->
                        languages.remove(languageItem)
                        languages.add(2, languageItem)
                    }
                }
            }

            LanguageUiState(
                listLanguage = languages.distinct(), selected = languages[0]
            )
        }
    }

    /**
     * Calls super.onCreate itself, so onCreate reaches the base class only through this method.
     */
    fun initScreen(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ad block runs only when both views exist; a purchased user just has the shimmer
        // hidden, and the container is left as it is.
        nativeAdView?.let { container ->
            shimmerLayout?.let { shimmer ->
                if (AppState.getInstance().isPurchased) {
                    shimmer.visibility = View.GONE
                } else {
                    val adTimer = adLoader.value
                    if (adTimer == null) {
                        container.visibility = View.GONE
                        shimmer.visibility = View.GONE
                    } else {
                        // The helper must receive both views before requestAds so it can show the
                        // ad and control the shimmer.
                        adTimer.setNativeContentView(container)
                        adTimer.setShimmerLayoutView(shimmer)
                        adTimer.requestAds(RemoteConfigKey)
                    }
                }
            }
        }

        val recyclerView = recyclerView
        val layoutManager = LinearLayoutManager(this)

        // -1 means no offset was passed. A value such as 240 scrolls item 0 so that it starts 240
        // pixels above the top, restoring the scroll that navigateTo saved.
        intent.getIntExtra("ARG_OFFSET_RECYCLER_VIEW", -1).takeIf { it != -1 }?.let {
            layoutManager.scrollToPositionWithOffset(0, it * -1)
        }

        recyclerView.layoutManager = layoutManager
        // Fixed size is declared to RecyclerView so item changes don't re-measure the list's own
        // bounds.
        recyclerView.setHasFixedSize(true)

        adapter.value.apply {
            recyclerView.adapter = this
            // A click only writes the selection into state; button enabling and onLanguageSelected
            // follow from the collectors.
            setOnLanguageClickListener { language -> state.update { it.copy(selected = language) } }
        }

        // Starts from the empty initial list and resubmits to the adapter only when the list
        // actually changes.
        state.map { uiState -> uiState.listLanguage }
            .distinctUntilChanged()
            .onEach { languages -> adapter.value.submitList(languages) }
            .launchIn(lifecycleScope)

        // Load the language list; a language passed in by the previous screen stays selected.
        state.update { current ->
            val newState = buildLanguageState()
            // A language passed in under ARG_LFO_ITEM overrides the default first entry from
            // buildLanguageState.
            val selectedItem = intent.getParcelableExtra<LanguageModel>("ARG_LFO_ITEM") ?: newState.selected
            val languages = newState.listLanguage
            current.copy(listLanguage = languages, selected = selectedItem)
        }

        // onLanguageSelected fires once for each distinct non-null selection the user makes; the
        // initial one set above is skipped.
        state.map { uiState -> uiState.selected }
            .distinctUntilChanged()
            .drop(1)
            .onEach { selected -> selected?.let { onLanguageSelected(it) } }
            .launchIn(lifecycleScope)
    }

    /**
     * Forwards all incoming extras, then overwrites the scroll offset and selection with this
     * screen's values.
     */
    fun navigateTo(clazz: Class<*>) {
        val newIntent = Intent(this, clazz)
        // Incoming extras first, so the current selection and scroll offset below win
        newIntent.putExtras(intent)
        // If computing the offset throws, null is stored, and getIntExtra in initScreen then
        // returns the -1 default, so no scroll is restored.
        newIntent.putExtra("ARG_OFFSET_RECYCLER_VIEW", runCatching {
            recyclerView.computeVerticalScrollOffset()
        }.getOrNull() as Serializable?)

        // May be null when nothing is selected.
        newIntent.putExtra("ARG_LFO_ITEM", state.value.selected)

        startActivity(newIntent)
        // Finishes this screen after starting the next one, so it is not left on the back stack.
        finish()
        // Zero resources suppress the transition animation between the two screens.
        overridePendingTransition(0, 0)
    }
}
