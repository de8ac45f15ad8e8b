// Stand-in for the VSL first-open SDK's template 1 language model: the SDK's language model.
package template1model

typealias VslFOLanguageModel = languagemodel.LanguageModel
