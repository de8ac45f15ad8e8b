/*
 * Renders a paywall screen as a composable function that emits one column node. The upper,
 * weighted area shows the pay wall image with an overlay color and the loading state, and the
 * lower area hosts the billing content on its own background color. The image link and both colors
 * come from the view model's pay wall config and system, and each falls back to a default when
 * absent. The loading flag is read from its holder on every run, so a change there shows on the
 * next recomposition.
 */
package billing.vsl

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.d_2
import app.billing.BackgroundWithClose
import app.billing.BillingContent
import app.util3.ThemeColors
import app.util3.ThemeLocals
import billing.BillingAction
import billing.BillingViewModel
import com.elrino.billing.model.VslPayWallConfig
import com.elrino.billing.model.VslPayWallSystem
import compose.NodeProperties
import dimens.DpUtil
import graphics.ColorValue
import graphics.Shapes
import kotlin.ranges.f_2
import layouts.Arrangements
import layouts.ColumnPolicies
import node.NodeApplier
import node.UiNode
import node.UiNodeCompanion
import runtime.MutableStateHolder
import runtime.NodeUpdater
import runtime.UiComposer
import runtime.UiComposerImpl
import runtime.ValueHolder
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import util.DateUtils

internal class PaywallContent(
  paywallState: BillingViewModel,
  loadingState: MutableStateHolder,
  onBuy: BillingAction,
  onRestore: BillingAction,
  onClose: BillingAction,
  onBack: BillingAction,
  onContinue: BillingAction
) :
  Function2<UiComposer, Int, Unit> {
  /**
   * The callbacks are kept as Function0 and cast back to BillingAction when they are passed to the
   * child composables.
   */
  val paywallState: BillingViewModel = paywallState
  val loadingState: ValueHolder = loadingState
  val onBuy: Function0<*> = onBuy
  val onRestore: Function0<*> = onRestore
  val onClose: Function0<*> = onClose
  val onBack: Function0<*> = onBack
  val onContinue: Function0<*> = onContinue

  /**
   * When the changed bits masked with 0xb equal 2 and the composer can skip, nothing is emitted;
   * for example, changed 2 masks to 2 and may skip, while changed 3 masks to 3 and recomposes.
   */
  override fun invoke(composer: UiComposer, changed: Int) {
    if ((changed and 0xb) == 2 && (composer as UiComposerImpl).isSkipping()) {
      composer.skipGroup()
    } else {
      val modifierRoot = EmptyModifier.INSTANCE
      val composerImpl = composer as UiComposerImpl
      val themeBackground = (composerImpl.current(ThemeLocals.colors) as ThemeColors).background
      val shape = Shapes.defaultShape

      // Column filling the screen on the theme background
      val columnModifier = androidx.compose.foundation.a_2.c(d_2.c, themeBackground, shape)
      val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.defaultVertical, Alignments.start, composer, 0)
      val compoundKey = composerImpl.compoundKey
      val localMap = composerImpl.localMap()
      val materialized = ModifierMaterializer.materialize(composer, columnModifier)
      val nodeCompanion = UiNode.COMPANION
      val factory = UiNodeCompanion.factory
      // Only a NodeApplier can build the column node; any other applier is reported and then ends
      // in an exception.
      if (composerImpl.applier !is NodeApplier) {
        NodeUpdater.invalidApplier()
        throw NullPointerException()
      }
      // startNode must come before creating or reusing the node, and it is closed by the endGroup
      // call at the end of the else branch.
      composerImpl.startNode()
      if (composerImpl.inserting) {
        composerImpl.createNode(factory)
      } else {
        composerImpl.reuseNode()
      }
      val compoundKeySetter = NodeProperties.apply(nodeCompanion, composer, measurePolicy, composer, localMap)
      // The compound key is written only on insertion or when the remembered value differs from
      // it.
      if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKey) {
        DateUtils.setCompoundKey(compoundKey, composer, compoundKey, compoundKeySetter)
      }
      NodeUpdater.set(composer, materialized, UiNodeCompanion.setModifier)

      // Top image area, weighted to take the remaining height
      require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
      val topModifier = d_2.c(LayoutWeightElement(f_2.b(1.0f, Float.MAX_VALUE), true), 1.0f)
      val viewModel = paywallState
      val link = (viewModel.payWall.e as VslPayWallConfig?)?.image?.link.orEmpty()
      val payWall = viewModel.payWall
      // The overlay falls back to ColorValue.DEFAULT when the system, the config or its overlay
      // value is missing.
      val overlaySystem = payWall.d as VslPayWallSystem?
      val overlayColor = if (overlaySystem != null) {
        (payWall.e as VslPayWallConfig?)?.getBackgroundOverlay(overlaySystem)
          ?.let { ColorValue(android.support.v4.media.session.a_2.F(it)) }?.value ?: ColorValue.DEFAULT
      } else {
        ColorValue.DEFAULT
      }
      // The holder must contain a Boolean, otherwise the cast throws.
      val loading = loadingState.value as Boolean
      BackgroundWithClose(link, overlayColor, topModifier, onBuy as BillingAction, loading, composer, 0)

      // Billing section
      val contentSystem = payWall.d as VslPayWallSystem?
      val backgroundColor = if (contentSystem != null) {
        (payWall.e as VslPayWallConfig?)?.getBackgroundColor(contentSystem)
          ?.let { ColorValue(android.support.v4.media.session.a_2.F(it)) }?.value ?: ColorValue.DEFAULT
      } else {
        ColorValue.DEFAULT
      }
      BillingContent(
        8,
        composer,
        androidx.compose.foundation.layout.a_2.m(
          d_2.c(androidx.compose.foundation.a_2.c(modifierRoot, backgroundColor, shape), 1.0f),
          DpUtil.dp(23),
          0.0f,
          2
        ),
        onRestore as BillingAction,
        onClose as BillingAction,
        onBack as BillingAction,
        onContinue as BillingAction,
        viewModel
      )
      composerImpl.endGroup(true)
    }
  }
}
