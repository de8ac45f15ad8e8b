/*
 * Restart callback whose fields are shared by two constructors and read back by invoke with casts
 * chosen by selector. invoke ignores its flags argument and passes the stored changed value with
 * bit 0 set to the chosen composable.
 */
package vsl.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig
import paywall.PaywallViewModel
import screens.LegalLinks
import tools.VslBannerItem
import tools.VslToolItem

/**
 * Recompose callback. Selector 0 renders the legal links (item = view model, detail = onOpenPolicy),
 * 1 a tool item and any other value a banner item (detail = style config).
 */
class VslToolLambda : Function2<Composer, Int, Unit> {
    val selector: Int
    val modifier: Modifier
    /**
     * Holds a PaywallViewModel, a VslToolConfig or a VslBannerToolConfig, depending on selector.
     */
    val item: Any
    /**
     * Holds either a VslStyleConfig or the onOpenPolicy callback, depending on selector.
     */
    val detail: Any
    val onClick: () -> Unit
    val changed: Int

    /**
     * The caller chooses selector here and must pair it with a matching item: 1 needs a
     * VslToolConfig and any value other than 0 needs a VslBannerToolConfig, because invoke casts
     * item by selector.
     */
    constructor(
        modifier: Modifier,
        item: Any,
        config: VslStyleConfig,
        onClick: () -> Unit,
        changed: Int,
        selector: Int
    ) {
        this.selector = selector
        this.modifier = modifier
        this.item = item
        detail = config
        this.onClick = onClick
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // The casts on item and detail hold only when the constructor stored the matching types; a
        // mismatch throws ClassCastException.
        when (selector) {
            0 -> LegalLinks(
                item as PaywallViewModel,
                modifier,
                onClick,
                detail as () -> Unit,
                composer,
                updateChangedFlags(changed or 1)
            )

            1 -> VslToolItem(
                modifier,
                item as VslToolConfig,
                detail as VslStyleConfig,
                onClick,
                composer,
                updateChangedFlags(changed or 1)
            )

            else -> VslBannerItem(
                modifier,
                item as VslBannerToolConfig,
                detail as VslStyleConfig,
                onClick,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }

    /**
     * Used for legal links: selector is fixed at 0 and onOpenTerms becomes onClick, which
     * LegalLinks receives before detail.
     */
    constructor(
        viewModel: PaywallViewModel,
        modifier: Modifier,
        onOpenTerms: () -> Unit,
        onOpenPolicy: () -> Unit,
        changed: Int
    ) {
        selector = 0
        item = viewModel
        this.modifier = modifier
        onClick = onOpenTerms
        detail = onOpenPolicy
        this.changed = changed
    }
}
