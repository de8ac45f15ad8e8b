/*
 * Offers two shared view lookups. parentFinder returns a view's parent if that parent is a View,
 * and tagFinder returns the RemoteConfigKey tagged on the view; each returns null otherwise. The
 * constructor is private, so these two modes are the only instances.
 */
package app.views

import android.view.View
import com.my.notepad.R

class ViewFinder private constructor(
    private val mode: Int
) : (View) -> Any? {

    override fun invoke(view: View): Any? = when (mode) {
        0 -> view.parent as? View
        else -> view.getTag(R.id.view_tree_remote_config_key) as? RemoteConfigKey
    }

    companion object {
        val parentFinder = ViewFinder(0)
        val tagFinder = ViewFinder(1)
    }
}
