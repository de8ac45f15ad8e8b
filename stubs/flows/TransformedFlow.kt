// Stand-in for the first-open SDK's flow wrapper (flows.TransformedFlow): the screen's state flow
// passed on as it is.
package flows

import kotlinx.coroutines.flow.Flow

class TransformedFlow<T>(private val upstream: Flow<T>, private val kind: Int) : Flow<T> by upstream
