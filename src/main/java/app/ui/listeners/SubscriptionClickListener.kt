/*
 * Runs on taps on the subscription screens and, for types 0 and 1, makes sure a
 * PaywallResultCallback instance exists.
 */
package app.ui.listeners

import android.view.View
import com.my.notepad.activity.SubscriptionActivity
import com.my.notepad.activity.SubscriptionSecondActivity
import paywall.PaywallResultCallback
import kotlin.jvm.internal.Ref

class SubscriptionClickListener private constructor(private val type: Int) : View.OnClickListener {

    /**
     * Each public constructor fixes the type code: no arguments gives 2, a
     * SubscriptionSecondActivity gives 1, and a plan Ref with a SubscriptionActivity gives 0.
     */
    constructor() : this(2)

    constructor(activity_: SubscriptionSecondActivity) : this(1)

    constructor(onPlanSelected: Ref.ObjectRef<String>, activity: SubscriptionActivity) : this(0)

    override fun onClick(p0: View?) {
        when (type) {
            0 -> {
                // Creates the shared paywall-result callback once; later clicks reuse it. Type 2
                // does nothing on click.
                if (PaywallResultCallback.instance == null) {
                    PaywallResultCallback.instance = PaywallResultCallback()
                }
            }
            // Type 1 runs the same lazy creation as type 0.
            1 -> {
                if (PaywallResultCallback.instance == null) {
                    PaywallResultCallback.instance = PaywallResultCallback()
                }
            }
            else -> {

            }
        }
    }
}
