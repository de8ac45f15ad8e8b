/*
 * Composes one tool entry in a list. Kind 0 draws a banner tool card followed by a 30 dp spacer,
 * and any other kind draws a regular tool card followed by a 15 dp spacer. In both branches the
 * click handler is a ToolClickAction that is remembered in the composer and rebuilt only when the
 * callback or the config changes.
 */
package billing.vsl

import actions.ToolClickAction
import androidx.compose.foundation.layout.d_2
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig
import coroutine.SuspendCallback
import dimens.DpUtil
import functions.TriFunction
import layouts.Spacers
import runtime.ComposerValues
import runtime.UiComposerImpl
import tools.ToolCards
import ui.EmptyModifier

class ToolItemContent(
  val config: Any?,
  val style: VslStyleConfig,
  val onAction: Function2<Any, Any?, Unit>,
  val kind: Int
) : TriFunction {
  override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
    val changedBits = changed as Int
    when (kind) {
      // Banner tool item
      0 -> {
        // Skips when the changed bits masked with 0x51 equal 16 and the composer can skip; for
        // example, 16 masks to 16 and may skip, while 17 masks to 17 and recomposes.
        if ((changedBits and 0x51) == 16 && (composer as UiComposerImpl).isSkipping()) {
          composer.skipGroup()
        } else {
          val composerImpl = composer as UiComposerImpl
          composerImpl.startGroup(1409471546)
          val action = onAction
          val actionChanged = composerImpl.changed(action)
          val bannerConfig = config as VslBannerToolConfig?
          val invalid = actionChanged or composerImpl.changed(bannerConfig)
          var onClick = composerImpl.rememberedValue()
          // A new action is stored when the callback or the config differs from the last run, or
          // when nothing has been remembered yet.
          if (invalid || onClick === ComposerValues.empty) {
            onClick = ToolClickAction(3, action as SuspendCallback, bannerConfig)
            composerImpl.updateRememberedValue(onClick)
          }
          val function = onClick as () -> Unit
          // The group closes before the card is drawn, so it covers only the remembered click
          // action.
          composerImpl.endGroup(false)
          ToolCards.BannerToolCard(null, config as VslBannerToolConfig?, style, function, composerImpl, 0)
          Spacers.spacer(composerImpl, d_2.d(EmptyModifier.INSTANCE, DpUtil.dp(30)))
        }
      }
      // Regular tool item
      else -> {
        if ((changedBits and 0x51) == 16 && (composer as UiComposerImpl).isSkipping()) {
          composer.skipGroup()
        } else {
          val composerImpl = composer as UiComposerImpl
          // A separate group key keeps this branch's remembered action apart from the banner
          // branch's.
          composerImpl.startGroup(123200691)
          val action = onAction
          val actionChanged = composerImpl.changed(action)
          val toolConfig = config as VslToolConfig?
          val invalid = actionChanged or composerImpl.changed(toolConfig)
          var onClick = composerImpl.rememberedValue()
          if (invalid || onClick === ComposerValues.empty) {
            onClick = ToolClickAction(4, action as SuspendCallback, toolConfig)
            composerImpl.updateRememberedValue(onClick)
          }
          val function = onClick as () -> Unit
          composerImpl.endGroup(false)
          ToolCards.ToolCard(null, config as VslToolConfig?, style, function, composerImpl, 0)
          Spacers.spacer(composerImpl, d_2.d(EmptyModifier.INSTANCE, DpUtil.dp(15)))
        }
      }
    }
  }
}
