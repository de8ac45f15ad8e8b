/*
 * Restart callback that calls one of three screens with captured arguments, chosen by selector.
 * Each constructor fixes selector, and the parameter order decides which one applies: Modifier
 * first gives 1 (ContinueFooter), view model then Modifier gives 0 (ContinueSection), and view
 * model then a callback gives 2 (PaywallScreen). invoke ignores its flags argument and forwards
 * the stored changed value with bit 0 set; for example, 4 becomes 5.
 */
package vsl.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import paywall.PaywallViewModel
import screens.ContinueFooter
import screens.ContinueSection
import screens.PaywallScreen

class ContinueLambda : Function2<Composer, Int, Unit> {
    /**
     * Set only by the constructor used, so it is always 0, 1 or 2.
     */
    val selector: Int

    // Modifier for selectors 0 and 1, onOpenPolicy for selector 2
    val target: Any
    val viewModel: PaywallViewModel

    // Selector 2 keeps onClose, onContinue, onContinueWithAd and onOpenTerms in these four slots
    val onContinue: () -> Unit
    val onContinueWithAd: () -> Unit
    val onOpenTerms: () -> Unit
    val onOpenPolicy: () -> Unit
    val changed: Int

    constructor(
        modifier: Modifier,
        viewModel: PaywallViewModel,
        onContinue: () -> Unit,
        onContinueWithAd: () -> Unit,
        onOpenTerms: () -> Unit,
        onOpenPolicy: () -> Unit,
        changed: Int
    ) {
        selector = 1
        target = modifier
        this.viewModel = viewModel
        this.onContinue = onContinue
        this.onContinueWithAd = onContinueWithAd
        this.onOpenTerms = onOpenTerms
        this.onOpenPolicy = onOpenPolicy
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // Each constructor stores target with the type its branch casts to, Modifier for 0 and 1
        // and a callback for 2, so the casts match.
        when (selector) {
            0 -> ContinueSection(
                updateChangedFlags(changed or 1),
                composer,
                target as Modifier,
                onContinue,
                onContinueWithAd,
                onOpenTerms,
                onOpenPolicy,
                viewModel
            )

            1 -> ContinueFooter(
                updateChangedFlags(changed or 1),
                composer,
                target as Modifier,
                onContinue,
                onContinueWithAd,
                onOpenTerms,
                onOpenPolicy,
                viewModel
            )

            else -> PaywallScreen(
                viewModel,
                onContinue,
                onContinueWithAd,
                onOpenTerms,
                onOpenPolicy,
                target as () -> Unit,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }

    /**
     * Kotlin tells this overload apart from the selector-2 one by the type of the second argument,
     * Modifier here and a function there.
     */
    constructor(
        viewModel: PaywallViewModel,
        modifier: Modifier,
        onContinue: () -> Unit,
        onContinueWithAd: () -> Unit,
        onOpenTerms: () -> Unit,
        onOpenPolicy: () -> Unit,
        changed: Int
    ) {
        selector = 0
        this.viewModel = viewModel
        target = modifier
        this.onContinue = onContinue
        this.onContinueWithAd = onContinueWithAd
        this.onOpenTerms = onOpenTerms
        this.onOpenPolicy = onOpenPolicy
        this.changed = changed
    }

    /**
     * invoke passes the fields to PaywallScreen in slot order and target last, so the caller's
     * onClose, onContinue, onContinueWithAd, onOpenTerms and onOpenPolicy arrive in their original
     * order.
     */
    constructor(
        viewModel: PaywallViewModel,
        onClose: () -> Unit,
        onContinue: () -> Unit,
        onContinueWithAd: () -> Unit,
        onOpenTerms: () -> Unit,
        onOpenPolicy: () -> Unit,
        changed: Int
    ) {
        selector = 2
        this.viewModel = viewModel
        this.onContinue = onClose
        this.onContinueWithAd = onContinue
        this.onOpenTerms = onContinueWithAd
        this.onOpenPolicy = onOpenTerms
        target = onOpenPolicy
        this.changed = changed
    }
}
