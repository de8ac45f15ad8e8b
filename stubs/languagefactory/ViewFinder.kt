// Stand-in for the VSL first-open SDK's language list builder (languagefactory.ViewFinder): the
// configured languages whose codes are asked for, in the asked order.
package languagefactory

import android.content.Context
import core.AppComponent
import kotlin.reflect.KClass

object ViewFinder {
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> buildLanguageList(context: Context, codes: List<Any>, type: KClass<T>): List<T> {
        val known = AppComponent.getFirstOpenConfig().uiConfig.languageConfig.languages
        return codes.mapNotNull { code -> known.firstOrNull { it.languageCode == code } as T? }
    }
}
