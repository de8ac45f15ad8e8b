// Stand-in for Vertex AI in Firebase's generation settings (com.google.firebase.vertexai.type.generationConfig).
package com.google.firebase.vertexai.type

class GenerationConfig(val temperature: Float?)

class GenerationConfigBuilder {
    var temperature: Float? = null
}

fun generationConfig(init: GenerationConfigBuilder.() -> Unit): GenerationConfig =
    GenerationConfig(GenerationConfigBuilder().apply(init).temperature)
