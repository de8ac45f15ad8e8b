// Stand-in for the VSL first-open SDK's language screen state (languagestate.LanguageUiState).
package languagestate

import languagemodel.LanguageModel

data class LanguageUiState(val listLanguage: List<LanguageModel>, val selected: LanguageModel?)
