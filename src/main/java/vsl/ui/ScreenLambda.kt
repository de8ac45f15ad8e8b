/*
 * Replays VslToolsScreen with every captured argument in constructor order, so the tools screen is
 * drawn again with the same callbacks, view model and config. The flags given to invoke are
 * unused, and the stored changed value is passed with bit 0 set instead; for example, 6 becomes 7.
 */
package vsl.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.elrino.billing.model.VslStyleConfig
import tools.VslToolsScreen
import viewmodel.ToolsViewModel

class ScreenLambda(
    val modifier: Modifier,
    val viewModel: ToolsViewModel,
    val config: VslStyleConfig,
    val onToolClick: Function2<*, *, *>,
    val onCardClick: Function2<*, *, *>,
    val onSettingClick: () -> Unit,
    val onBackClick: () -> Unit,
    val onPremiumClick: () -> Unit,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        VslToolsScreen(
            modifier,
            viewModel,
            config,
            onToolClick,
            onCardClick,
            onSettingClick,
            onBackClick,
            onPremiumClick,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
