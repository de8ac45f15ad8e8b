// Stand-in for the VSL first-open SDK's template 3 language model: the SDK's language model.
package template3model

typealias VslTemplate3LanguageModel = languagemodel.LanguageModel
