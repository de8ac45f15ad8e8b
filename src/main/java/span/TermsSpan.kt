package span

import android.view.View
import android.text.style.ClickableSpan
import app.ui.listeners.SubscriptionClickListener2
import com.my.notepad.activity.SubscriptionActivity

/** The first paywall's "Cancel Anytime" link: opens the terms page (SubscriptionClickListener2 kind 1). */
class TermsSpan(private val activity: SubscriptionActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        SubscriptionClickListener2(activity, 1).onClick(widget)
    }
}
