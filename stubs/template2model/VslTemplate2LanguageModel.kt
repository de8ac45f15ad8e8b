// Stand-in for the VSL first-open SDK's template 2 language model: the SDK's language model.
package template2model

typealias VslTemplate2LanguageModel = languagemodel.LanguageModel
