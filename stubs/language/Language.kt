// Stand-in for the VSL first-open SDK's language model (language.Language): the chosen language code.
package language

class Language(val code: String) {
    fun languageCode() = code
}
