// Stand-in for the VSL first-open template SDK's state (firstopen.VslFirstOpen).
package firstopen

import android.content.Context

object VslFirstOpen {
    class State { var context: Context? = null }
    @JvmStatic val state = State()
}
