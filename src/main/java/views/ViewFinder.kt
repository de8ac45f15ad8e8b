package views

import android.view.View
import android.view.ViewGroup

/**
 * Looks up a view of an inflated layout below its root, as view bindings do: null when the
 * layout lacks it.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            root.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }

    @JvmStatic
    fun findChild(id: Int, root: View): View? = findChildViewById(id, root)

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = findChildViewById(id, root)
}
