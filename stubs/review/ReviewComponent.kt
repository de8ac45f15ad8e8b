// Stand-in for Play Core in-app update internals (obfuscated review.ReviewComponent):
// the component's provider has no update manager, so no update info is ever asked for.
package review

import client.ClientOptions

class ReviewComponent(val options: ClientOptions) {
    class InfoProvider {
        fun provide(): Any? = null
    }
    val infoProvider = InfoProvider()
}
