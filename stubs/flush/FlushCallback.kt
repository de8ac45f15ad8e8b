// Stand-in for the ad SDK's callback run when Facebook app events are flushed (flush.FlushCallback): logs only.
package flush

import android.content.Context
import android.util.Log

class FlushCallback(val kind: Int, val owner: Any, val context: Context) : () -> Unit {
    override fun invoke() { Log.d("ElrinoAd", "app events flushed") }
}
