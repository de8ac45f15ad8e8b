// Stand-in for the VSL first-open SDK's template 4 language model: the SDK's language model.
package template4model

typealias VslTemplate4LanguageModel = languagemodel.LanguageModel
