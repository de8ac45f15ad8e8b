/*
 * Acts as a composed-modifier factory. On each composition it keeps a ClickTracker and a
 * MutableInteractionSource in the composer's slots, so recompositions reuse the same instances. It
 * also reads the current LocalIndication and returns Modifier.clickable with the stored enabled,
 * label and role. The click action is a LambdaTaskSdk built from the tracker and onClick. The
 * result starts from Modifier, not from the modifier argument.
 */
package ui.composed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.notes.LambdaTaskSdk
import clicks.ClickTracker

class ClickableComposedModifier(
    @JvmField val enabled: Boolean,
    @JvmField val label: String,
    @JvmField val role: Role,
    @JvmField val onClick: () -> Unit
) : Function3<Modifier, Composer, Int, Modifier> {
    @OptIn(InternalComposeApi::class)
    override operator fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // Each startReplaceableGroup must be closed by endReplaceableGroup in reverse order. The
        // two inner groups close before this outer one ends, or the composer's slot table gets out
        // of step.
        composer.startReplaceableGroup(100275816)

        composer.startReplaceableGroup(225994904)
        var rememberedTracker = composer.rememberedValue()
        // Composer.Empty appears only on the first composition. Storing the new tracker means
        // later recompositions get back this same instance instead of a fresh one.
        if (rememberedTracker === Composer.Empty) {
            rememberedTracker = ClickTracker()
            composer.updateRememberedValue(rememberedTracker)
        }
        val clickTracker = rememberedTracker as ClickTracker
        composer.endReplaceableGroup()

        // The indication is read fresh on every composition and not remembered, so a change higher
        // in the tree takes effect.
        val indication = composer.consume(LocalIndication)
        composer.startReplaceableGroup(226004312)
        var rememberedSource = composer.rememberedValue()
        // Keeping one interaction source across recompositions lets press and hover state carry
        // over rather than reset.
        if (rememberedSource === Composer.Empty) {
            rememberedSource = MutableInteractionSource()
            composer.updateRememberedValue(rememberedSource)
        }
        val interactionSource = rememberedSource as MutableInteractionSource
        composer.endReplaceableGroup()

        // Click callback built from the remembered tracker and onClick
        val clickModifier: Modifier = Modifier.clickable(
            interactionSource,
            indication,
            enabled,
            label,
            role,
            LambdaTaskSdk(15, clickTracker, onClick)
        )
        composer.endReplaceableGroup()
        return clickModifier
    }
}
