/*
 * Fills a LazyList by adding one CardItemLambda item per qualifying card, all sharing the same
 * style config.
 */
package vsl.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import cards.CardItemLambda
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig

/**
 * LazyColumn content: the banner card first, then every featured tool.
 */
class CardListLambda(
    val banner: VslBannerToolConfig?,
    val tools: List<VslToolConfig>?,
    val config: VslStyleConfig,
    val onCardClick: Function2<*, *, *>,
    val onToolClick: Function2<*, *, *>
) : (LazyListScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val banner = banner
        // The banner is skipped when it is null or its isFeature is null, because only nullness is
        // tested.
        if (banner?.isFeature != null) {
            // The last argument, 0 for the banner and 1 for tools, goes to CardItemLambda; banners
            // get onCardClick and tools get onToolClick.
            val content = CardItemLambda(banner, config, onCardClick, 0)
            scope.item(
                content = composableLambdaInstance(-1062399173, true, content)
                    as (@Composable LazyItemScope.() -> Unit)
            )
        }
        val tools = tools
        // A null or empty tool list adds no tool items, and items keep the list's order.
        if (tools != null) {
            for (tool in tools) {
                if (tool.isFeature != null) {
                    val content = CardItemLambda(tool, config, onToolClick, 1)
                    scope.item(
                        content = composableLambdaInstance(-858631416, true, content)
                            as (@Composable LazyItemScope.() -> Unit)
                    )
                }
            }
        }
    }
}
