/*
 * Handles the subscription screen's close button and its two policy links, choosing the action by
 * type.
 */
package app.ui.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import com.my.notepad.activity.MainActivity
import com.my.notepad.activity.SubscriptionActivity

class SubscriptionClickListener2(val activity: SubscriptionActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // A screen opened from the splash starts the main activity before finishing, so
                // closing leads into the main screen; opened from elsewhere, finishing returns to
                // whatever started it.
                if (activity.intent.getStringExtra("from") == "splash") {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    activity.finish()
                }
            }

            1 -> {
                // Any exception from starting the view intent, such as no app able to handle the
                // link, is swallowed and the click does nothing.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://notepad.example/terms-and-conditions/")
                        )
                    )
                } catch (e: Exception) {
                }
            }

            else -> {
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://notepad.example/privacy-policy/")
                        )
                    )
                } catch (e: Exception) {
                }
            }
        }

    }

}
